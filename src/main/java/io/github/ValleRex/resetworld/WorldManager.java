/*
 * Carries out every step of the resource-world lifecycle, using names and messages read from the
 * plugin config on each call. resetWorld runs the full sequence: broadcast the warnings, remove
 * the Essentials warp, move players to the spawn world, unload the world and delete its folder,
 * generate a new world, and set the warp at its spawn. The two commands run parts of that
 * sequence. Deletion finds the folder through the loaded World, so the world must still be loaded
 * when deleteResourceWorld starts, and its players must be gone before the unload.
 */
package io.github.ValleRex.resetworld;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

public class WorldManager {

    /**
     * Failures to remove or create the warp are only printed, so a missing warp never stops a
     * reset. A failed unload or delete throws out of here before createWorld, which leaves the
     * warp already removed and no new world made.
     */
    public static void resetWorld() throws IOException, InvalidPluginException {
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetwarning1")));
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetwarning2")));
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetwarning3")));
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetwarning4")));
        try {
            WorldManager.deleteResourceWarp();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Warp not found.");
        }
        // Must precede deleteResourceWorld, because the server refuses to unload a world that
        // still holds players.
        teleportPlayersFromResourceworldToSpawn();
        deleteResourceWorld();
        // After the unload, doesWorldExist is false, so Bukkit.createWorld runs. With the folder
        // gone, it generates new terrain under the same name.
        createWorld();
        try {
            // Must follow createWorld, because the warp looks the world up by name and uses its
            // spawn location.
            createResourceWarp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Finished resetting resourceworld.");
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetdone")));
        Bukkit.broadcastMessage(getPrefix() + ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("resetwarning3")));
    }

    /**
     * Only prints when the world is already loaded or worldName is unset. Otherwise it creates or
     * loads the world through WorldCreator and gives it a border.
     */
    public static void createWorld() {
        String worldName = ResetWorld.getInstance().getConfig().getString("worldName");

        // Only loaded worlds count, so a folder on disk that the server has not loaded is treated
        // as absent.
        if (doesWorldExist(worldName)) {
            System.out.println("A world already exists with the name: " + worldName);
        } else if (worldName != null) {
            Bukkit.createWorld(new WorldCreator(worldName));
            System.out.println("New world created with the name: " + worldName);
            // setSize takes the side length, so 10000 leaves 5000 blocks in each direction from
            // the border centre. requireNonNull throws if the created world is not registered by
            // name.
            Objects.requireNonNull(Bukkit.getWorld(worldName)).getWorldBorder().setSize(10000);
            System.out.println("Worldborder set to 10000.");
        }
    }
    // Deletes deepest entries first so directories are empty when removed
    public static void deleteDirectoryStream(Path path) throws IOException {
        // Files.walk lists a directory before its contents. Reversed path order therefore puts
        // entries such as world/region/r.0.0.mca ahead of world/region and world.
        try (Stream<Path> walk = Files.walk(path)) {
            List<File> left = walk
                    .sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .filter(file -> !file.delete())
                    .toList();
            // Every deletion has already been attempted by this point. Any leftovers, together
            // with their parent directories, which are not empty, are reported in one IOException.
            if (!left.isEmpty()) {
                throw new IOException("Could not delete " + left);
            }
        }
    }
    /**
     * An unloaded world counts as missing here, so its folder is left on disk and only a console
     * line is printed.
     */
    public static void deleteResourceWorld() throws IOException, InvalidPluginException {
        String worldName = ResetWorld.getInstance().getConfig().getString("worldName");
        if (doesWorldExist(worldName)) {
            World world = Bukkit.getWorld(worldName);
            File file = world.getWorldFolder();
            Path path = Paths.get(file.getPath());

            // When mcMMO is present it is disabled around the unload and delete. The finally block
            // re-enables it even when either step throws.
            Plugin mcMMO = Bukkit.getPluginManager().getPlugin("mcMMO");
            if (mcMMO != null) {
                System.out.println("Disabling mcMMO plugin...");
                ResetWorld.getInstance().getPluginLoader().disablePlugin(mcMMO);
                System.out.println("mcMMO plugin disabled.");
                System.out.println("Unloading the world...");

                try {
                    // A world the server keeps loaded is not deleted.
                    if (!Bukkit.unloadWorld(world, true)) {
                        throw new IOException("The server did not unload the world: " + worldName);
                    }
                    System.out.println("World unloaded.");

                    System.out.println("Deleting world files...");
                    deleteDirectoryStream(path);
                    System.out.println("World files deleted.");
                } finally {
                    System.out.println("Reloading mcMMO plugin...");
                    loadMcmmo();
                    System.out.println("Plugin mcMMO reloaded.");
                }
            } else {
                System.out.println("Unloading the world...");
                if (!Bukkit.unloadWorld(world, true)) {
                    throw new IOException("The server did not unload the world: " + worldName);
                }
                System.out.println("World unloaded.");

                System.out.println("Deleting world files...");
                deleteDirectoryStream(path);
                System.out.println("World files deleted.");
            }
        } else {
            System.out.println("No world exists with the name: " + worldName);
        }
    }
    /**
     * Looks mcMMO up again by name. requireNonNull throws if no plugin with that name is
     * registered.
     */
    public static void loadMcmmo(){
        Bukkit.getServer().getPluginManager().enablePlugin(Objects.requireNonNull(Bukkit.getServer().getPluginManager().getPlugin("mcMMO")));
    }
    public static boolean doesWorldExist(String worldName) {
        return Bukkit.getWorld(worldName) != null;
    }
    /**
     * Sends each player in the resource world to the spawn world's spawn point. If either world is
     * not loaded, nobody is moved and only a console note is printed.
     */
    public static void teleportPlayersFromResourceworldToSpawn() {
        World world = Bukkit.getWorld(ResetWorld.getInstance().getConfig().getString("worldName"));
        World spawnworld = Bukkit.getWorld(ResetWorld.getInstance().getConfig().getString("spawnworldName"));
        if (world != null && spawnworld != null) {
            for (Player player : world.getPlayers()) {
                player.teleport(spawnworld.getSpawnLocation());
            }
        } else {
            System.out.println("The world doesnt exist OR there weren't any players in the world.");
            System.out.println("Probably the latter.");
        }
    }
    /**
     * Declared to throw Exception, so resetWorld and DeleteResourceCommand wrap it in catch
     * (Exception) and treat any failure as the warp being absent.
     */
    public static void deleteResourceWarp() throws Exception {
        ResetWorld.getInstance().getEx().getWarps().removeWarp(ResetWorld.getInstance().getConfig().getString("warpName"));
    }
    /**
     * Needs the resource world loaded: otherwise Bukkit.getWorld returns null, and the resulting
     * exception is caught by the callers along with any Essentials error.
     */
    public static void createResourceWarp() throws Exception {
        ResetWorld.getInstance().getEx().getWarps().setWarp(ResetWorld.getInstance().getConfig().getString("warpName"), Bukkit.getWorld(ResetWorld.getInstance().getConfig().getString("worldName")).getSpawnLocation());
    }
    /**
     * Translates the & colour codes in the prefix so it can be prepended to messages that are
     * already translated.
     */
    public static String getPrefix() {
        return ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("prefix"));
    }
}
