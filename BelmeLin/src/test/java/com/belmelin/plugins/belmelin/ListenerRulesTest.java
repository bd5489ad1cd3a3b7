/*
 * Drives the plug-in's event listeners on a simulated server and asserts on the exact text that
 * staff and players receive. Each test joins players, then either runs console lines or fires
 * Bukkit events straight through the plugin manager. It compares the messages collected from a
 * starting index, with colour codes stripped. Point totals and batched alerts arrive on later
 * ticks or off the main thread, so those tests call tick and awaitAsync before asserting. The
 * reboot and god-mode settings are switched back in finally blocks, so a failed assertion cannot
 * leave them on.
 */
package com.belmelin.plugins.belmelin;

import static com.belmelin.plugins.belmelin.ListenersTest.said;
import static com.belmelin.plugins.belmelin.ListenersTest.staff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmelin.plugins.belmelin.chatmodcommands.DisplayNewPlayers;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.modcommands.locationsave.SavedLocation;
import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.utilities.Donors;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Profile;

/** The rules BelmeLin's listeners L1-L7 rest on: login results, join notices, damage, chat, commands, alerts, points per block. */
class ListenerRulesTest extends ServerTest {
    /**
     * PLAY_ONE_MINUTE counts ticks, 20 a second, so 72000 is one hour and this is 432000 ticks,
     * six hours of play.
     */
    private static final int SIX_HOURS = 6 * 72000;

