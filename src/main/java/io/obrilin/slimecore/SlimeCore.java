package io.obrilin.slimecore;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plug-ins built on this library: the server's load, enable and disable calls are handed to
 * the plug-in's own hooks.
 */
public abstract class SlimeCore extends JavaPlugin {

    @Override
    public final void onLoad() {
        onPluginLoad();
    }

    @Override
    public final void onEnable() {
        onPluginEnable();
    }

    @Override
    public final void onDisable() {
        onPluginDisable();
    }

    public abstract void onPluginLoad();

    public abstract void onPluginEnable();

    public abstract void onPluginDisable();
}
