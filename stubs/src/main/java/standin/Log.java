/* Part of the game server stand-in: its console output (loggers print "[<plug-in>] <text>") and components as plain text. */
package standin;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public final class Log {
    private Log() {}

    public static Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println((name == null ? "" : "[" + name + "] ") + org.bukkit.ChatColor.stripColor(record.getMessage()));
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return logger;
    }

    /** The text of a component and its children, in order. */
    public static String plain(Component component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent t ? t.content() : "");
        component.children().forEach(child -> text.append(plain(child)));
        return text.toString();
    }
}
