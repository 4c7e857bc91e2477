/*
 * Runs the full reset on command through the same WorldManager.resetWorld that the timer uses. The
 * sender is told only about failures that reach this method.
 */
package io.github.ValleRex.resetworld;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.InvalidPluginException;

public class ResetWorldCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        try {
            // Errors are logged and told to the sender; the command always reports success to Bukkit.
            WorldManager.resetWorld();
        } catch (IOException | InvalidPluginException e) {
            e.printStackTrace();
            System.out.println("ERROR AT RESETWORLDCOMMAND.JAVA");
            // Warp errors are absorbed inside resetWorld, so only unload, delete or plugin reload
            // failures reach this message.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe reset failed: " + e.getMessage()));
        }
        return true;
    }
}
