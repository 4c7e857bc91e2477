/*
 * Plugin entry point. On enable it stores a static instance, looks up Essentials, fills in config
 * defaults, binds the four commands and starts the reset timer. WorldManager, Date and Schedule
 * are static or timer code, and they reach settings only through getInstance().getConfig(), which
 * is why instance is assigned first.
 */
package io.github.ValleRex.resetworld;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ResetWorld extends JavaPlugin {
    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static ResetWorld instance;
    public Essentials ex;

    @Override
    public void onEnable() {
        instance = this;
        // If no plugin named Essentials is loaded, ex is null and the warp calls throw. Callers
        // catch these as Exception.
        ex = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        getLogger().info("ResetWorld enabled! Be careful to configure it correctly.");
        // Writes the bundled config.yml only when no config file exists yet.
        saveDefaultConfig();
        FileConfiguration config = getConfig();
        config.addDefault("prefix", "&4[&6Oakridge&4] &r");
        config.addDefault("worldName", "resourceworld");
        config.addDefault("spawnworldName", "hubworld");
        config.addDefault("warpName", "resource");
        config.addDefault("dateformat", "dd/MM/yyyy HH:mm:ss");
        config.addDefault("resetwarning1", "&4Warning: &eResourceworld resetting!");
        config.addDefault("resetwarning2", "&eIf you're in the resourceworld, you'll be teleported to spawn.");
        config.addDefault("resetwarning3", "&4WARNING: &c/homes &ein the resourceworld could be dangerous! Consider &c/warp resource &einstead!");
        config.addDefault("resetwarning4", "&eServer might lag during this resetting process.");
        config.addDefault("resetdone", "&aFinished resetting the resourceworld.");
        config.addDefault("localtime", "&eThe current local time of the host is: ");
        config.addDefault("schedule", "MONTH");
        // Copies each default into keys missing from the loaded config, and saveConfig persists
        // them. Values already in an older file are kept, and new keys are filled in.
        config.options().copyDefaults(true);
        saveConfig();
        getCommand("localtime").setExecutor(new LocalTimeCommand());
        getCommand("resetresource").setExecutor(new ResetWorldCommand());
        getCommand("deleteresource").setExecutor(new DeleteResourceCommand());
        getCommand("createresource").setExecutor(new CreateResourceCommand());
        // Starts with no delay and repeats every 600 ticks, which is 30 seconds at the normal 20
        // ticks per second. That gives about two checks inside the 00:00 minute.
        new Schedule(this).runTaskTimer(this, 0, 600L);
    }

    public static ResetWorld getInstance() {
        return instance;
    }
    public Essentials getEx() {
        return this.ex;
    }

    @Override
    public void onDisable() {
        getLogger().info ("ResetWorld and XTen are disabled.");
    }
}
