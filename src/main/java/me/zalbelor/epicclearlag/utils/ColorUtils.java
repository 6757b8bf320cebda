package me.zalbelor.epicclearlag.utils;

import org.bukkit.ChatColor;

public class ColorUtils {

    /**
     * translate alternative chat color codes
     * @param s raw string
     * @return string with '&' color codes translated.
     */
    public static String color(String s) {
        // Only '&' followed by a valid color or format code is translated; any other '&' stays as
        // is.
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