    /**
     * Every registered listener sees the event before the flag is read, so the result reflects
     * whichever listener cancelled it; build a new event for each call.
     */
    private static boolean cancelled(EntityDamageEvent event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /** What the player was sent while the action ran, colour codes stripped. */
    private static String heard(Player to, Runnable action) {
        // Messages from before this index are left out, so greetings from earlier joins do not
        // leak into the result.
        int before = to.received().size();
        action.run();
        return ChatColor.stripColor(String.join("\n", to.received().subList(before, to.received().size())));
    }

    @Test
    void loginChecksBanThenWhitelistThenNewPlayersThenReboot() {
        Player alex = staff("Alex");
        // Eve gets 10 ticks of play time and quits, so she is a returning player when the
        // new-player lockdown is switched on below.
        join("Eve").setStatistic(Statistic.PLAY_ONE_MINUTE, 10);
        Console.run("quit Eve");
        server.setWhitelist(true);
        // 86_400_000 ms is one day, so the ban ends three days from now, and the alert prints that
        // date through Utils.formatDate.
        Date expires = new Date(System.currentTimeMillis() + 3 * 86_400_000L);
        Bukkit.getBanList(BanList.Type.NAME).addBan("Carl", "spam", expires, "Alex");

        // Carl is banned and is also off the whitelist, so getting the ban message shows that the
        // ban check runs before the whitelist check.
        assertEquals("[!] Carl tried to join but was banned by Alex for spam. Unban date: " + Utils.formatDate(expires), run(alex, "join Carl"));
        assertEquals("[!] Dan tried to join but isn't whitelisted.", run(alex, "join Dan"));

        server.setWhitelist(false);
        // This closes the server to first-time players while Eve, who has played before, still
        // gets in; the second toggle reopens it so the reboot check can be reached.
        Console.run("Alex: /toggle noobwhitelist");
        assertEquals("[!] Dan tried to join but the server is closed to new players.", run(alex, "join Dan"));
        assertNotNull(join("Eve"));
        Console.run("Alex: /toggle noobwhitelist");

        // Bob is given java.gamemod before he has ever joined, and he is still admitted while the
        // reboot is pending.
        Console.run("/lp user Bob permission set java.gamemod");
        Console.run("Alex: /reboot confirm");
        try {
            assertEquals("[!] Dan tried to join but the server is set to reboot.", run(alex, "join Dan"));
            assertNotNull(join("Bob"));
        } finally {
            // The cancel is in finally so that a pending reboot cannot block later joins even if
            // an assertion fails; the last check shows Dan gets in once it is cancelled.
            Console.run("Alex: /reboot cancel");
        }
        assertNotNull(join("Dan"));
    }

    @Test
    void fullServerAdmitsOnlyVips() {
        Player alex = staff("Alex");
        // i runs from 1 to 19, which joins 19 players; with Alex that makes 20 online, the cap, so
        // Walt is refused.
        for (int i = 1; i < 20; i++) join("Player" + i);
        Console.run("/lp user Vera permission set java.donor");

        assertEquals("[!] Walt tried to join but the server is full.", run(alex, "join Walt"));
        assertNull(Bukkit.getPlayerExact("Walt"));
        // Vera holds java.donor, so she is let in over the cap; only the first line of the alert
        // is compared, and the count of 21 confirms she is online.
        assertEquals("[!] Vera bypassed the player cap because they're a VIP.", run(alex, "join Vera").lines().findFirst().orElseThrow());
        assertEquals(21, Bukkit.getOnlinePlayers().size());
    }

    @Test
    void joinShowsAssassinTargetDonorDaysMuteNoticeAndTags() {
        Player alex = staff("Alex");
        join("Carl");
        join("Dan");
        // With assassins on, Carl and Alex are the only two assassins, so Carl's target is Alex.
        Console.run("/toggle assassins");
        Console.run("/as add Carl");
        Console.run("/as add Alex");
        Console.run("/lp user Carl permission set java.donor");
        Console.run("/admin donors set Carl 12/31/40");
        Console.run("/lp user Dan permission set java.donor");
        // Carl's expiry goes through the admin command with a far date, while Dan's is set
        // directly to a past date, so his status reads as expired at his next join.
        Donors.setExpiration(Bukkit.getOfflinePlayer("Dan").getUniqueId(), "01/01/20");
        Console.run("/mute Carl");
        Console.run("quit Carl");
        Console.run("quit Dan");

        Player carl = join("Carl");
        String toCarl = said(carl);
        assertTrue(toCarl.contains("[Assassins] You're an assassin, so your PVP is always enabled.\n[Assassins] Your target is: Alex"), toCarl);
        assertTrue(toCarl.contains(" days of donor status remaining!"), toCarl);
        assertTrue(toCarl.contains(" You are muted. You cannot chat or use commands."), toCarl);
        // The tags come back in this order, DONOR first and then NEW.
        assertEquals(List.of(ProfileTag.DONOR, ProfileTag.NEW), Tag.getTagList(carl));

        // For Dan, staff get the expiry alert and Dan himself gets no days-remaining line.
        assertTrue(run(alex, "join Dan").contains("[!] Dan's donor status has expired."));
        assertFalse(said(Bukkit.getPlayerExact("Dan")).contains("days of donor status"));
    }

    @Test
    void thousandthPlayerIsAnnounced() {
        // Touching 999 offline profiles with random ids makes Carl's join the 1,000th; the count
        // is printed with a thousands separator and added to his list name.
        for (int i = 0; i < 999; i++) ((Profile) Bukkit.getOfflinePlayer(UUID.randomUUID())).touch();

        Player carl = join("Carl");

        assertTrue(said(carl).contains("[JavaBot] Carl is the 1,000th player to join Java Survival!"));
        assertEquals("Carl 1,000th Player", ChatColor.stripColor(carl.getPlayerListName()));
    }

    @Test
    void damageFollowsGodModeAndPvpConsentForArrowsToo() {
        Player alex = staff("Alex");
        Player carl = join("Carl");
        Player dan = join("Dan");
        // The arrow is the damager, but its shooter decides PvP consent. Dan's arrow on Carl is
        // cancelled because neither has turned PvP on, while Carl's own arrow hitting him goes
        // through.
        Arrow arrow = (Arrow) carl.getWorld().spawnEntity(carl.getLocation(), EntityType.ARROW);
        arrow.setShooter(dan);

        assertTrue(cancelled(new EntityDamageByEntityEvent(arrow, carl, EntityDamageEvent.DamageCause.PROJECTILE, 3)));
        arrow.setShooter(carl);
        assertFalse(cancelled(new EntityDamageByEntityEvent(arrow, carl, EntityDamageEvent.DamageCause.PROJECTILE, 3)));

        // With god mode on, even lava damage to Alex is cancelled; finally switches it off again,
        // and the last check shows lava hurts once it is off.
        Console.run("Alex: /gd");
        try {
            assertTrue(cancelled(new EntityDamageEvent(alex, EntityDamageEvent.DamageCause.LAVA, 4)));
        } finally {
            Console.run("Alex: /gd");
        }
        assertFalse(cancelled(new EntityDamageEvent(alex, EntityDamageEvent.DamageCause.LAVA, 4)));
    }

    @Test
    void flightKicksSpareEstablishedPlayersAndOthersAreAnnounced() {
        Player alex = staff("Alex");
        Player carl = join("Carl");
        Player dan = join("Dan");
        // With six hours played, Carl is not kicked for flying and stays online. Dan has none, so
        // he is kicked, and staff see a lost-connection alert before the leave line.
        carl.setStatistic(Statistic.PLAY_ONE_MINUTE, SIX_HOURS);

        carl.kickPlayer("Flying is not enabled on this server");
        assertTrue(carl.isOnline());

        assertEquals("[!] Dan lost connection: Flying is not enabled on this server\nDan left the game.",
                heard(alex, () -> dan.kickPlayer("Flying is not enabled on this server")));
        // A kick for another reason gives staff only the plain leave message.
        assertEquals("Carl left the game.", heard(alex, () -> carl.kickPlayer("Kicked by an operator")));

        Player eve = join("Eve");
        Console.run("/mute Eve");
        // Eve is muted, then banned and kicked with the ban message; the assertion shows that the
        // kick clears her mute.
        Bukkit.getBanList(BanList.Type.NAME).addBan("Eve", "griefing", null, "Alex");
        eve.kickPlayer("You are banned from this server.");
        assertFalse(JavaMute.isMuted(eve.getUniqueId()));
    }

    @Test
    void chatTypoStaffChatDotSlashAndNameAlert() {
        Player alex = staff("Alex");
        Player river = join("riverfox42");
        join("Carl");
        // With typo on, Alex's "tp Carl" is blocked as a likely typo while the one-word "f" goes
        // through to chat.
        Console.run("Alex: /toggle typo");

        assertEquals("Likely typo blocked. Type /toggle typo to disable this.", run(alex, "Alex: tp Carl"));
        assertEquals("Alex: f", run(alex, "Alex: f"));
        // The leading "./" loses its dot, so the line reaches chat as "/spawn is where?".
        assertEquals("Carl: /spawn is where?", run(alex, "Carl: ./spawn is where?"));
        // riverfox42 is alerted by "ask river" but not by "mom said so", and a later riverfox420
        // gets no alert for the same line.
        assertEquals("[Alert] Carl said your name!\nCarl: ask river", run(river, "Carl: ask river"));
        assertEquals("Carl: mom said so", run(river, "Carl: mom said so"));
        Console.run("quit riverfox42");
        assertEquals("Carl: ask river", run(join("riverfox420"), "Carl: ask river"));

        // With staffchat on, Alex's plain chat goes out with a [Staff] prefix and river, who is
        // not staff, sees none of it.
        Console.run("Alex: /toggle staffchat");
        assertEquals("[Staff] Alex: tp Carl", run(alex, "Alex: tp Carl"));
        assertEquals("", run(river, "Alex: secret"));
        Console.run("/lp user Alex permission set java.gamemod");
        // staff() had already turned moderator on, so this turns it off; Alex's chat is then
        // blocked by the typo check again instead of going to staff chat.
        Console.run("Alex: /toggle moderator");
        assertEquals("Likely typo blocked. Type /toggle typo to disable this.", run(alex, "Alex: tp Carl"));
    }

    @Test
    void commandRulesForMutedNewStaffAndOwner() {
        Player alex = staff("Alex");
        Player carl = join("Carl");
        Console.run("/lp user Bob permission set java.gamemod");
        Player bob = join("Bob");

        Console.run("/mute Carl");
        // While Carl is muted, a bare /r answers as an unknown command, and /r with text is
        // refused with the mute message.
        assertEquals("Unknown command. Type \"/help\" for help.", run(carl, "Carl: /r"));
        assertEquals("You are muted. You cannot use that command.", run(carl, "Carl: /r hi"));
        Console.run("/unmute Carl");

        Console.run("Carl: /rules");
        // Running /rules records the player's id in DisplayNewPlayers.typedrules.
        assertTrue(DisplayNewPlayers.typedrules.contains(carl.getUniqueId()));

        Console.run("Alex: /tp Carl");
        // A /tp by staff stores one location under Alex's id.
        assertEquals(1, SavedLocation.getLocations(alex.getUniqueId()).size());
        assertTrue(run(alex, "Alex: /timings on").contains("[!] Alex initiated a timings report."));
        Bukkit.getBanList(BanList.Type.NAME).addBan("Carl", "griefing", null, "Alex");
        Console.run("quit Carl");
        // Bob, with java.gamemod, pardons Carl after he has left, and staff are told.
        assertTrue(run(alex, "Bob: /pardon Carl").startsWith("[!] Bob unbanned Carl"));

        // Trying to ban _SamplePlayer alerts staff and also disconnects Bob.
        assertTrue(run(alex, "Bob: /ban _SamplePlayer").contains("[!] Bob just tried to do something very silly!"));
        assertFalse(bob.isOnline());
    }

    @Test
    void debrisCountsOnlyInTheNetherAndStaffFindsAreNotTracked() {
        Player alex = staff("Alex");
        Player miner = join("Miner");
        World nether = Bukkit.getWorld("world_nether");

        // Alex is staff, so his diamond break never shows up in alerts. Miner's debris in the
        // overworld is not counted, nor is the cancelled nether break; only the uncancelled nether
        // break counts, reported once the 500-tick batch ends.
        Console.run("Alex breaks DIAMOND_ORE 5 10 5");
        Console.run("Miner breaks ANCIENT_DEBRIS 1 10 1");
        miner.teleport(new Location(nether, 0, 20, 0));
        Block debris = nether.getBlockAt(2, 20, 2);
        debris.setType(Material.ANCIENT_DEBRIS);
        BlockBreakEvent refused = new BlockBreakEvent(debris, miner);
        refused.setCancelled(true);
        Bukkit.getPluginManager().callEvent(refused);
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(debris, miner));
        server.tick(500);

        assertTrue(said(alex).contains("[!] Miner found 1 ancient debris."));
        assertFalse(said(alex).contains("Alex found"));
    }

