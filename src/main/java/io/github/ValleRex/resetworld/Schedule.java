/*
 * Timer task that decides on each run whether the configured schedule calls for a reset now, and
 * if so runs WorldManager.resetWorld. DAY resets at the first check during 00:00. WEEK does the
 * same only on Mondays, and MONTH only on the first of the month. The once-a-day marker in Date is
 * shared by all three. Checked reset failures are printed, and the run returns normally.
 */
package io.github.ValleRex.resetworld;

import java.io.IOException;

import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.scheduler.BukkitRunnable;

public class Schedule extends BukkitRunnable {
    ResetWorld plugin;

    public Schedule(ResetWorld plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Read on every run rather than in the constructor, so the in-memory config at that moment
        // decides.
        String schedule = ResetWorld.getInstance().getConfig().getString("schedule");
        // The assert runs only when assertions are enabled. Otherwise a null value reaches the
        // switch, and a switch on a null String throws NullPointerException.
        assert schedule != null;
        switch (schedule) {
            case ("DAY") -> {
                if (Date.isStartofDay()) {
                    try {
                        WorldManager.resetWorld();
                    } catch (IOException | InvalidPluginException e) {
                        e.printStackTrace();
                        System.out.println("ERROR AT SCHEDULE.JAVA");
                    }
                }
            }
            case ("WEEK") -> {
                // Short-circuit order means isStartofDay is not reached on other weekdays, so its
                // marker is set only on a Monday.
                if (Date.isMonday() && Date.isStartofDay()) {
                    try {
                        WorldManager.resetWorld();
                    } catch (IOException | InvalidPluginException e) {
                        e.printStackTrace();
                        System.out.println("ERROR AT SCHEDULE.JAVA");
                    }
                }
            }
            case ("MONTH") -> {
                // On any day other than the first, isStartofDay is skipped, so the marker stays
                // unset.
                if (Date.isFirstDayofMonth() && Date.isStartofDay()) {
                    try {
                        WorldManager.resetWorld();
                    } catch (IOException | InvalidPluginException e) {
                        e.printStackTrace();
                        System.out.println("ERROR AT SCHEDULE.JAVA");
                    }
                }
            }
            // Any other value lands here, including lowercase "day", because String switches
            // compare case-sensitively. The message then prints on every run, about twice a
            // minute.
            default -> {
                System.out.println("PLEASE WRITE DAY, WEEK OR MONTH IN THE CONFIGURED SCHEDULE, AND NOTHING ELSE!");

            }
        }
    }
}
