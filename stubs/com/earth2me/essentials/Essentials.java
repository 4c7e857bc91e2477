// Stand-in for the Essentials plug-in, not the real one: it keeps warps by name in memory.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    private final Warps warps = new Warps();

    public Warps getWarps() {
        return warps;
    }

    public static class Warps {
        /**
         * Warps live only in this map and vanish when the server stops, whereas Essentials saves
         * each warp to a file.
         */
        private final Map<String, Location> warps = new HashMap<>();

        public void setWarp(String name, Location location) throws Exception {
            warps.put(name, location);
            System.out.println("[Essentials] Warp " + name + " set at the spawn of " + location.world.name);
        }

        public void removeWarp(String name) throws Exception {
            if (warps.remove(name) == null) {
                throw new Exception("Warp " + name + " does not exist.");
            }
            System.out.println("[Essentials] Warp " + name + " removed");
        }
    }
}
