// Stand-in for the Bukkit server's API: a YAML file read into nested sections.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Object root;

    public FileConfiguration(InputStream yaml) {
        root = new Yaml().load(yaml);
    }

    // A dotted path walks nested sections; a missing key gives null.
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Drops strings such as "5", which Bukkit parses into integers.
     */
    public List<Integer> getIntegerList(String path) {
        List<Integer> integers = new ArrayList<>();
        for (Object value : getList(path)) {
            if (value instanceof Number number) {
                integers.add(number.intValue());
            }
        }
        return integers;
    }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        // Keeps nulls and nested sections as text, where Bukkit keeps only strings and primitive
        // wrappers.
        for (Object value : getList(path)) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }

    private List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : List.of();
    }
}
