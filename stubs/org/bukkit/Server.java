// Stand-in for the Bukkit server (the host program), not the real one. Its folder is ./run; its
// arguments name the worlds to load; -Dplugins (default Essentials) names the plug-ins to register
// before the one that plugin.yml names. Console lines: "join <player> <world>",
// "[<player>] /<command> [args]" (with no player, the console sends it) and "stop". Tasks and
// commands run one at a time on one thread.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.earth2me.essentials.Essentials;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File folder;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
    final Map<String, World> worlds = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    private Server(File folder) {
        this.folder = folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new File("run"), System.getProperty("plugins", "Essentials"), args);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            server.dispatch(line);
        }
        server.stop();
    }

    /** Loads the worlds, then the plug-ins, and last the one that plugin.yml names, and enables each. */
    public static Server start(File folder, String pluginNames, String... worldNames) throws Exception {
        Server server = Bukkit.server = new Server(folder);
        server.mainThread.submit(() -> {
            for (String name : worldNames) {
                Bukkit.createWorld(new WorldCreator(name));
            }
            for (String name : pluginNames.split(",")) {
                if (!name.isBlank()) {
                    server.enable(name.equals("Essentials") ? new Essentials() : new JavaPlugin(), name);
                }
            }
            Map<String, Object> description;
            try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
                description = new Yaml().load(in);
            }
            ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> server.commands.put((String) name, new PluginCommand()));
            Class<?> main = Class.forName((String) description.get("main"));
            server.enable((JavaPlugin) main.getConstructor().newInstance(), (String) description.get("name"));
            return null;
        }).get();
        // Waits for the first run of the tasks that start at once, as the server's first tick.
        server.mainThread.submit(() -> { }).get();
        return server;
    }

    private void enable(JavaPlugin plugin, String name) {
        plugins.put(name, plugin.init(name));
        pluginManager.enablePlugin(plugin);
    }

    /** Runs one console line on the main thread and waits for it. */
    public void dispatch(String line) throws Exception {
        mainThread.submit(() -> {
            String[] words = line.trim().split("\\s+");
            int at = words[0].startsWith("/") ? 0 : 1;
            try {
                if (words[0].equals("join") && words.length == 3) {
                    players.computeIfAbsent(words[1], Player::new).teleport(worlds.get(words[2]).getSpawnLocation());
                } else if (words.length > at && words[at].startsWith("/") && commands.containsKey(words[at].substring(1))) {
                    CommandSender sender = at == 0 ? message -> System.out.println("[to console] " + message) : players.computeIfAbsent(words[0], Player::new);
                    commands.get(words[at].substring(1)).execute(sender, words[at].substring(1), Arrays.copyOfRange(words, at + 1, words.length));
                } else {
                    System.out.println("Type: join <player> <world>, [<player>] /<command> [args] or stop");
                }
            } catch (RuntimeException e) {
                // Only the stack trace is printed, unlike Bukkit, which also tells the sender that
                // an internal error occurred.
                e.printStackTrace();
            }
        }).get();
    }

    public void stop() throws Exception {
        // Plug-ins are disabled in load order, so ResetWorld goes last, unlike Bukkit, which
        // disables them in reverse order.
        mainThread.submit(() -> plugins.values().forEach(plugin -> plugin.getPluginLoader().disablePlugin(plugin))).get();
        mainThread.shutdownNow();
    }
}
