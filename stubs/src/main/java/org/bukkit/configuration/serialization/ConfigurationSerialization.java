/*
 * Stand-in for the game server's ConfigurationSerialization (Bukkit API): the registered serializable classes, by alias
 * (the class name), rebuilt through their static deserialize(Map) or valueOf(Map), or a constructor taking the Map.
 */
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

    private ConfigurationSerialization() {}

    public static void registerClass(Class<? extends ConfigurationSerializable> type) { classes.put(getAlias(type), type); }

    public static String getAlias(Class<? extends ConfigurationSerializable> type) { return type.getName(); }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Class<? extends ConfigurationSerializable> type = classes.get(String.valueOf(args.get(SERIALIZED_TYPE_KEY)));
        if (type == null) throw new IllegalArgumentException("Specified class does not exist ('" + args.get(SERIALIZED_TYPE_KEY) + "')");
        try {
            for (String name : new String[] {"deserialize", "valueOf"}) {
                try {
                    Method method = type.getMethod(name, Map.class);
                    return type.cast(method.invoke(null, args));
                } catch (NoSuchMethodException ignored) {
                    // try the next way
                }
            }
            return type.getConstructor(Map.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type, e);
        }
    }
}
