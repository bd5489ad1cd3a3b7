/*
 * Drives the listeners by running joins, chat, moves and deaths as console lines, firing Bukkit
 * events straight through the plugin manager and advancing server ticks. It then reads what
 * players received, standard output, the plugin's log files and the Discord channels' message
 * lists. arrive, staff, after, fire and console are shared with JavaBotRulesTest, and after and
 * fire return only the messages the work caused. Replies come after a delay, so each read waits 40
 * ticks and for asynchronous tasks.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmelin.plugins.belmelin.utilities.Utils;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerTakeLecternBookEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import standin.Builtins;
import standin.Console;

/** BelmeLin's JavaBot, protection, log, assassins, Discord and timer listeners, L8-L14 of jobs.md. */
class JavaBotListenersTest extends ServerTest {

    /** A player joins, and JavaBot's welcome (30 ticks later) is out of the way. */
    static Player arrive(String name) {
        Console.run("join " + name);
        // 40 ticks leave a margin past the 30-tick welcome, so the welcome is already in
        // received() when a later after() takes its starting count.
        Bukkit.getServer().tick(40);
        return Bukkit.getPlayerExact(name);
    }

    /** A staff member (op) with moderator status on, so staff alerts reach them. */
    static Player staff(String name) {
        Player player = arrive(name);
        Console.run("op " + name);
        Console.run(name + ": /toggle moderator");
        return player;
    }

    /** Does the work, lets 40 ticks pass (JavaBot speaks 30 ticks later) and returns what the player got meanwhile, colour codes stripped. */
    static String after(Player player, Runnable work) {
        // Only messages past this count are returned, so anything received before the call is left
        // out.
        int before = player.received().size();
        work.run();
        Bukkit.getServer().tick(40);
        // Also waits for asynchronous tasks, so replies and posts they make are counted.
        Bukkit.getScheduler().awaitAsync();
        // Lines are joined with newlines, so an empty string means the player was sent nothing,
        // which several tests assert.
        return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
    }

    static String after(Player player, String line) {
        return after(player, () -> Console.run(line));
    }

    /** Fires an event as the server would, then as after. */
    static String fire(Player player, Event event) {
        // The event goes straight to the listeners without the server's own trigger, so it must
        // carry every field a listener reads.
        return after(player, () -> Bukkit.getPluginManager().callEvent(event));
    }

    /** Everything the player was sent, colour codes stripped. */
    static String said(Player player) {
        return ChatColor.stripColor(String.join("\n", player.received()));
    }

