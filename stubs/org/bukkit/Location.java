// Stand-in for the Bukkit server API, not the real one: a place is only its world here.
package org.bukkit;

public class Location {
    public final World world;

    public Location(World world) {
        this.world = world;
    }
}
