// Stand-in for Bukkit's console: holds every permission and prints to standard output.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }

    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