    /** What the server printed on its console while the work ran. */
    static String console(Runnable work) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Only text written through System.out is caught; the original stream is put back in
        // finally, so output is restored even if the work throws.
        System.setOut(new PrintStream(printed, true));
        try {
            work.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static TextChannel channel(String name) {
        // The channel DiscordSRV maps to the game channel name; tests read its messages list in
        // the order the messages were sent.
        return DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName(name);
    }

    /** An item carrying one enchantment, written as the server writes enchantments. */
    static ItemStack enchanted(Material type, String key, String name, int level) {
        // The anonymous subclass reports the enchantment from getEnchantments alone. The death log
        // names it by its key, so silk_touch is written 'silk touch' and respiration level 3 as
        // 'respiration 3', with level 1 left out.
        return new ItemStack(type) {
            @Override
            public Map<Enchantment, Integer> getEnchantments() { return Map.of(new Enchantment(key, name), level); }
        };
    }

    String log(String name) throws Exception {
        // Logs are plain .txt files in plugins/BelmeLin under the test's server folder; a missing
        // log makes Files.readString throw.
        return Files.readString(new File(folder, "plugins/BelmeLin/" + name + ".txt").toPath());
    }

    @Test
    void l8JavaBotWelcomesAnswersAndGivesDeathTips() {
        Player carl = arrive("Carl");
        assertTrue(said(carl).endsWith("[JavaBot] Welcome to the server, Carl!"), said(carl));

        assertTrue(after(carl, "Carl: where is spawn?").endsWith("42, 72, -92."));
        assertTrue(after(carl, "Carl: how do i craft a shield").endsWith(": https://recipes.example/SMJrLknz4rPZ"));
        // /event set takes the named player's current location, so the answer must show that
        // location in the overworld; /event end afterwards clears it.
        Console.run("/event set Carl");
        String answer = after(carl, "Carl: where's the event");
        assertTrue(answer.matches("(?s).*\\[JavaBot] .*host.* at " + Utils.locationToString(carl) + " in the overworld\\."), answer);
        Console.run("/event end");

        String tip = after(carl, "Carl dies DROWNING");
        assertTrue(tip.matches("(?s)Carl died\n\\[JavaBot] .*Carl.*"), tip);
        // Setting a berry bush at the player's feet lets the CONTACT death tip name it.
        carl.getLocation().getBlock().setType(Material.SWEET_BERRY_BUSH);
        tip = after(carl, "Carl dies CONTACT");
        assertTrue(tip.contains("[JavaBot] ") && tip.contains("weet berr"), tip);
        // With no last damage cause the death listener must still run; the check is that no
        // 'Exception' text reaches the console.
        carl.setLastDamageCause(null);
        String printed = console(() -> fire(carl, new PlayerDeathEvent(carl, new ArrayList<>(), 0, "Carl died")));
        assertFalse(printed.contains("Exception"), printed);
        Creeper creeper = (Creeper) carl.getWorld().spawnEntity(carl.getLocation(), EntityType.CREEPER);
        tip = fire(carl, new EntityDamageByEntityEvent(creeper, carl, EntityDamageEvent.DamageCause.ENTITY_EXPLOSION, 20));
        // The pattern has no (?s), so the explosion damage alone must produce exactly one JavaBot
        // line and no death message.
        assertTrue(tip.matches("\\[JavaBot] .*Carl.*"), tip);
    }

    @Test
    void l9GrieferStruckForBlockFireAndLavaIsBannedAt100AndRolledBack() {
        Player bob = staff("Bob");
        Console.run("Bob: /toggle autobans");
        // addblock sets a block's strike weight: diamond block 30, fire 40.
        Console.run("Bob: /javabot addblock DIAMOND_BLOCK 30");
        Console.run("Bob: /javabot addblock FIRE 40");
        Player dan = arrive("Dan9");

        assertEquals("[!] Dan9 broke DIAMOND_BLOCK at 50x, 70y, -90z. 30/100", run(bob, "Dan9 breaks DIAMOND_BLOCK 50 70 -90"));
        Console.run("Dan9 places OAK_PLANKS 52 70 -90");
        assertEquals("[!] Dan9 placed FIRE at 52x, 71y, -90z. 30/100", run(bob, "Dan9 places FIRE 52 71 -90"));
        String alert = fire(bob, new PlayerBucketEmptyEvent(dan, dan.getWorld().getBlockAt(52, 70, -90), BlockFace.UP, Material.LAVA_BUCKET));
        // Emptying lava raises the total to 100, which both alerts staff and starts the ban in the
        // same reply.
        assertTrue(alert.startsWith("[!] Dan9 placed LAVA at 52x, 70y, -90z. 100/100\n[JavaBot] Dan9, I am banning you for griefing."), alert);

        // 300 ticks let the delayed ban, kick and rollbacks run. One rollback covers the player's
        // actions in radius 100 and the other covers fire and lava in radius 50, both over 5
        // minutes.
        String printed = console(() -> server.tick(300));
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Dan9"));
        assertNull(Bukkit.getPlayerExact("Dan9"));
        assertTrue(printed.contains("[CoreProtect stand-in] rollback: rb user:Dan9 t:5m r:100"), printed);
        assertTrue(printed.contains("[CoreProtect stand-in] rollback: rb user:#fire,#lava t:5m r:50"), printed);
        Bukkit.getScheduler().awaitAsync();
        // staff-actions gets the ban first and the rollback notice second.
        assertTrue(channel("staff-actions").messages.get(0).startsWith("Dan9 was banned by JavaBot for placing lava at "));
        assertEquals("Dan9 has been rolled back for the previous 5 minutes globally.", channel("staff-actions").messages.get(1));

        Player eli = arrive("Eli9");
        // Water at y 101 raises no lava-cast alert; lava at the same spot is reported to
        // staff-alerts as a possible lava cast.
        fire(bob, new PlayerBucketEmptyEvent(eli, eli.getWorld().getBlockAt(52, 101, -90), BlockFace.UP, Material.WATER_BUCKET));
        assertFalse(channel("staff-alerts").messages.toString().contains("lava cast"));
        fire(bob, new PlayerBucketEmptyEvent(eli, eli.getWorld().getBlockAt(52, 101, -90), BlockFace.UP, Material.LAVA_BUCKET));
        assertTrue(channel("staff-alerts").messages.toString().contains("Eli9 placed LAVA at 52x, 101y, -90z. Possible lava cast?"));
    }

    @Test
    void l10ClaimKeepsStrangersOutAndFrozenPlayersStay() {
        Player bob = staff("Bob");
        Player carl = arrive("Carl");
        Console.run("Bob moves 0 64 0");
        Console.run("Bob: /guard pos1");
        Console.run("Bob moves 20 64 20");
        Console.run("Bob: /guard pos2");
        // The staff player stood at 0,0 and then 20,20, so the claim spans 0 to 20 and belongs to
        // them.
        Console.run("Bob: /guard create yard");

        assertEquals("This area is protected by Bob.", run(carl, "Carl breaks STONE 5 64 5"));
        assertEquals(Material.STONE, carl.getWorld().getBlockAt(5, 64, 5).getType());
        assertEquals("", run(bob, "Bob breaks STONE 5 64 5"));
        assertEquals(Material.AIR, carl.getWorld().getBlockAt(5, 64, 5).getType());

        // /freeze toggles: the first call holds the player in place and the second releases them.
        Console.run("Bob: /freeze Carl");
        Location before = carl.getLocation();
        Console.run("Carl moves 30 64 30");
        assertEquals(before, carl.getLocation());
        Console.run("Bob: /freeze Carl");
        Console.run("Carl moves 30 64 30");
        assertEquals(30, carl.getLocation().getX());
    }

    @Test
    void l11NickLogRecordsDeathsAndAlertsStaffOfNewPlayersActions() throws Exception {
        Player bob = staff("Bob");
        Player eve = arrive("Eve");
        World world = eve.getWorld();
        Location at = eve.getLocation();
        // One plain sword and three enchanted items, so the death log shows both forms of line.
        eve.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD), enchanted(Material.DIAMOND_PICKAXE, "silk_touch", "SILK_TOUCH", 1),
                enchanted(Material.DIAMOND_HELMET, "respiration", "OXYGEN", 3), enchanted(Material.TRIDENT, "loyalty", "LOYALTY", 3));
        after(eve, "Eve dies LAVA");
        // The death position is logged as whole block coordinates with the world name; it is the
        // join spot, as the player never moved.
        assertTrue(log("deaths").contains("Eve died at 42 72 -93 in world.\n1 diamond sword\n1 diamond pickaxe with silk touch\n"
                + "1 diamond helmet with respiration 3\n1 trident with loyalty 3\n"), log("deaths"));

