/*
 * Runs each listener through the event a player's action fires: joining, dying, chatting,
 * commands, breaking blocks. Each test checks the messages sent, positions, or files written under
 * plugins/BelmeLin. ListenerRulesTest imports the staff and said helpers statically.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;

import standin.Console;

/** BelmeLin's listeners L1-L7 (jobs.md), each through the event the server fires for a player's action. */
class ListenersTest extends ServerTest {

    /** A staff member (op) with moderator status on, so staff alerts reach them. */
    static Player staff(String name) {
        // The player joins and is opped first, then turns moderator on themself; the player is
        // returned by exact name lookup.
        Console.run("join " + name);
        Console.run("op " + name);
        Console.run(name + ": /toggle moderator");
        return Bukkit.getPlayerExact(name);
    }

    /** Everything the player was sent, one message a line, colour codes stripped. */
    static String said(Player player) {
        // This covers every message since the join, so a contains check can match text from any
        // earlier step, not only the last action.
        return ChatColor.stripColor(String.join("\n", player.received()));
    }

    @Test
    void l1BannedPlayerIsRefusedAndStaffAlerted() {
        Player alex = staff("Alex");
        Bukkit.getBanList(BanList.Type.NAME).addBan("Carl", "griefing", null, "Alex");

        // The alert is what Alex hears while Carl tries to join; Carl never ends up online.
        String alert = run(alex, "join Carl");

        assertNull(Bukkit.getPlayerExact("Carl"));
        assertEquals("[!] Carl tried to join but was banned by Alex for griefing.", alert);
    }

    @Test
    void l2FirstJoinWelcomesTeleportsAndLogs() throws Exception {
        Player carl = join("Carl");

        assertTrue(said(carl).contains(" Welcome back, Carl!\n"));
        assertTrue(said(carl).contains("\nCarl has joined Java for the first time."));
        // A first join moves the player to X 42.49, Z -92.64.
        assertEquals(42.49, carl.getLocation().getX());
        assertEquals(-92.64, carl.getLocation().getZ());
        String log = Files.readString(new File(folder, "plugins/BelmeLin/newplayerjoin.txt").toPath());
        // The log entry carries a running join number, [#1] here because Carl is the first player
        // logged.
        assertTrue(log.startsWith("Carl has joined Java for the first time. [#1] "), log);

        // On the second join Carl is no longer new, so the greeting ends with "joined the game",
        // and double points being on adds its notice.
        Console.run("/toggle doublepoints");
        Console.run("quit Carl");
        carl = join("Carl");
        assertTrue(said(carl).contains(" Double points is active!\n"));
        assertTrue(said(carl).endsWith("\nCarl joined the game."));
    }

    @Test
    void l3NewPlayerRespawnsAtSpawnAndPvpNeedsBothConsenting() {
        Player carl = join("Carl");
        Player dan = join("Dan");

        // After dying, new player Carl respawns at the same X as the first-join spot.
        Console.run("Carl dies");
        assertEquals(42.49, carl.getLocation().getX());

        // Carl hits Dan, and the hit is cancelled until both of them have run /pvp on.
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(carl, dan, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 4);
        Bukkit.getPluginManager().callEvent(hit);
        assertTrue(hit.isCancelled());

        Console.run("Carl: /pvp on");
        Console.run("Dan: /pvp on");
        hit = new EntityDamageByEntityEvent(carl, dan, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 4);
        Bukkit.getPluginManager().callEvent(hit);
        assertFalse(hit.isCancelled());
    }

    @Test
    void l4ChatShowsPrefixAndMutedPlayersAreSilenced() {
        Player alex = join("Alex");
        join("Carl");
        Console.run("/lp user Carl meta setprefix [VIP]");

        // The prefix goes right before the name, with no space.
        assertEquals("[VIP]Carl: hello", run(alex, "Carl: hello"));

        Console.run("/mute Carl");
        // Once Carl is muted, his chat reaches no one.
        assertEquals("", run(alex, "Carl: anyone there?"));
    }

    @Test
    void l5CommandSpyAndBlockedCommands() {
        Player alex = staff("Alex");
        // Alex is put in an admin group before he turns on commandspy; other players' commands
        // then reach him as "Name: /command".
        Console.run("/lp creategroup admin");
        Console.run("/lp user Alex parent add admin");
        Console.run("Alex: /toggle commandspy");
        join("Carl");

        assertEquals("Carl: /help", run(alex, "Carl: /help").lines().findFirst().orElseThrow());
        join("ExamplePlayerOnes");
        // Only the start is compared here, because more lines may follow the echo.
        assertTrue(run(alex, "ExamplePlayerOnes: /help").startsWith("ExamplePlayerOnes: /help"));
        // /kill is refused with the plug-in's own message even for staff.
        assertEquals("For safety, that command is disabled by the BelmeLin plugin.", run(alex, "Alex: /kill Carl"));
    }

    @Test
    void l6DiamondFindsAreBatchedIntoOneAlert() {
        Player alex = staff("Alex");
        Player digger = join("Digger");

        Console.run("Digger breaks DIAMOND_ORE 1 10 1");
        Console.run("Digger breaks DEEPSLATE_DIAMOND_ORE 2 10 1");
        // After two diamond ores and 499 ticks nothing has been sent; the 500th tick sends one
        // combined alert and a log notice to the digger.
        server.tick(499);
        assertFalse(said(digger).contains("[AntiCheat]"));

        int before = alex.received().size();
        server.tick(1);
        assertTrue(said(digger).contains("[AntiCheat] logging 2 diamond ore to server log."));
        // The index taken just before the 500th tick picks out the first alert that tick produced.
        assertEquals("[!] Digger found 2 diamond ore.", ChatColor.stripColor(alex.received().get(before)));
    }

    @Test
    void l7BlocksEarnPointsSavedEveryMinute() {
        Player carl = join("Carl");

        Console.run("Carl breaks STONE 1 60 1");
        Console.run("Carl places DIRT 1 60 2");
        // Points are counted off the main thread, so awaitAsync runs before reading; the break and
        // the place earn 1 each.
        server.getScheduler().awaitAsync();
        assertEquals("Points: 2", run(carl, "Carl: /points"));

        // After one minute (1200 ticks) the total is saved to points.yml under Carl's UUID as a
        // double.
        server.tick(1200);
        server.getScheduler().awaitAsync();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/points.yml"));
        assertEquals(2.0, saved.getDouble(carl.getUniqueId().toString()));
    }
}
