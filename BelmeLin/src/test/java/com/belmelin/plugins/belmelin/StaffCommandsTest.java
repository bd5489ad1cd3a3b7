/*
 * Exercises the staff commands: each test gives one player a rank, through op or a permission set
 * from the console, and one without it is refused. The ranked player's command is checked by its
 * effect on player state, blocks, inventory, or the files the plug-in writes under
 * plugins/BelmeLin. yml re-reads a data file from disk at each call, and at turns a position into
 * the block coordinates the assertions compare. Some checks go past chat replies, firing events or
 * asking for tab completion directly through the Bukkit API.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import com.belmelin.plugins.belmelin.utilities.Java;

import standin.Console;

/** The staff commands S1-S12 of jobs.md, each run by a player with the rank its code checks and by one without it. */
class StaffCommandsTest extends ServerTest {

    private YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/" + name));
    }

    /**
     * getBlockX and its siblings round down, so a position of -3.7 reads as -4 and 10.5 as 10.
     */
    private static String at(Player p) {
        Location l = p.getLocation();
        return l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
    }

    @Test
    void s1AdminMenuDonorsPlayTimeCapHeadTagsHomesAndTabCompletion() {
        Player alex = join("Alex"), bob = join("Bob");
        // Op alone is enough for the admin commands here.
        Console.run("op Alex");
        assertEquals("Only admins can use that command.", run(bob, "Bob: /admin"));
        assertTrue(run(alex, "Alex: /admin").contains("/admin donors <set/list>\n/admin setplayertime <player> <hours>"));

        // The date is saved in donors.yml exactly as typed.
        assertTrue(run(alex, "Alex: /admin donors set Bob 12/31/40").startsWith("Set expiration date to 12/31/40 for Bob."));
        assertEquals("12/31/40", yml("donors.yml").getString(bob.getUniqueId() + ".expires"));
        assertTrue(run(alex, "Alex: /admin donors check Bob").startsWith("Bob's donor status will expire on 12/31/40."));
        assertTrue(run(alex, "Alex: /admin donors list").contains("- Bob: 12/31/40 ("));

        assertTrue(run(alex, "Alex: /admin setplayertime Bob 3").startsWith("Set Bob's hours played to 3 hours."));
        // Play time is kept in ticks: 3 hours × 3600 seconds × 20 ticks = 216000.
        assertEquals(216000, bob.getStatistic(Statistic.PLAY_ONE_MINUTE));
        // The reply names the old limit of 20 before the new 30.
        assertTrue(run(alex, "Alex: /admin setmaxplayers 30").startsWith("You set the player limit from 20 to 30."));
        assertEquals(30, Java.getMaxPlayers());
        run(alex, "Alex: /admin setmaxplayers 20"); // the cap is a static of the plug-in's classes, kept across tests

        assertTrue(run(alex, "Alex: /admin head Bob").startsWith("You received the head of Bob."));
        // The head lands in the first slot of Alex's empty inventory.
        ItemStack head = alex.getInventory().getItem(0);
        assertEquals(Material.PLAYER_HEAD, head.getType());
        assertEquals(bob.getUniqueId(), ((SkullMeta) head.getItemMeta()).getOwningPlayer().getUniqueId());

        run(alex, "Alex: /admin profiletag add Bob eventwinner");
        // A misspelt action gets the usage text; the check after it shows the tag from the earlier
        // add is still saved.
        assertTrue(run(alex, "Alex: /admin profiletag ad Bob eventwinner").startsWith("Usage: profiletag <add|remove>"));
        assertTrue(yml("profiles.yml").getStringList(bob.getUniqueId().toString()).contains("eventwinner"));
        run(alex, "Alex: /admin profiletag remove Bob eventwinner");
        assertFalse(yml("profiles.yml").getStringList(bob.getUniqueId().toString()).contains("eventwinner"));

        // base is saved where Alex joined, and mine after the move.
        run(alex, "Alex: /admin sethome base");
        Console.run("Alex moves 10 70 -5");
        assertTrue(run(alex, "Alex: /admin sethome mine").startsWith("Successfully created a new home at 10x, 70y, -5z."));
        assertEquals("> Your Admin Homes\n- base\n- mine", run(alex, "Alex: /admin listhomes"));
        assertTrue(run(alex, "Alex: /admin delhome base").startsWith("Successfully deleted the home \"base\"."));
        YamlConfiguration homes = yml("adminHomes.yml");
        // Only mine remains under Alex's UUID after base is deleted.
        assertEquals("[mine]", homes.getConfigurationSection(alex.getUniqueId().toString()).getKeys(false).toString());
        assertEquals(-5, homes.getInt(alex.getUniqueId() + ".mine.z"));

        assertTrue(run(alex, "Alex: /admin toggletag").startsWith("Set prefix \"&c[Admin]\" for Alex."));
        // The tag toggles, so a second call sets the prefix back to empty.
        assertTrue(run(alex, "Alex: /admin toggletag").startsWith("Set prefix \"\" for Alex."));

        var admin = server.getPluginCommand("admin");
        // d matches both subcommands starting with it, listed in the command's own order rather
        // than alphabetically.
        assertEquals("[donors, delhome]", admin.tabComplete(alex, "admin", new String[] {"d"}).toString());
        assertEquals("[list, set, check]", admin.tabComplete(alex, "admin", new String[] {"donors", ""}).toString());
        // Home names match regardless of case, so M finds mine.
        assertEquals("[mine]", admin.tabComplete(alex, "admin", new String[] {"delhome", "M"}).toString());
        assertEquals("[Bob]", admin.tabComplete(alex, "admin", new String[] {"donors", "check", "b"}).toString());
        // Without admin rank Bob is offered nothing, and the console gets nothing for delhome
        // either.
        assertEquals("[]", admin.tabComplete(bob, "admin", new String[] {"d"}).toString());
        assertEquals("[]", admin.tabComplete(server.getConsoleSender(), "admin", new String[] {"delhome", ""}).toString());
    }

    @Test
    void s2ServerHealthWithMemory() {
        Player carl = join("Carl"), dan = join("Dan");
        Console.run("/lp user Carl permission set java.headmod");
        // The m argument adds the memory line.
        String health = run(carl, "Carl: /s m");
        // The reply is passed as the failure message so a mismatch shows the whole text.
        assertTrue(health.startsWith("TPS from last 1m, 5m, 15m: "), health);
        assertTrue(health.contains("Online players: 2/20\n Carl, Dan"), health);
        // (?s) lets the match span lines; the text must end with used and total megabytes.
        assertTrue(health.matches("(?s).*Memory: \\d+/\\d+ MB"), health);
        assertFalse(run(carl, "Carl: /s").contains("Memory"));
        assertTrue(run(dan, "Dan: /s").startsWith("Only admins can use that command."));
    }

    @Test
    void s3TrapsAreBuiltAndReplaced() throws Exception {
        Player alex = join("Alex"), dan = join("Dan");
        Console.run("op Alex");
        assertTrue(run(dan, "Dan: /cb chest").startsWith("Only admins can use that command."));
        // Alex switches mode first, and the trap is then built around the block he stands in.
        run(alex, "Alex: /tg");
        Block spot = alex.getLocation().getBlock();
        // log makes the command append to xray-traps.txt and say so at the end of its reply.
        assertTrue(run(alex, "Alex: /cb chest log").endsWith("(logged)"));
        // Two chests are placed with an air block between them, one at the player's block and one
        // two blocks along x.
        assertEquals(Material.CHEST, spot.getType());
        assertEquals(Material.CHEST, spot.getRelative(2, 0, 0).getType());
        assertEquals(Material.AIR, spot.getRelative(1, 0, 0).getType());
        // The log entry starts with the player's block coordinates.
        assertTrue(Files.readString(new File(folder, "plugins/BelmeLin/xray-traps.txt").toPath()).startsWith("Trap created at " + at(alex)));
        Console.run("Alex moves 20 70 20");
        assertTrue(run(alex, "Alex: /cb diamond").startsWith("[JavaAntiXray] Placed diamond ores at 20x, 70y, 20z."));
        Block ore = alex.getLocation().getBlock();
        // The ores are placed relative to the player, one of them two blocks up and one along z.
        assertEquals(Material.DIAMOND_ORE, ore.getRelative(0, 2, 1).getType());

        // replace puts back what stood there before, air in both places.
        assertEquals("[JavaAntiXray] Returned blocks to normal.", run(alex, "Alex: /cb replace"));
        assertEquals(Material.AIR, spot.getType());
        assertEquals(Material.AIR, ore.getRelative(0, 2, 1).getType());
        // With nothing left to restore, a second replace says so.
        assertTrue(run(alex, "Alex: /cb replace").startsWith("[JavaAntiXray] Couldn't find any blocks to replace."));
    }

    @Test
    void s4FlightTogglesAndSpeeds() {
        Player carl = join("Flyer"), dan = join("Dan");
        Console.run("/lp user Flyer permission set java.headmod");
        run(carl, "Flyer: /fl");
        assertTrue(carl.getAllowFlight() && carl.isFlying());
        // Enabling flight leaves the speed at 0.1.
        assertEquals(0.1f, carl.getFlySpeed());
        assertTrue(run(carl, "Flyer: /fl 3").startsWith("Set flight speed to 3."));
        // Speed 3 is applied as 0.4.
        assertEquals(0.4f, carl.getFlySpeed());
        run(carl, "Flyer: /fl");
        // A second /fl turns off both permission to fly and flying.
        assertFalse(carl.getAllowFlight() || carl.isFlying());
        assertTrue(run(dan, "Dan: /fl").startsWith("Only admins can use that command."));
        assertFalse(dan.isFlying());
    }

    @Test
    void s5GodModeStopsDamage() {
        Player carl = join("Godly"), dan = join("Dan");
        Console.run("/lp user Godly permission set java.headmod");
        assertEquals("God mode enabled. You will no longer take damage.", run(carl, "Godly: /gd"));
        EntityDamageEvent fall = new EntityDamageEvent(carl, EntityDamageEvent.DamageCause.FALL, 4);
        // The event passes through the plug-in's listeners, which cancel it while god mode is on.
        Bukkit.getPluginManager().callEvent(fall);
        assertTrue(fall.isCancelled());
        assertEquals("God mode disabled. You will once again take damage.", run(carl, "Godly: /gd"));
        // A new event is built because the first one stays cancelled.
        fall = new EntityDamageEvent(carl, EntityDamageEvent.DamageCause.FALL, 4);
        Bukkit.getPluginManager().callEvent(fall);
        assertFalse(fall.isCancelled());
        assertTrue(run(dan, "Dan: /gd").startsWith("Only admins can use that command."));
    }

    @Test
    void s6TeleportToAdminHome() {
        Player alex = join("Alex"), bob = join("Bob");
        Console.run("op Alex");
        Console.run("/lp user Bob permission set java.mod");
        Console.run("Alex moves 10 70 -5");
        run(alex, "Alex: /admin sethome home");
        Console.run("Alex moves 300 64 300");
        run(alex, "Alex: /admin sethome far");
        // Without a name /tph goes to the home named home.
        run(alex, "Alex: /tph");
        assertEquals("10 70 -5", at(alex));
        run(alex, "Alex: /tph far");
        assertEquals("300 64 300", at(alex));
        Console.run("Alex moves -3.7 64 -3.7");
        run(alex, "Alex: /admin sethome neg");
        // The teleport sends no reply.
        assertEquals("", run(alex, "Alex: /tph neg"));
        // The home saved at -3.7 is read back at block -4 on both axes, matching at.
        assertEquals("-4 64 -4", at(alex));
        // dispatchCommand reports the command as handled when the console runs it.
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "tph"));
        // The console is offered no home names.
        assertEquals("[]", server.getPluginCommand("tph").tabComplete(server.getConsoleSender(), "tph", new String[] {""}).toString());
        assertEquals("Couldn't find that home. Try /admin sethome <name>?", run(alex, "Alex: /tph nope"));
        assertEquals("Only admins can use that command.", run(bob, "Bob: /tph"));
    }

    @Test
    void s7SavedLocationsList() {
        Player saver = join("Saver"), dan = join("Dan");
        Console.run("op Saver");
        // Before any teleport or spectator switch nothing is saved.
        assertEquals("Error: There aren't any saved locations for you.", run(saver, "Saver: /tpl"));
        run(saver, "Saver: /admin sethome home");
        Console.run("Saver moves 7 64 7");
        // /tg and /tph each save an entry tagged with the command's name.
        run(saver, "Saver: /tg");
        run(saver, "Saver: /tph");
        String list = run(saver, "Saver: /tpl");
        // The /tg entry, at 7, 64, 7, comes first, and a /tpl line closes the list.
        assertTrue(list.matches("(?s)-+ Saved Locations -+\n> 7x, 64y, 7z \\(overworld\\) /tg\n> .+ \\(overworld\\) /tph\n/tpl"), list);
        assertEquals("Only moderators can use that command.", run(dan, "Dan: /tpl"));
    }

    @Test
    void s8InvisibleTeleport() {
        Player bob = join("Sneak"), dan = join("Dan"), eve = join("Eve");
        Console.run("/lp user Sneak permission set java.mod");
        Console.run("Dan moves 100 64 100");
        Console.run("Eve moves -50 64 8");
        run(bob, "Sneak: /itp Dan");
        // /itp makes Sneak invisible, puts him in spectator mode and moves him to Dan's block.
        assertTrue(bob.isInvisible());
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        assertEquals("100 64 100", at(bob));
        run(bob, "Sneak: /itp Eve");
        assertEquals("-50 64 8", at(bob));
        // A second /itp keeps spectator mode.
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        assertEquals("Couldn't find the target \"Zed\".", run(bob, "Sneak: /itp Zed"));
        assertEquals("Only moderators can use that command.", run(dan, "Dan: /itp Sneak"));
    }

    @Test
    void s9SpectatorToggle() throws Exception {
        Player bob = join("Bob"), dan = join("Dan");
        Console.run("/lp user Bob permission set java.mod");
        // Each switch is reported and logged.
        assertTrue(run(bob, "Bob: /tg").startsWith("[Logging] You switched to spectator mode at "));
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        run(bob, "Bob: /tg");
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        // Both switches were written, one line each, the second recording the return to survival.
        assertEquals(2, Files.readAllLines(new File(folder, "plugins/BelmeLin/toggleGamemodeLogs.txt").toPath()).size());
        assertTrue(Files.readAllLines(new File(folder, "plugins/BelmeLin/toggleGamemodeLogs.txt").toPath()).get(1).startsWith("Bob switched to survival mode at "));
        // The console is refused with a message, yet dispatchCommand still reports the command as
        // handled.
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "tg"), "the console is told that only players can use it");
        assertTrue(run(dan, "Dan: /tg").startsWith("Only moderators can use that command."));
        assertEquals(GameMode.SURVIVAL, dan.getGameMode());
    }

    @Test
    void s10FreezeStopsMovement() {
        Player bob = join("Bob"), dan = join("Iced"), eve = join("Eve");
        Console.run("/lp user Bob permission set java.mod");
        // The position is noted before the freeze to compare against after the moves.
        String start = at(dan);
        run(bob, "Bob: /freeze Iced");
        run(bob, "Bob: /freeze Eve");
        Console.run("Iced moves 5 64 5");
        Console.run("Eve moves 6 64 6");
        // Moves made while frozen are ignored for both players.
        assertEquals(start, at(dan));
        assertEquals(start, at(eve));
        // A second /freeze on the same player releases them.
        run(bob, "Bob: /freeze Iced");
        run(bob, "Bob: /freeze Eve");
        Console.run("Iced moves 5 64 5");
        assertEquals("5 64 5", at(dan));
        // Only online players can be frozen.
        assertEquals("That player isn't online.", run(bob, "Bob: /freeze Zed"));
        assertEquals("Only moderators can use that command.", run(dan, "Iced: /freeze Bob"));
    }

    @Test
    void s11PvpLockAndUnlock() {
        Player bob = join("Bob"), dan = join("Dan");
        join("Eve");
        // Eve has joined before but is offline when locked.
        Console.run("quit Eve");
        Console.run("/lp user Bob permission set java.mod");
        run(bob, "Bob: /lockpvp Dan");
        run(bob, "Bob: /lockpvp Eve");
        YamlConfiguration pvp = yml("pvp.yml");
        String eve = Bukkit.getOfflinePlayer("Eve").getUniqueId().toString();
        // A lock is saved as 1 under the player's UUID string, for online and offline players
        // alike.
        assertEquals(1, pvp.get(dan.getUniqueId().toString()));
        assertEquals(1, pvp.get(eve));
        assertTrue(run(dan, "Dan: /pvp on").contains("Your PvP combat has been locked by a staff member."));
        // A name that has never joined is refused.
        assertEquals("Error: That player has never joined Java Survival before.", run(bob, "Bob: /lockpvp Zed"));
        // The unlock notice goes to Dan, the unlocked player, not to Bob.
        assertTrue(run(dan, "Bob: /unlockpvp Dan").startsWith("A staff member has unlocked your PvP combat."));
        // Eve is offline, so Bob is sent nothing, yet her saved value turns to false.
        assertEquals("", run(bob, "Bob: /unlockpvp Eve"));
        assertEquals(false, yml("pvp.yml").get(eve));
        assertTrue(run(dan, "Dan: /lockpvp Bob").startsWith("Only moderators can use that command."));
    }

    @Test
    void s12LookupsReachTheBlockLogger() {
        Player bob = join("Bob"), dan = join("Dan");
        Console.run("/lp user Bob permission set java.mod");
        // Each lookup command forwards a fixed query to the block logger; /lookup asks for diamond
        // ore broken by the player in the world over 1000 days.
        assertTrue(run(bob, "Bob: /lookup Dan").startsWith("[CoreProtect stand-in] lookup: l Dan t:1000d r:#world a:-block b:diamond_ore,deepslate_diamond_ore"));
        // /chat asks for the player's chat over 10000 days, and /com below for their commands.
        assertEquals("[CoreProtect stand-in] lookup: l Dan t:10000d a:chat", run(bob, "Bob: /chat Dan"));
        assertEquals("[CoreProtect stand-in] lookup: l Bob t:10000d a:command", run(bob, "Bob: /com Bob"));
        // /fire takes no player and asks for fire or lava placed within 30 blocks over 100 days.
        assertTrue(run(bob, "Bob: /fire").startsWith("[CoreProtect stand-in] lookup: l t:100d r:30 a:+block b:fire,lava e:#fire,#lava"));
        // /com without a player gives its usage.
        assertEquals("Usage: /com <player>", run(bob, "Bob: /com"));
        // Without java.mod Dan is refused.
        assertTrue(run(dan, "Dan: /lookup Bob").startsWith("Only moderators can use that command."));
    }
}
