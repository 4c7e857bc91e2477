/*
 * Supplies the date checks that Schedule combines to decide on a reset, plus a formatted host
 * time. isStartofDay keeps the last matched date in a static field that the DAY, WEEK and MONTH
 * branches all share, so at most one reset can fire per calendar day.
 */
package io.github.ValleRex.resetworld;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class Date {
    public static String currentLocalTime() {
        // The pattern comes from the "dateformat" config key. The default dd/MM/yyyy HH:mm:ss
        // gives day/month/year followed by a 24-hour time.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern(ResetWorld.getInstance().getConfig().getString("dateformat"));
        LocalDateTime now = LocalDateTime.now();
        return dtf.format(now);
    }

    /**
     * Null until the first match, so the first check made during 00:00 always passes.
     */
    private static LocalDate lastStartofDay;

    /**
     * True once a day, at the first check in the minute 00:00 local time, so a timer firing every
     * 30 seconds matches only once.
     */
    public static boolean isStartofDay() {
        LocalDateTime now = LocalDateTime.now();
        if (now.getHour() != 0 || now.getMinute() != 0 || now.toLocalDate().equals(lastStartofDay)) {
            return false;
        }
        lastStartofDay = now.toLocalDate();
        return true;
    }

    public static boolean isMonday() {
        // Calendar.getInstance uses the default time zone, the same zone LocalDateTime.now reads
        // in isStartofDay.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    public static boolean isFirstDayofMonth() {
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth == 1;
    }
}