        Arrow arrow = (Arrow) world.spawnEntity(at, EntityType.ARROW);
        arrow.setShooter(eve);
        String alert = fire(bob, new ProjectileHitEvent(arrow, world.spawnEntity(at, EntityType.ARMOR_STAND)));
        assertEquals("[!] Eve shot a projectile at an armor stand at " + Utils.locationToString(at) + ".", alert);
        assertTrue(log("projectilegrief").startsWith("Eve shot a projectile at an armor stand at "));

        // The explosion is not the player's doing; being nearby is enough for the alert.
        assertTrue(fire(bob, new EntityExplodeEvent(world.spawnEntity(at, EntityType.CREEPER), at)).contains("[!] Eve was nearby when a creeper exploded."));

        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) book.getItemMeta();
        meta.setTitle("Rules");
        meta.setAuthor("Bob");
        book.setItemMeta(meta);
        // The alert names only the book's title and block position, while the log also names its
        // author.
        alert = fire(bob, new PlayerTakeLecternBookEvent(eve, world.getBlockAt(1, 64, 1).getState(), book));
        assertEquals("[!] Eve removed \"Rules\" from 1x, 64y, 1z.", alert);
        assertTrue(log("lecterntake").startsWith("Eve removed \"Rules\" by Bob from "));

        Horse horse = (Horse) world.spawnEntity(at, EntityType.HORSE);
        // A custom name alone is enough for the horse to count as named.
        horse.setCustomName("Sugar");
        assertTrue(fire(bob, new VehicleEnterEvent(horse, eve)).startsWith("[!] Eve hopped on a named or leashed horse at "));

        ItemStack tag = new ItemStack(Material.NAME_TAG);
        ItemMeta named = tag.getItemMeta();
        named.setDisplayName("Rex");
        tag.setItemMeta(named);
        // The named tag sits in the main hand and the event uses the HAND slot; the alert and the
        // log both end with the tag's name.
        eve.getInventory().setItemInMainHand(tag);
        alert = fire(bob, new PlayerInteractEntityEvent(eve, world.spawnEntity(at, EntityType.WOLF), EquipmentSlot.HAND));
        assertTrue(alert.matches("\\[!] Eve named wolf at .*: Rex"), alert);
        assertTrue(log("nametagusage").contains(": Rex"));
    }

    @Test
    void l12AssassinEliminationsRewardAndThunder() {
        staff("Bob");
        Console.run("Bob: /toggle assassins");
        Player ann = arrive("Ann12"), cid = arrive("Cid12"), dot = arrive("Dot12");
        Console.run("Bob: /as add Ann12");
        Console.run("Bob: /as add Cid12");
        Console.run("Bob: /as add Dot12");

        // setKiller makes the third player the one credited: they get the reward, the victim's
        // head and the victim's target.
        ann.setKiller(dot);
        String printed = console(() -> Console.run("Ann12 dies ENTITY_ATTACK"));
        // The thunder sound shows as a printed line naming the player who hears it.
        assertTrue(printed.contains("[sound to Cid12] ENTITY_LIGHTNING_BOLT_THUNDER"), printed);
        assertTrue(said(ann).endsWith("[Assassins] You have been eliminated."));
        assertTrue(said(dot).endsWith("[Assassins] Target eliminated!\n[Assassins] You have been assigned a new target: Cid12\n"
                + "You've received 25,000 points as a reward for your elimination!"), said(dot));
        // The head must be a dropped item whose skull owner is the victim and whose item owner is
        // the killer.
        assertTrue(dot.getWorld().getEntities().stream().anyMatch(e -> e instanceof Item item && item.getItemStack().getType() == Material.PLAYER_HEAD
                && ((SkullMeta) item.getItemStack().getItemMeta()).getOwningPlayer().getUniqueId().equals(ann.getUniqueId())
                && dot.getUniqueId().equals(item.getOwner())));

        cid.setLastDamageCause(new EntityDamageEvent(cid, EntityDamageEvent.DamageCause.FALL, 30));
        // Fatal fall damage followed by a resurrect event counts as the last target's elimination,
        // so the killer wins; the 75,000 balance includes the 25,000 from the first elimination.
        Bukkit.getPluginManager().callEvent(new EntityResurrectEvent(cid));
        assertTrue(said(dot).contains("[Assassins] Dot12 has won!"));
        assertEquals(75000, BelmeLin.points().getBalance(dot.getUniqueId()));

        // After 120 minutes of ticks (120 × 60 × 20 = 144,000), a thunder sound also reaches the
        // player eliminated first.
        printed = console(() -> server.tick(120 * 60 * 20));
        assertTrue(printed.contains("[sound to Ann12] ENTITY_LIGHTNING_BOLT_THUNDER"), printed);
    }

    @Test
    void l13DiscordStaffChatBothWaysWithNewAndPlayerlistReplies() {
        Player bob = staff("Bob");
        Player carl = arrive("Carl");
        // A staff-chat message from Discord reaches staff with a prefix, and the ordinary player
        // is not sent it.
        assertEquals("[Discord | Staff] Dan: hello staff", after(bob, "discord staff-chat Dan: hello staff"));
        assertFalse(said(carl).contains("hello staff"));
        assertEquals("", after(carl, "discord staff-alerts Dan: ping"));

        after(bob, "Bob: /a on my way");
        after(bob, "discord staff-chat Dan: new");
        // Vanishing the staff player before the playerlist request puts them in the vanished list.
        Console.run("Bob: /v");
        after(bob, "discord staff-chat Dan: playerlist");
        after(bob, "Bob: /mute Carl");
        // The first three staff-chat messages follow the order above: the in-game staff chat with
        // a trailing space, then the reply to 'new' counting both joined players, then the
        // vanished list.
        assertEquals("[Staff] Bob: on my way ", channel("staff-chat").messages.get(0));
        assertTrue(channel("staff-chat").messages.get(1).startsWith("**New Players (2):**\n```\nBob"));
        assertTrue(channel("staff-chat").messages.get(2).startsWith("**Vanished players (1):**\n```\nBob"));
        assertTrue(channel("staff-alerts").messages.contains("[!] Bob muted player Carl."));
        // The mute shows as an alert in staff-alerts and as the raw command line in staff-actions.
        assertEquals("Bob: /mute Carl", channel("staff-actions").messages.get(0));
    }

    @Test
    void l14TimersAlertStaffOfNetherRoofVillagersLowTpsAndRefreshGuilds() throws Exception {
        String halId = Bukkit.getOfflinePlayer("Hal").getUniqueId().toString();
        // The guild file is written before the restart so it is loaded at start-up; the member is
        // stored by the UUID the offline look-up gives for that name.
        Files.writeString(new File(folder, "plugins/BelmeLin/groups.yml").toPath(),
                "Owls:\n  points: 10.0\n  isGuild: true\n  members: ['" + halId + "']\nBats:\n  points: 20.0\n  isGuild: true\n");
        restart();
        Player bob = staff("Bob");
        Player fay = arrive("Fay");
        fay.teleport(new Location(Bukkit.getWorld("world_nether"), 0, 130, 0));
        Player gus = arrive("Gus");
        for (int i = 0; i < 61; i++) gus.getWorld().spawnEntity(gus.getLocation(), EntityType.VILLAGER);
        Player hal = arrive("Hal");
        Console.run("/lp user Hal permission set java.groups");
        String board = after(hal, "Hal: /group leaderboard");
        // Before the refresh the board still shows the stored order, with Bats first on 20.
        assertTrue(board.contains("\n[1] Bats / 20"), board);
        BelmeLin.points().add(hal.getUniqueId(), 100);
        // The deposit needs /confirm and uses the 100 points just given. Owls go from 10 to 25, so
        // after the refresh they lead Bats on 20.
        Console.run("Hal: /group vault deposit 15");
        Console.run("Hal: /confirm");

        assertFalse(said(bob).contains("[!] Fay is above the nether roof."));
        server.tick(1200);
        Bukkit.getScheduler().awaitAsync();
        assertTrue(said(bob).contains("[!] Fay is above the nether roof."));
        assertTrue(said(bob).contains("[!] Check on Gus, they've got > 60 villagers."));
        assertTrue(after(hal, "Hal: /group leaderboard").contains("\n[1] Owls / 25\n[2] Bats / 20"));

        // Ticks up to 14999 so the single tick after the hang is 15000; the hang makes that tick
        // slow.
        server.tick((int) (14999 - Bukkit.getScheduler().currentTick()));
        Builtins.hang(60_000);
        server.tick(1);
        assertFalse(said(bob).contains("The server TPS is low!"), "the low-TPS warnings toggle is off");
        Console.run("/toggle lowtpswarnings");
        // Another 14999 ticks and one more reach 30000, the next multiple of 15000, now with the
        // toggle on.
        server.tick(14999);
        Builtins.hang(60_000);
        server.tick(1);
        assertTrue(said(bob).contains("[!] The server TPS is low! TPS from last 5s, 10s, 1m, 5m, 15m:"), said(bob));
    }
}
