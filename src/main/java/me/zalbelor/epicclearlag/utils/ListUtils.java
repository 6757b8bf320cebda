package me.zalbelor.epicclearlag.utils;

import com.google.common.base.Enums;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.zalbelor.epicclearlag.EpicClearLag;

public class ListUtils {

    /**
     * fetches removable enums from config
     *
     * @param plugin whose config to read
     * @param clazz  whose enums to return
     * @param path   type to remove, items or entities
     * @param <T>    extends enum
     * @return list of removable enums for the specified type
     */
    public static <T extends Enum<T>> List<T> getRemovable(EpicClearLag plugin, Class<T> clazz, String path) {

        // keep true inverts the list: every constant except those listed is removable. A missing
        // key reads as false.
        boolean shouldKeep = plugin.getConfig().getBoolean("clear." + path + ".keep");

        // get items from config, check whether the item from our config is valid,
        // then collect them to a list of type <T>
        List<T> configItems = plugin.getConfig().getStringList("clear." + path + ".list").stream()
                .map(o -> Enums.getIfPresent(clazz, o).orNull())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Unknown names were dropped above, since getIfPresent matches exact constant names only.
        if (!shouldKeep) {
            return configItems;
        }
        // Example: keep true with list [ZOMBIE] on EntityType returns every entity type except
        // ZOMBIE.
        List<T> values = Lists.newArrayList(clazz.getEnumConstants());

        for (T value : configItems) {
            values.remove(value);
        }
        return values;
    }
}
