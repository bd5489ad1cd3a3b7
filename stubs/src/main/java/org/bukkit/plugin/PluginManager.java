/*
 * Stand-in for the game server's PluginManager (Bukkit API): the loaded plug-ins and the event handlers they registered.
 * callEvent calls the @EventHandler methods whose parameter the event is, LOWEST to MONITOR, skipping cancelled events where
 * ignoreCancelled; a handler's exception is logged and the rest go on.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler settings, Plugin plugin) {}

    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void add(Plugin plugin) { plugins.add(plugin); }
    public List<Plugin> getPlugins() { return plugins; }
    public Plugin getPlugin(String name) { return plugins.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }

    /** Whether a plug-in's plugin.yml grants the node by default (`default: true`, or `op`/`not op` by the player's op state). */
    public boolean grantedByDefault(String node, boolean op) {
        for (Plugin plugin : plugins) {
            Object value = ((org.bukkit.plugin.java.JavaPlugin) plugin).getDescription().get("permissions." + node + ".default");
            if (value != null) return value.equals(true) || value.equals("op") && op || value.toString().replace(" ", "").equals("notop") && !op;
        }
        return false;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                EventHandler settings = method.getAnnotation(EventHandler.class);
                if (settings == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, settings, plugin));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.settings().priority()));
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            if (handler.settings().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().severe("Could not pass event " + event.getEventName() + " to " + handler.plugin().getName() + ": " + e.getCause());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
