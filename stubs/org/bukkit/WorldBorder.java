// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public class WorldBorder {
    private double size;

    public void setSize(double size) {
        // The size is only stored, unlike Bukkit, where setting it resizes the border.
        this.size = size;
    }
}
