// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public class WorldCreator {
    final String name;

    public WorldCreator(String name) {
        this.name = name;
    }
}
