package com.belmelin.plugins.belmelin;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/** Starts the stand-in server with BelmeLin in a new folder for each test; players join and act through console lines. */
abstract class ServerTest {
    protected File folder;
    protected Server server;

    @BeforeEach
    void boot() throws Exception {
        folder = Files.createTempDirectory("server").toFile();
        start();
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    private void start() throws Exception {
        server = Server.start(folder);
        server.loadPlugin(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
        server.enablePlugins();
    }

    protected void restart() throws Exception {
        server.shutdown();
        start();
    }

    protected Player join(String name) {
        Console.run("join " + name);
        return Bukkit.getPlayerExact(name);
    }

    /** Runs a console line and returns what the player was sent meanwhile, one message a line, colour codes stripped. */
    protected String run(Player player, String line) {
        int before = player.received().size();
        Console.run(line);
        return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
    }
}
