/*
 * Pins down the thresholds and edge cases behind the listeners, using the JavaBotListenersTest
 * helpers to run chat, moves and block actions and to read what players got after 40 ticks. The
 * claim checks instead fire events straight through the plugin manager and read whether a listener
 * cancelled them. They therefore see no messages unless the test reads a staff player's received
 * list.
 */
package com.belmelin.plugins.belmelin;

import static com.belmelin.plugins.belmelin.JavaBotListenersTest.after;
import static com.belmelin.plugins.belmelin.JavaBotListenersTest.arrive;
import static com.belmelin.plugins.belmelin.JavaBotListenersTest.channel;
import static com.belmelin.plugins.belmelin.JavaBotListenersTest.fire;
import static com.belmelin.plugins.belmelin.JavaBotListenersTest.said;
import static com.belmelin.plugins.belmelin.JavaBotListenersTest.staff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmelin.plugins.belmelin.javabot.JavaBotChat;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.Test;

import standin.Console;

/** The rules JavaBot and the claims rest on: triggers and answers, spam and reply limits, strike totals and the ban at 100, claim access. */
class JavaBotRulesTest extends ServerTest {

    private static boolean banned(String name) {
        // Checks the name ban list, not whether the player is still online; the kick can come
        // ticks after the ban.
        return Bukkit.getBanList(BanList.Type.NAME).isBanned(name);
    }

