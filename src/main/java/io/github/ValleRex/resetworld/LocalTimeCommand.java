/*
 * Answers any sender with the configured localtime text, with its & colour codes turned into
 * section signs, followed by what Date.currentLocalTime() returns. It ignores the arguments and
 * always reports success.
 */
package io.github.ValleRex.resetworld;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LocalTimeCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ResetWorld.getInstance().getConfig().getString("localtime")) + Date.currentLocalTime());
        return true;
    }
}
