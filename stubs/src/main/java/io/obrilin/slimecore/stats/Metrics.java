// Stand-in for the core library's statistics client: the service it reports to can't be reached
// from here, so it only keeps the plug-in and its service id. It ships in the plug-in's jar.
package io.obrilin.slimecore.stats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;
    private final int serviceId;

    public Metrics(JavaPlugin plugin, int serviceId) {
        this.plugin = plugin;
        this.serviceId = serviceId;
    }
}