    private static boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        // The cast assumes every event passed in is Cancellable.
        return ((Cancellable) event).isCancelled();
    }

    @Test
    void triggersMatchTheWholeMessageInAnyCaseOrAPartExactlyAndTheFirstListWins() {
        Player ivy = arrive("Ivy");
        assertTrue(after(ivy, "Ivy: WHERE IS SPAWN?").endsWith("42, 72, -92."));
        assertTrue(after(ivy, "Ivy: hey, where is spawn at").endsWith("42, 72, -92."));
        // Inside a longer line the phrase must match its case exactly, so the upper-case phrase
        // gets no answer and only the chat echo comes back.
        assertEquals("Ivy: hey, WHERE IS SPAWN at", after(ivy, "Ivy: hey, WHERE IS SPAWN at"));
        // The line holds words for more than one answer, and the help answer is the one given.
        assertTrue(after(ivy, "Ivy: i need help with the discord link").contains("type /help for a list of commands"));

        assertFalse(after(ivy, "Ivy: can i teleport to spawn").contains("/tp"));
        Console.run("op Ivy");
        // The teleport answer mentions /tp only once the player is an op.
        assertTrue(after(ivy, "Ivy: can i teleport to spawn").contains("/tp"));

        ivy.teleport(new Location(Bukkit.getWorld("world_nether"), 10, 127, 10));
        after(ivy, "Ivy dies FALL");
        // !death reports the last death, naming the nether roof for a death at y 127 in the
        // nether.
        assertTrue(after(ivy, "Ivy: !death").endsWith("[JavaBot] Ivy, you died on the nether roof at 10x, 127y, 10z."));

        Console.run("/javabot ignore Ivy");
        // An ignored player's trigger gets only the echo.
        assertEquals("Ivy: !seed", after(ivy, "Ivy: !seed"));
    }

    @Test
    void instantBanWordsCancelTheLineAndBanAtOnce() throws Exception {
        // the code's own list, read from a listener built for the server the restart leaves behind
        Field words = JavaBotChat.class.getDeclaredField("instantban");
        words.setAccessible(true);
        // setAccessible lets the test read the field whatever its access; the first entry is the
        // word sent below.
        String word = ((String[]) words.get(new JavaBotChat(null)))[0];
        restart();
        Player bob = staff("Bob");
        arrive("Ivy8");

        String got = after(bob, "Ivy8: you " + word);
        assertEquals("[JavaBot] Ivy8, I am banning you for using inappropriate language.", got);
        assertTrue(banned("Ivy8"));
        // The staff-actions record gives block position and dimension and quotes the whole line.
        assertEquals("Ivy8 was banned by JavaBot for using inappropriate language at 42 72 -93 in the overworld.\nMessage: \"you " + word + "\"",
                channel("staff-actions").messages.get(0));
        server.tick(100);
        // The ban is in place at once, but the player leaves only after ticks pass.
        assertNull(Bukkit.getPlayerExact("Ivy8"));
    }

    @Test
    void newPlayersAreBannedForNineLinesBeforeAResetAndAnsweredFifteenTimesUntilOne() {
        Player bob = staff("Bob");
        Player kim = arrive("Kim8");
        // Six hours of play makes this player count as not new, so 20 lines bring no ban and the
        // 16th !seed is still answered.
        kim.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        arrive("Jay8");
        for (int i = 0; i < 8; i++) Console.run("Jay8: hi");
        server.tick(180);
        // Eight lines, then 180 ticks that reset the count, then eight more bring no ban yet. The
        // ninth line in the same window brings the ban within 80 ticks, and the staff player is
        // sent nothing when that line is sent.
        for (int i = 0; i < 8; i++) Console.run("Jay8: hi");
        for (int i = 0; i < 20; i++) Console.run("Kim8: hi");
        assertFalse(banned("Jay8"));
        assertEquals("", run(bob, "Jay8: hi"));
        server.tick(80);
        assertTrue(banned("Jay8"));
        assertFalse(banned("Kim8"));

        Player lou = arrive("Lou8");
        for (int i = 0; i < 15; i++) {
            assertTrue(after(lou, "Lou8: !seed").contains("seed"));
            assertTrue(after(kim, "Kim8: !seed").contains("seed"));
        }
        // The 16th request from the new player returns only the echo; 3600 ticks (three minutes)
        // later it is answered again.
        assertEquals("Lou8: !seed", after(lou, "Lou8: !seed"));
        assertTrue(after(kim, "Kim8: !seed").contains("[JavaBot]"));
        server.tick(3600);
        assertTrue(after(lou, "Lou8: !seed").contains("[JavaBot]"));
    }

    @Test
    void strikesCountOnlyWithAutobanForNewPlayersAloneAndBanAt100() {
        Player bob = staff("Bob");
        Console.run("Bob: /javabot addblock GOLD_BLOCK 20");
        Console.run("Bob: /javabot addblock OAK_PLANKS 20");
        Player max = arrive("Max9");
        // Without autobans the alert still goes out, but the total stays at 0/100.
        assertEquals("[!] Max9 broke GOLD_BLOCK at 60x, 70y, -90z. 0/100", after(bob, "Max9 breaks GOLD_BLOCK 60 70 -90"));

        Console.run("Bob: /toggle autobans");
        assertEquals("[!] Max9 broke GOLD_BLOCK at 60x, 70y, -90z. 20/100", after(bob, "Max9 breaks GOLD_BLOCK 60 70 -90"));
        after(bob, "Max9 places GOLD_BLOCK 61 70 -90");
        // Breaking a block the same player just placed adds no strike and sends no alert.
        assertEquals("", after(bob, "Max9 breaks GOLD_BLOCK 61 70 -90"));
        assertEquals("", after(bob, "Max9 breaks OAK_PLANKS 62 50 -90"));
        Player ned = arrive("Ned");
        ned.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        // While a seasoned player is online the new player's break is not counted or alerted;
        // counting resumes once that player quits.
        assertEquals("", after(bob, "Max9 breaks GOLD_BLOCK 63 70 -90"));
        Console.run("quit Ned");

        World world = max.getWorld();
        LivingEntity stray = (LivingEntity) world.spawnEntity(max.getLocation(), EntityType.COW);
        stray.setKiller(max);
        assertEquals("", fire(bob, new EntityDeathEvent(stray, new ArrayList<>(), 0)));
        LivingEntity pet = (LivingEntity) world.spawnEntity(max.getLocation(), EntityType.COW);
        pet.setCustomName("Daisy");
        pet.setKiller(max);
        // Killing an unnamed cow is ignored; the named one adds 30, taking 20 to 50. Two more gold
        // blocks at 20 each reach 70 and then 90.
        assertEquals("[!] Max9 killed COW at 42x, 72y, -93z. 50/100", fire(bob, new EntityDeathEvent(pet, new ArrayList<>(), 0)));
        assertEquals("[!] Max9 broke GOLD_BLOCK at 64x, 70y, -90z. 70/100", after(bob, "Max9 breaks GOLD_BLOCK 64 70 -90"));
        assertEquals("[!] Max9 broke GOLD_BLOCK at 65x, 70y, -90z. 90/100", after(bob, "Max9 breaks GOLD_BLOCK 65 70 -90"));
        assertFalse(banned("Max9"));
        // past 100 the break is no longer alerted
        assertEquals("[JavaBot] Max9, I am banning you for griefing.", after(bob, "Max9 breaks GOLD_BLOCK 66 70 -90"));
        // 300 ticks let the delayed ban and the rollback notice go out.
        server.tick(300);
        assertTrue(banned("Max9"));
        assertTrue(said(bob).contains("[!] Rolling back Max9 for the last 5 minutes globally..."));
    }

    @Test
    void fastMovesAlertStaffOncePerWindowAndFlyingBansWithAutoban() {
        Player bob = staff("Bob");
        Player nia = arrive("Nia9");
        Player old = arrive("Old9");
        // Eleven hours of play exempts this player from the speed alert.
        old.setStatistic(Statistic.PLAY_ONE_MINUTE, 11 * TimeUtils.ONE_HOUR_TICKS);
        Console.run("Old9 moves 45 72 -92");
        Console.run("Nia9 moves 44 72 -92");
        Console.run("Nia9 moves 46 72 -92");
        assertEquals("", after(bob, "Nia9 moves 46 72 -92"));
        server.tick(40);
        // The move itself returns nothing; the speed alert appears only after another 40 ticks.
        assertTrue(said(bob).endsWith("[!] Nia9 is moving very quickly."));
        assertFalse(said(bob).contains("[!] Old9"));

        Console.run("Bob: /toggle autobans");
        // With autobans on, a jump from x 46 to 50 is banned instead of alerted.
        assertEquals("[JavaBot] Nia9, I am banning you for illegal client modifications.", after(bob, "Nia9 moves 50 72 -92"));
        arrive("Pia9");
        // A fresh player's 4-block move along z from the join spot is banned the same way.
        assertEquals("[JavaBot] Pia9, I am banning you for illegal client modifications.", after(bob, "Pia9 moves 42 72 -97"));
    }

    @Test
    void claimsKeepNewStrangersFromEntitiesBucketsContainersAndCropsAndFrozenPlayersMayOnlyLookAround() {
        Player bob = staff("Bob");
        Player ola = arrive("Ola");
        Console.run("Bob moves 0 64 0");
        Console.run("Bob: /guard pos1");
        Console.run("Bob moves 20 64 20");
        Console.run("Bob: /guard pos2");
        Console.run("Bob: /guard create yard");
        World world = ola.getWorld();
        // in lies inside the 0 to 20 claim, out lies beyond it.
        Location in = new Location(world, 5, 64, 5), out = new Location(world, 30, 64, 30);

        Entity frame = world.spawnEntity(in, EntityType.ITEM_FRAME);
        assertTrue(cancelled(new EntityDamageByEntityEvent(ola, frame, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        assertFalse(cancelled(new EntityDamageByEntityEvent(bob, frame, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        // Damage to a frame inside is cancelled for the stranger but not for the owner, and the
        // stranger may hit a frame outside the claim.
        assertFalse(cancelled(new EntityDamageByEntityEvent(ola, world.spawnEntity(out, EntityType.ITEM_FRAME), EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        Entity stand = world.spawnEntity(in, EntityType.ARMOR_STAND);
        assertTrue(cancelled(new PlayerInteractEntityEvent(ola, stand, EquipmentSlot.HAND)));
        assertTrue(cancelled(new HangingBreakByEntityEvent(world.spawnEntity(in, EntityType.PAINTING), ola)));
        assertTrue(cancelled(new EntityChangeBlockEvent(world.spawnEntity(out, EntityType.ENDERMAN), world.getBlockAt(in))));
        // The enderman stands outside in both cases; whether the change is cancelled follows the
        // changed block's position.
        assertFalse(cancelled(new EntityChangeBlockEvent(world.spawnEntity(out, EntityType.ENDERMAN), world.getBlockAt(out))));
        assertTrue(cancelled(new PlayerBucketEmptyEvent(ola, world.getBlockAt(in), BlockFace.UP, Material.WATER_BUCKET)));

        Block chest = world.getBlockAt(6, 64, 6);
        chest.setType(Material.CHEST);
        assertTrue(cancelled(new PlayerInteractEvent(ola, Action.RIGHT_CLICK_BLOCK, chest)));
        ola.teleport(in);
        world.getBlockAt(in).setType(Material.FARMLAND);
        assertTrue(cancelled(new PlayerInteractEvent(ola, Action.PHYSICAL, world.getBlockAt(in))));
        // Trampling is a PHYSICAL interaction with the farmland under the player; it is cancelled
        // and staff get a crop alert.
        assertTrue(said(bob).contains("[!] Ola tried to trample some crops at 5x, 64y, 5z."));

        Console.run("Bob: /freeze Ola");
        Location look = ola.getLocation();
        look.setYaw(90);
        assertTrue(cancelled(new PlayerMoveEvent(ola, ola.getLocation(), out)));
        // A frozen player's move to another spot is cancelled, but turning in place (yaw 90, same
        // position) is allowed.
        assertFalse(cancelled(new PlayerMoveEvent(ola, ola.getLocation(), look)));
    }
}
