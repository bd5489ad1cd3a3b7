/* Stand-in for the Discord bridge's API (DiscordSRV): marks a listener method that ApiManager calls with its event. */
package github.scarsz.discordsrv.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ListenerPriority priority() default ListenerPriority.NORMAL;
}
