package io.github.ValleRex.resetworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server as its console start does and types commands as players. */
class ResetWorldTest {
    @TempDir
    Path dir;
    Server server;

    /**
     * TimeZone.setDefault(null) restores the zone the JVM started with, so a shift made by
     * setLocalTime cannot leak into later tests.
     */
    @AfterEach
    void stop() throws Exception {
        server.stop();
        TimeZone.setDefault(null);
    }

    @Test
    void startEnablesThePluginAndKeepsAUsersConfigValue() throws Throwable {
        // The user's file exists before start, and the assertion expects the missing schedule
        // default to be added while warpName: mine is kept.
        start("Essentials", "warpName: mine\n");
        String config = Files.readString(dir.resolve("plugins/ResetWorld/config.yml"));
        assertTrue(config.contains("warpName: mine") && config.contains("schedule: MONTH"), config);
        assertTrue(run("Steve /createresource").contains("[Essentials] Warp mine set"));
    }

    @Test
    void localTime() throws Throwable {
        start("Essentials", null);
        String today = DateTimeFormatter.ofPattern("dd/MM/yyyy").format(LocalDate.now());
        // Only the date part is compared, because the clock time after it keeps moving.
        assertTrue(run("Steve /localtime").contains("[to Steve] \u00a7eThe current local time of the host is: " + today));
    }

    @Test
    void createResourceMakesTheWorldAndItsWarp() throws Throwable {
        start("Essentials", null);
        assertInOrder(run("/createresource"), "New world created with the name: resourceworld",
                "[Essentials] Warp resource set at the spawn of resourceworld", "Warp should be created.");
        assertTrue(Files.exists(dir.resolve("resourceworld/level.dat")));
    }

    @Test
    void resetResourceMakesTheWorldAnewWithMcmmoPausedAroundTheDeletion() throws Throwable {
        start("Essentials,mcMMO", null);
        run("Steve /createresource", "join Alex resourceworld");
        World old = Bukkit.getWorld("resourceworld");
        // This marker lives only in the old folder, so its absence at the end shows that the
        // folder was deleted, not just written over.
        Files.createFile(dir.resolve("resourceworld/old"));
        assertInOrder(run("Steve /resetresource"), "[to Alex] \u00a74[\u00a76Oakridge\u00a74] \u00a7r\u00a74Warning",
                "Warp resource removed", "Alex is now in hubworld", "[mcMMO] disabled", "World files deleted.",
                "[mcMMO] enabled", "Warp resource set", "Finished resetting the resourceworld.");
        assertNotSame(old, Bukkit.getWorld("resourceworld"));
        assertFalse(Files.exists(dir.resolve("resourceworld/old")));
        assertTrue(Files.exists(dir.resolve("resourceworld/level.dat")));
    }

    @Test
    void deleteResourceMovesPlayersOutAndDeletesTheWarpAndWorld() throws Throwable {
        start("Essentials", null);
        run("Steve /createresource", "join Alex resourceworld");
        assertInOrder(run("/deleteresource"), "Alex is now in hubworld", "Warp resource removed",
                "Warp should be gone.", "World files deleted.", "World should be gone..");
        assertNull(Bukkit.getWorld("resourceworld"));
        assertFalse(Files.exists(dir.resolve("resourceworld")));
    }

    @Test
    void aWorldTheServerKeepsLoadedIsNotDeleted() throws Throwable {
        start("Essentials,mcMMO", "spawnworldName: nowhere\n");
        run("Steve /createresource", "join Alex resourceworld", "Steve /resetresource");
        assertTrue(Files.exists(dir.resolve("resourceworld/level.dat")));
    }

    @Test
    void deleteResourceWithNoWarpOrWorldSaysSo() throws Throwable {
        start("Essentials", null);
        assertInOrder(run("Steve /deleteresource"), "Warp didnt exist?? I think.",
                "No world exists with the name: resourceworld", "World should be gone..");
    }

    @Test
    void withoutEssentialsTheWorldIsStillMadeAndReset() throws Throwable {
        // An empty list registers no Essentials, so the warp steps report failures but the world
        // work still has to finish.
        start("", null);
        assertInOrder(run("Steve /createresource", "Steve /resetresource"), "Warp already exists??",
                "Warp not found.", "World files deleted.", "Finished resetting resourceworld.");
        assertTrue(Files.exists(dir.resolve("resourceworld/level.dat")));
    }

    @Test
    void scheduledResetRunsOnceInTheMidnightMinute() throws Throwable {
        // The zone is set before start so that the schedule's first run, which start waits for,
        // also sees midnight. The manual run must then add no second reset in the same minute.
        setLocalTime(0);
        String out = output(() -> {
            start("Essentials", "schedule: DAY\n");
            new Schedule(ResetWorld.getInstance()).run();
        });
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts the matches. For
        // example, "a X b X" splits on X into three pieces, giving 2.
        assertEquals(1, out.split("Finished resetting resourceworld.", -1).length - 1, out);
    }

    @Test
    void scheduleResetsNothingOutsideMidnightOrForAnUnknownValue() throws Throwable {
        setLocalTime(12);
        // start waits for the first run of tasks that begin at once, so any reset at noon would
        // already be in the output.
        assertFalse(output(() -> start("Essentials", "schedule: DAY\n")).contains("Finished resetting"));
        server.stop();
        setLocalTime(0);
        String out = output(() -> start("Essentials", "schedule: HOUR\n"));
        assertTrue(out.contains("PLEASE WRITE DAY, WEEK OR MONTH") && !out.contains("Finished resetting"), out);
    }

    /**
     * With config null no file is written, so the plug-in starts from the jar's default config.
     */
    private void start(String plugins, String config) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("plugins/ResetWorld"));
            Files.writeString(dir.resolve("plugins/ResetWorld/config.yml"), config);
        }
        server = Server.start(dir.toFile(), plugins, "hubworld");
    }

    private String run(String... lines) throws Throwable {
        return output(() -> {
            for (String line : lines) {
                server.dispatch(line);
            }
        });
    }

    /**
     * System.out is global, so prints made on the server thread are captured too. The finally
     * block puts the console back even when the action throws.
     */
    private static String output(Executable action) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static void assertInOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            // Each search begins where the previous part starts, not after it, so two identical
            // parts can match the same text.
            at = out.indexOf(part, at);
            assertTrue(at >= 0, "\"" + part + "\" not in order in:\n" + out);
        }
    }

    /** Sets the default time zone so that local time is hour:00, a few seconds before the next minute at most. */
    private static void setLocalTime(int hour) throws InterruptedException {
        // Past second 50 it sleeps 10 s, so the minute cannot roll over between the two clock
        // reads or during the test.
        if (LocalTime.now(ZoneOffset.UTC).getSecond() > 50) {
            Thread.sleep(10000);
        }
        // The offset is the target minute of day minus the UTC minute, folded into -720..719 so it
        // stays a valid offset. At 13:37 UTC for hour 0: 0 - 817 + 720 = -97, floorMod gives 1343,
        // minus 720 is 623 minutes, so +10:23 makes local time 00:00.
        int minutes = Math.floorMod(hour * 60 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
    }
}
