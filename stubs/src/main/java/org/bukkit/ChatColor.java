// Stand-in for the Bukkit server's API: colour code translation.
package org.bukkit;

/**
 * Replaces the alternate character before each colour or format code with the section sign and
 * lowercases that code.
 */
public final class ChatColor {

    private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
