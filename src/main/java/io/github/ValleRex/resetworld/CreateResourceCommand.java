/*
 * Handles the command that creates the resource world and then its Essentials warp, messaging the
 * sender before and after each step. World creation is not guarded. Any exception from creating
 * the warp is printed, and the sender is told the warp may already exist. The method returns true
 * in every case, so Bukkit never shows the usage text.
 */
package io.github.ValleRex.resetworld;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CreateResourceCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to create the world.."));
        // createWorld only prints to the console when the world is already loaded, so the sender
        // gets the next message either way.
        WorldManager.createWorld();
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWorld should be created."));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to create warp."));
        try {
            WorldManager.createResourceWarp();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp should be created."));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR AT CREATERESOURCECMD");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp already exists??"));
        }
        return true;
    }
}
