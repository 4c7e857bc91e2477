// Stand-in for the Bukkit server API, not the real one: static calls go to the running Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static void broadcastMessage(String message) {
        System.out.println(message);
        server.players.values().forEach(player -> player.sendMessage(message));
    }

    public static World createWorld(WorldCreator creator) {
        return server.worlds.computeIfAbsent(creator.name, World::new);
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    /**
     * The save flag is ignored here, unlike Bukkit, which saves the world first when it is true.
     */
    public static boolean unloadWorld(World world, boolean save) {
        return world.players.isEmpty() && server.worlds.remove(world.name) != null;
    }
}