    @Test
    void diamondsThrownToNewPlayersAlertStaff() {
        Player alex = staff("Alex");
        Player carl = join("Carl");
        Player dan = join("Dan");
        // Two diamonds land at Carl, one thrown by Dan and one by Carl himself. Only the one from
        // another player alerts. The position 42 72 -93 uses block coordinates, so X 42.49 floors
        // to 42 and Z -92.64 floors to -93.
        Item diamond = carl.getWorld().dropItem(carl.getLocation(), new ItemStack(Material.DIAMOND));
        diamond.setThrower(dan.getUniqueId());
        Item own = carl.getWorld().dropItem(carl.getLocation(), new ItemStack(Material.DIAMOND));
        own.setThrower(carl.getUniqueId());

        Bukkit.getPluginManager().callEvent(new EntityPickupItemEvent(carl, own));
        Bukkit.getPluginManager().callEvent(new EntityPickupItemEvent(carl, diamond));
        server.tick(1);

        String alerts = said(alex);
        assertTrue(alerts.contains("[!] Carl picked up 1 Diamond at 42 72 -93.\nNearby players: "), alerts);
        // When the first and last index match, "picked up" appears exactly once, so picking up his
        // own diamond raised no alert.
        assertEquals(alerts.indexOf("picked up"), alerts.lastIndexOf("picked up"));
        // A stack of three thrown by Dan gives one alert with the count 3.
        Item stack = carl.getWorld().dropItem(carl.getLocation(), new ItemStack(Material.DIAMOND, 3));
        stack.setThrower(dan.getUniqueId());
        assertTrue(heard(alex, () -> {
            Bukkit.getPluginManager().callEvent(new EntityPickupItemEvent(carl, stack));
            server.tick(1);
        }).startsWith("[!] Carl picked up 3 Diamond at "));
    }

