// Stand-in for Bukkit's ConfigurationSection: dotted paths over nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bukkit's ConfigurationSection is an interface; this class has no defaults and always splits
 * paths on '.'.
 */
public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection) {
                ((ConfigurationSection) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path); else map.put(path, value);
            return;
        }
        Object child = map.get(path.substring(0, dot));
        if (!(child instanceof ConfigurationSection)) {
            if (value == null) return;
            child = new ConfigurationSection();
            map.put(path.substring(0, dot), child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public boolean contains(String path) { return get(path) != null; }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /** A new list of the values as text, empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            // Every element becomes text, a null as "null"; Bukkit's MemorySection keeps only
            // strings and primitive wrappers.
            for (Object value : (List<?>) get(path)) list.add(String.valueOf(value));
        }
        return list;
    }

    protected void read(Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map) createSection(String.valueOf(key)).read((Map<?, ?>) value);
            else map.put(String.valueOf(key), value);
        });
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return values;
    }
}
