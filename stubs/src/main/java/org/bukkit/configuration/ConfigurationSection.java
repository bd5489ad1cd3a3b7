/* Stand-in for the game server's ConfigurationSection (Bukkit API): a section of a configuration, paths separated by '.'. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only a subset of the server's interface; methods such as isSet and getItemStack are not declared
 * here.
 */
public interface ConfigurationSection {
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    boolean contains(String path);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    long getLong(String path);
    double getDouble(String path);
    double getDouble(String path, double def);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    List<?> getList(String path);
    List<?> getList(String path, List<?> def);
    List<String> getStringList(String path);
    ConfigurationSection getConfigurationSection(String path);
    ConfigurationSection createSection(String path);
    Set<String> getKeys(boolean deep);
    Map<String, Object> getValues(boolean deep);
    String getName();
    String getCurrentPath();
    ConfigurationSection getParent();
    void addDefault(String path, Object value);
}
