package me.zalbelor.epicclearlag.enums;

import me.zalbelor.epicclearlag.EpicClearLag;
import me.zalbelor.epicclearlag.objects.PlaceHolder;
import me.zalbelor.epicclearlag.utils.ColorUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each constant names a config key holding a chat message or, for the ignore options, a boolean.
 */
public enum ConfigOptions {

    CLEAR_IN("clear-in"),
    CLEARING("clearing"),
    RELOADED("reloaded"),
    NO_PERMS("no-perms"),
    NO_ARGS("no-args"),
    UNKNOWN_ARG("unknown-arg"),
    NOT_PLAYER("not-player"),
    IGNORE_NAMETAG("ignore-nametag"),
    IGNORE_TAMED("ignore-tamed"),
    SILENT_CLEAR("silent-clear");

    private final static EpicClearLag plugin;

    static {
        // Looked up once, when the enum is first used, so the plugin must already be loaded by
        // then.
        plugin = JavaPlugin.getPlugin(EpicClearLag.class);
    }

    private final String path;

    ConfigOptions(String path) {
        this.path = path;
    }

    /**
     * sends this message, replacing {@link PlaceHolder}'s if found,
     * to a CommandSender as a message.
     * supports '&' color codes
     *
     * @param commandSender to send message to
     * @param placeHolders  placeholders to replace
     */
    public void send(CommandSender commandSender, PlaceHolder... placeHolders) {
        // Colors are translated after placeholders, so '&' codes inside placeholder values are
        // translated too.
        commandSender.sendMessage(ColorUtils.color(getMessage(placeHolders)));
    }

    /**
     * @param placeHolders use to replace key variables in message
     * @return a configuration message from path with {@link PlaceHolder}'s replaced.
     */
    public String getMessage(PlaceHolder... placeHolders) {
        // get config from path and check if value is non null and not empty
        String message = plugin.getConfig().getString(path);
        // A missing or empty message yields an empty string, never null.
        if (message == null || message.isEmpty()) {
            return "";
        }

        // place any placeholders into our message.
        for (PlaceHolder placeHolder : placeHolders) {
            // Replaces every occurrence, in argument order, so a value inserted earlier that
            // contains a later key is replaced as well.
            message = message.replace(placeHolder.getKey(), placeHolder.getValue());
        }
        return message;
    }

    /**
     * @param placeHolders use to replace key variables in message
     * @return a configuration message with '&' color codes translated, from path with {@link PlaceHolder}'s replaced.
     */
    public String getFormattedMessage(PlaceHolder... placeHolders) {
        return ColorUtils.color(getMessage(placeHolders));
    }

    /**
     * @return a boolean option from config
     */
    public boolean getBoolean() {
        // A missing key reads as false.
        return plugin.getConfig().getBoolean(path);
    }
}
