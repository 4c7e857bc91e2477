// Stand-in for the Bukkit server API, not the real one: enabling a plug-in registers it by name.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
        System.out.println("[" + plugin.getName() + "] enabled");
    }
}
