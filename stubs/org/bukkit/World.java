// Stand-in for the Bukkit server API, not the real one: a loaded world with its folder under the
// server's folder; creating it writes a level.dat there.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
    public final String name;
    public final List<Player> players = new ArrayList<>();
    private final File folder;
    private final Location spawn = new Location(this);
    private final WorldBorder border = new WorldBorder();

    World(String name) {
        this.name = name;
        folder = new File(Bukkit.server.folder, name);
        try {
            folder.mkdirs();
            new File(folder, "level.dat").createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File getWorldFolder() {
        return folder;
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    public Location getSpawnLocation() {
        return spawn;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }
}
