/*
 * Tears down the resource world on command in three steps: it moves the world's players to the
 * spawn world, removes the Essentials warp, then unloads the world and deletes its folder. Each
 * step reports to the sender. A warp failure is printed and does not stop the deletion, and a
 * deletion failure sends the exception text. Unlike a full reset, no new world or warp is created
 * afterwards.
 */
package io.github.ValleRex.resetworld;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.InvalidPluginException;

public class DeleteResourceCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTeleporting everyone out of there."));
        // Players go first because the server refuses to unload a world that players are standing
        // in, and deleteResourceWorld throws when the unload is refused.
        WorldManager.teleportPlayersFromResourceworldToSpawn();
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to delete warp"));
        try {
            WorldManager.deleteResourceWarp();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp should be gone."));
        } catch (Exception e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp didnt exist?? I think."));
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to delete the world files"));
        // Only IOException and InvalidPluginException are caught here, so unchecked errors from
        // the deletion reach Bukkit.
        try {
            WorldManager.deleteResourceWorld();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWorld should be gone.."));
        } catch (IOException | InvalidPluginException e) {
            e.printStackTrace();
            System.out.println("ERROR AT DELETERESOURCECOMMAND.JAVA");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWorld could not be deleted: " + e.getMessage()));
        }
        return true;
    }
}
