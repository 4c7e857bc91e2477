// Stand-in for the Bukkit server API, not the real one: tasks run on the server's one main thread.
package org.bukkit.scheduler;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs after delay, then every period, in ticks of 50 ms (20 a second). */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        // Scheduling twice runs the task twice here, unlike Bukkit, which throws
        // IllegalStateException.
        Bukkit.getServer().mainThread.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }
}
