package org.bukkit;

/** Stand-in for Bukkit's ChatColor. */
public enum ChatColor {
    DARK_RED('4'), GOLD('6'), GRAY('7'), YELLOW('e'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }
    @Override
    public String toString() { return "\u00a7" + code; }
    /**
     * An upper-case code letter stays upper-case here; Bukkit lowers it.
     */
    public static String translateAlternateColorCodes(char alt, String text) { return text.replaceAll("\\Q" + alt + "\\E(?i)([0-9a-fk-or])", "\u00a7$1"); }
    public static String stripColor(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
