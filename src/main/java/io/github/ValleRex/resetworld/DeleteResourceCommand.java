package io.github.ValleRex.resetworld;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.InvalidPluginException;

public class DeleteResourceCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The cast assumes a player sent the command; a console sender fails with
        // ClassCastException.
        Player player = (Player) sender;
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTeleporting everyone out of there."));
        // Players are moved out first because the world is unloaded and deleted below.
        WorldManager.teleportPlayersFromResourceworldToSpawn();
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to delete warp"));
        try {
            WorldManager.deleteResourceWarp();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp should be gone."));
        } catch (Exception e) {
            e.printStackTrace();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWarp didnt exist?? I think."));
        }
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cTrying to delete the world files"));
        try {
            WorldManager.deleteResoureWorld();
        } catch (IOException | InvalidPluginException e) {
            e.printStackTrace();
            System.out.println("ERROR AT DELETERESOURCECOMMAND.JAVA");
        }
        // This is sent even when the deletion above threw.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWorld should be gone.."));
        return true;
    }
}
