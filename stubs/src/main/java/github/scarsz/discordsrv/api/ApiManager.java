/* Stand-in for the Discord bridge's API (DiscordSRV): listeners' @Subscribe methods, called with the events whose type they take. */
package github.scarsz.discordsrv.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiManager {
    private final List<Map.Entry<Object, Method>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Object listener) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
                subscribers.add(Map.entry(listener, method));
    }

    /** Calls the subscribers taking this event, in priority order; returns the event. */
    public <E> E callEvent(E event) {
        List<Map.Entry<Object, Method>> called = new ArrayList<>();
        for (Map.Entry<Object, Method> subscriber : subscribers)
            if (subscriber.getValue().getParameterTypes()[0].isInstance(event)) called.add(subscriber);
        called.sort(Comparator.comparing(s -> s.getValue().getAnnotation(Subscribe.class).priority()));
        for (Map.Entry<Object, Method> subscriber : called) {
            try {
                subscriber.getValue().invoke(subscriber.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
        return event;
    }
}
