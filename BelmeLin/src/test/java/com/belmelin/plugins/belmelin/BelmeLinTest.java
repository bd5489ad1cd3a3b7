/*
 * Starts one server for the whole class in a fresh temporary folder, loads the plugin from the
 * plugin.yml on the test class path and enables it, and both tests then read that shared state.
 * One test checks that enabling ran to completion. The other checks that each command the file
 * declares is registered, can be reached by each of its aliases, and is handled by the plugin
 * itself only for the five labels in the set.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BelmeLinTest {
    /** The labels that BelmeLin.onCommand answers itself; every other label has its own executor. */
    private static final Set<String> ANSWERED_BY_PLUGIN = Set.of("discord", "spawn", "stats", "createspace", "donate");
    private static Server server;
    private static URL pluginYml;

    @BeforeAll
    static void start() throws Exception {
        server = Server.start(Files.createTempDirectory("server").toFile());
        pluginYml = BelmeLinTest.class.getClassLoader().getResource("plugin.yml");
        server.loadPlugin(BelmeLinTest.class.getClassLoader(), pluginYml);
        server.enablePlugins();
    }

    @Test
    void onEnableRunsToItsEnd() {
        // the service look-ups are the last thing onEnable does
        assertNotNull(BelmeLin.getLuckPerms());
        assertNotNull(BelmeLin.getSpark());
    }

    @Test
    void everyCommandIsBound() throws Exception {
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = pluginYml.openStream()) {
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // getKeys(false) yields only the top-level command labels, not nested keys such as
        // aliases.
        for (String label : description.getConfigurationSection("commands").getKeys(false)) {
            PluginCommand command = server.getPluginCommand(label);
            assertNotNull(command, label);
            for (String alias : command.getAliases()) assertSame(command, server.getPluginCommand(alias), alias);
            // Fails both ways: a listed label with some other executor, or an unlisted label that
            // the plugin answers itself.
            assertEquals(ANSWERED_BY_PLUGIN.contains(label), command.getExecutor() == BelmeLin.getPlugin(), label);
        }
    }
}
