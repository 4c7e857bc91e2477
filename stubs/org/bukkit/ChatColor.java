// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public final class ChatColor {
    /** An altColorChar before a colour or format code becomes the section sign; others stay. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // The code letter keeps its case, unlike Bukkit, which lowercases it.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orxA-FK-ORX])", "\u00a7");
    }
}
