/*
 * Boots a fresh server in a temporary folder before each test, loads and enables the plug-in from
 * the plugin.yml on the test class path, and joins a player named Alex. Each test then drives the
 * server through console lines and checks either the messages Alex received or the plug-in's
 * points map.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

class KotlinPluginTest {
    private Player alex;

    @BeforeEach
    void start() throws Exception {
        Server server = Server.start(Files.createTempDirectory("server").toFile());
        server.loadPlugin(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
        server.enablePlugins();
        Console.run("join Alex");
        alex = Bukkit.getPlayerExact("Alex");
    }

    @Test
    void pointsSaysHiThenTheUsage() {
        Console.run("Alex: /points");
        // Only the last two messages are compared, so anything sent to Alex earlier is ignored.
        assertEquals(java.util.List.of("hi", "/points"), alex.received().subList(alex.received().size() - 2, alex.received().size()));
    }

    @Test
    void breakingAwardsOnePointUnlessTheSpotIsRemembered() {
        Console.run("Alex breaks STONE 1 64 1");
        Console.run("Alex breaks DIRT 2 64 1");
        assertEquals(2.0, KotlinPlugin.Companion.getInstance().getPointsMap().get(alex.getUniqueId()));

        KotlinPlugin.Companion.getInstance().getPointsMap().clear();
        // These are the same block coordinates as the first break, so the missing entry after the
        // clear shows that spot earned nothing a second time.
        Console.run("Alex breaks STONE 1 64 1");
        assertFalse(KotlinPlugin.Companion.getInstance().getPointsMap().containsKey(alex.getUniqueId()));
    }
}
