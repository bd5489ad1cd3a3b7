/* Stand-in for the game server's ConfigurationSerializable (Bukkit API): an object saved in a configuration as a map. */
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
