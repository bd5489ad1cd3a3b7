/*
 * Stand-in for the game server's YamlConfiguration (Bukkit API), on SnakeYAML: nested maps load as sections, maps with a
 * "==" key as ConfigurationSerializable objects; loading a missing file gives an empty configuration.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(new LoaderOptions(), options);
    }

    @Override
    public String saveToString() {
        Map<?, ?> values = (Map<?, ?>) plain(this);
        return values.isEmpty() ? "" : yaml().dump(values);
    }

    private static Object plain(Object value) {
        if (value instanceof MemorySection section) {
            Map<String, Object> out = new LinkedHashMap<>();
            section.getValues(false).forEach((k, v) -> out.put(k, plain(v)));
            return out;
        }
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(serializable.getClass()));
            serializable.serialize().forEach((k, v) -> out.put(k, plain(v)));
            return out;
        }
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(YamlConfiguration::plain).toList());
        return value;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Could not read YAML", e);
        }
        map.clear();
        // A top level that is not a map leaves the configuration empty; the server throws
        // InvalidConfigurationException instead.
        if (loaded instanceof Map<?, ?> values) values.forEach((k, v) -> set(String.valueOf(k), revive(v)));
    }

    private static Object revive(Object value) {
        if (value instanceof Map<?, ?> values) {
            Map<String, Object> revived = new LinkedHashMap<>();
            values.forEach((k, v) -> revived.put(String.valueOf(k), revive(v)));
            return revived.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(revived) : revived;
        }
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(YamlConfiguration::revive).toList());
        return value;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // Reported on standard output here; the server logs the failure at SEVERE through its
            // logger.
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) text.append(buffer, 0, n);
            config.loadFromString(text.toString());
        } catch (IOException | InvalidConfigurationException e) {
            System.out.println("Cannot load configuration: " + e);
        }
        return config;
    }
}