    @Test
    void namedAndTamedDeathsAlertStaffButOwnersKillingPetsDoNot() {
        Player alex = staff("Alex");
        Player carl = join("Carl");
        Player bob = join("Bob");
        Location at = new Location(Bukkit.getWorld("world"), 100, 64, 100);
        Wolf wolf = (Wolf) at.getWorld().spawnEntity(at, EntityType.WOLF);
        wolf.setOwner(bob);
        LivingEntity cow = (LivingEntity) at.getWorld().spawnEntity(at, EntityType.COW);
        cow.setCustomName("Bessie");

        // Carl killing Bob's wolf alerts staff with the cause and coordinates. Bob killing his own
        // wolf gives nothing, a named cow dying from a fall alerts, and an unnamed pig gives
        // nothing.
        assertEquals("[!] Carl killed an owned or tamed Wolf using ENTITY_ATTACK at 100x, 64y, 100z.", die(alex, wolf, carl));
        assertEquals("", die(alex, wolf, bob));
        assertEquals("[!] A named Cow perished at 100x, 64y, 100z due to FALL.", die(alex, cow, null));
        assertEquals("", die(alex, at.getWorld().spawnEntity(at, EntityType.PIG), null));
    }

    private String die(Player to, Entity entity, Player killer) {
        // Killer and last damage cause are set before the event fires: FALL when no killer is
        // given, ENTITY_ATTACK otherwise, with 5 damage. The death event carries no drops and 0
        // experience.
        LivingEntity living = (LivingEntity) entity;
        living.setKiller(killer);
        living.setLastDamageCause(new EntityDamageEvent(living, killer == null ? EntityDamageEvent.DamageCause.FALL : EntityDamageEvent.DamageCause.ENTITY_ATTACK, 5));
        return heard(to, () -> Bukkit.getPluginManager().callEvent(new EntityDeathEvent(living, new ArrayList<>(), 0)));
    }

