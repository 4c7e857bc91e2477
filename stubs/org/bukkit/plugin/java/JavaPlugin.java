// Stand-in for the Bukkit server API, not the real one: a plug-in with its data folder under the
// server's plugins/ folder; a plain instance stands for a plug-in of that name.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public class JavaPlugin implements Plugin {
    private String name;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server when it loads the plug-in. */
    public JavaPlugin init(String name) {
        this.name = name;
        configFile = new File(Bukkit.getServer().folder, "plugins/" + name + "/config.yml");
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public PluginLoader getPluginLoader() {
        return new PluginLoader();
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().commands.get(name);
    }

    public FileConfiguration getConfig() {
        try {
            if (config == null) {
                // Only the file is read, unlike Bukkit, which also takes the jar's config.yml as
                // defaults.
                config = new FileConfiguration(configFile);
            }
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's config.yml into the data folder when no file is there yet. */
    public void saveDefaultConfig() {
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
