// The example host: a stand-in server with the world "world" and an in-memory economy, the plug-in of
// plugin.yml enabled with its data under plugins/, the clock at 20 ticks a second, and each line of
// standard input run as a console command. At the end of input the plug-in is disabled.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.createWorld("world");
        server.getServicesManager().register(Economy.class, new MemoryEconomy());
        JavaPlugin plugin = server.loadPlugin();

        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    synchronized (server) {
                        server.tick(1);
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // The host is stopping.
            }
        });
        clock.setDaemon(true);
        clock.start();

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            synchronized (server) {
                if (!line.isBlank()) server.dispatchCommand(server.getConsoleSender(), line);
            }
        }
        synchronized (server) {
            server.disablePlugin(plugin);
        }
        clock.interrupt();
    }
}
