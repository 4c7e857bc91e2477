// Stand-in for the Bukkit server API, not the real one: a player typed in on the console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private Location location;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    public void teleport(Location to) {
        if (location != null) {
            location.world.players.remove(this);
        }
        location = to;
        to.world.players.add(this);
        System.out.println(name + " is now in " + to.world.name);
    }
}