    @Test
    void pointsFollowWorthDoublePointsHasteAndRecentSpots() throws Exception {
        // worth.yml makes stone worth 8, and restart loads it before Carl joins.
        Files.writeString(new File(folder, "plugins/BelmeLin/worth.yml").toPath(), "STONE: 8\n");
        restart();
        Player carl = join("Carl");

        // The first break earns 8; placing stone back at that same spot and breaking it again both
        // earn nothing.
        Console.run("Carl breaks STONE 1 60 1");
        Console.run("Carl places STONE 1 60 1");
        Console.run("Carl breaks STONE 1 60 1");
        // points are counted off the main thread: each break is counted before the settings change
        server.getScheduler().awaitAsync();
        Console.run("/toggle doublepoints");
        // With double points on, the break at a new spot earns 16 and the placed dirt earns 2.
        Console.run("Carl breaks STONE 2 60 1");
        Console.run("Carl places DIRT 3 60 1");
        server.getScheduler().awaitAsync();
        // This is Haste II (amplifier 1); the expected total gives 0.5 for the dirt and 4 for the
        // stone, a quarter of their doubled values.
        carl.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 600, 1));
        Console.run("Carl breaks DIRT 4 60 1");
        Console.run("Carl breaks STONE 5 60 1");
        server.getScheduler().awaitAsync();
        // The running total is 30.5, which /points shows as 30.
        assertEquals("Points: 30", run(carl, "Carl: /points"));

        // 1200 ticks is one minute, enough for the points file to be written.
        server.tick(1200);
        server.getScheduler().awaitAsync();
        // 8 + 0 + 0 + 16 + 2 + 0.5 + 4: the file keeps the fraction that /points floors
        assertEquals(30.5, YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/points.yml")).getDouble(carl.getUniqueId().toString()));
    }

    @Test
    void headPoolHoldsPlayersWithOverTwentyFiveHours() throws Exception {
        // 25 hours plus one tick is strictly over the limit. Dan has no play time and stays out;
        // restart rebuilds the pool, and awaitAsync waits for it.
        join("Carl").setStatistic(Statistic.PLAY_ONE_MINUTE, 25 * 72000 + 1);
        join("Dan");
        restart();
        server.getScheduler().awaitAsync();

        assertTrue(PointsHandler.getHeadPool().contains(Bukkit.getOfflinePlayer("Carl").getUniqueId()));
        assertFalse(PointsHandler.getHeadPool().contains(Bukkit.getOfflinePlayer("Dan").getUniqueId()));
    }
}
