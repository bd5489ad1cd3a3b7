/*
 * Stand-in for the game server's MemorySection (Bukkit API): a section kept in memory, keys in insertion order. An empty
 * path segment is the section itself ("a..b" is "a.b"); set(path, null) deletes; values absent here are looked up in the
 * root's defaults.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;
    protected MemorySection defaults;

    protected MemorySection() { this(null, ""); }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    private static String[] split(String path) {
        return Arrays.stream(path.split("\\.")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private MemorySection root() { return parent == null ? this : parent.root(); }

    public String getName() { return name; }
    public ConfigurationSection getParent() { return parent; }
    public String getCurrentPath() { return parent == null ? "" : parent.getCurrentPath().isEmpty() ? name : parent.getCurrentPath() + "." + name; }

    private Object getHere(String path) {
        String[] keys = split(path);
        Object value = this;
        for (String key : keys) {
            if (!(value instanceof MemorySection section)) return null;
            value = section.map.get(key);
        }
        return value;
    }

    public Object get(String path) { return get(path, null); }

    public Object get(String path, Object def) {
        Object value = getHere(path);
        if (value != null) return value;
        // Falls back to the root's defaults even when def is given; the server's get(path, def)
        // returns def, using defaults only in get(path).
        MemorySection defaults = root().defaults;
        if (defaults != null) {
            String full = getCurrentPath().isEmpty() ? path : getCurrentPath() + "." + path;
            value = defaults.get(full);
        }
        return value != null ? value : def;
    }

    public void set(String path, Object value) {
        String[] keys = split(path);
        if (keys.length == 0) return;
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.map.get(keys[i]);
            if (!(next instanceof MemorySection)) {
                if (value == null) return;
                next = new MemorySection(section, keys[i]);
                section.map.put(keys[i], next);
            }
            section = (MemorySection) next;
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            section.map.remove(last);
        } else if (value instanceof Map<?, ?> values) {
            // A Map becomes a nested section here; the server's set stores the Map itself as the
            // value.
            MemorySection created = section.createSection(last);
            values.forEach((k, v) -> created.set(String.valueOf(k), v));
        } else {
            section.map.put(last, value);
        }
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
    public double getDouble(String path) { return getDouble(path, 0); }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public List<?> getList(String path) { return getList(path, null); }
    public List<?> getList(String path, List<?> def) { return get(path) instanceof List<?> list ? list : def; }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        // Keeps every non-null element as its toString(); the server keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> list) list.stream().filter(v -> v != null).forEach(v -> strings.add(v.toString()));
        return strings;
    }

    /**
     * A section found only in the defaults is returned as is here; the server instead creates an
     * empty section at that path and returns it.
     */
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }

    public MemorySection createSection(String path) {
        String[] keys = split(path);
        if (keys.length == 0) return this;
        String parentPath = String.join(".", Arrays.copyOf(keys, keys.length - 1));
        MemorySection holder = this;
        if (!parentPath.isEmpty()) {
            if (!(getHere(parentPath) instanceof MemorySection)) createSection(parentPath);
            holder = (MemorySection) getHere(parentPath);
        }
        MemorySection created = new MemorySection(holder, keys[keys.length - 1]);
        holder.map.put(keys[keys.length - 1], created);
        return created;
    }

    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(getValues(deep).keySet()); }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> {
            values.put(key, value);
            if (deep && value instanceof MemorySection section) section.getValues(true).forEach((k, v) -> values.put(key + "." + k, v));
        });
        return values;
    }

    public void addDefault(String path, Object value) {
        MemorySection root = root();
        if (root.defaults == null) root.defaults = new MemorySection();
        root.defaults.set(getCurrentPath().isEmpty() ? path : getCurrentPath() + "." + path, value);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[path='" + getCurrentPath() + "']"; }
}
