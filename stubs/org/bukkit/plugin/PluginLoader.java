// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.plugin;

public class PluginLoader {
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        System.out.println("[" + plugin.getName() + "] disabled");
    }
}
