/*
 * Runs the player feature commands as chat lines from players and staff. It then checks replies,
 * the YAML saved in the plugin data folder, inventories, permissions, timed broadcasts, and the
 * message lists kept on DiscordSRV channel and user objects. Shared static helpers grant
 * permission nodes through console commands, read and write data files, and query a command's tab
 * completer. after ticks the server, waits for async tasks and returns only the messages received
 * in that window, which is how scheduled broadcasts are caught. groups writes groups.yml and then
 * restarts, so the plugin reads the group data when it enables again.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.playercommands.funCommands.PaletteSwap;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.util.DiscordUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import standin.Console;

/** Jobs B13-B24: the player feature commands, run from console lines as players and staff would. */
class PlayerFeatureCommandsTest extends ServerTest {

    /**
     * Sends one console permission-set command per node, in the order given.
     */
    static void perm(String name, String... nodes) {
        for (String node : nodes) Console.run("/lp user " + name + " permission set " + node);
    }

    /**
     * Loads a fresh copy of a file under the plugin's data folder on every call, so assertions see
     * the latest save.
     */
    static YamlConfiguration data(String path) {
        return YamlConfiguration.loadConfiguration(new File(BelmeLin.getPlugin().getDataFolder(), path));
    }

    static void write(String path, String text) throws Exception {
        File file = new File(BelmeLin.getPlugin().getDataFolder(), path);
        // Parent folders are created first so that nested paths such as
        // paletteswap/paletteblocks.yml can be written even if the plugin has not made them.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /**
     * Asks the registered plugin command for completions; args holds the words typed so far, and
     * an empty last word asks for every option at that position.
     */
    static List<String> tab(Player player, String label, String... args) {
        return Bukkit.getServer().getPluginCommand(label).tabComplete(player, label, args);
    }

    /** Ticks the server (and waits for its async work); returns what the player got meanwhile, colour codes stripped. */
    String after(Player player, int ticks) {
        // Only messages added after this index are returned, so chat from earlier in the test is
        // left out.
        int before = player.received().size();
        server.tick(ticks);
        // Waiting for async tasks after the ticks lets messages sent off the main thread arrive
        // before the list is read.
        Bukkit.getScheduler().awaitAsync();
        return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
    }

    static String uuid(Player player) {
        return player.getUniqueId().toString();
    }

    /** groups.yml with Builders (Alex, Carl; not a guild), and the guilds Miners and Farmers; read on the restart. */
    void groups() throws Exception {
        // The players join first so their UUIDs exist and can be written as Builders members.
        String alex = uuid(join("Alex")), carl = uuid(join("Carl"));
        write("groups.yml", "Builders:\n  points: 300000\n  members: [" + alex + ", " + carl + "]\n  isGuild: false\n"
                + "Miners:\n  points: 500000\n  members: []\n  isGuild: true\nFarmers:\n  points: 100\n  members: []\n  isGuild: true\n");
        // The restart makes the plugin load the file just written; callers join their players
        // again after it.
        restart();
    }

    @Test
    void b13BirthdaySetListClearAndSetother() {
        Player alex = join("Alex"), bob = join("Bob");
        // A new player can't set a birthday; six hours of play time, set through the statistic in
        // ticks, lets the same command succeed.
        assertTrue(run(alex, "Alex: /birthday set 02/14").startsWith("You're a new player"));
        alex.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        assertEquals("Your birthday has been set as February 14th.", run(alex, "Alex: /birthday set 02/14"));
        assertEquals("Your birthday is set to February 14th.", run(alex, "Alex: /birthday"));
        assertEquals("Sorry, that's a staff only command.", run(alex, "Alex: /birthday list"));

        perm("Bob", "java.gamemod");
        // setother only accepts players the server has seen, so Zed is refused.
        assertTrue(run(bob, "Bob: /birthday setother Zed 03/03").startsWith("That player has never joined"));
        assertTrue(run(bob, "Bob: /birthday setother Bob 03/03").startsWith("You set Bob's birthday as March 3rd."));
        assertTrue(run(bob, "Bob: /birthday list").endsWith(" Java Survival Birthdays ---------------\n > Alex: February 14th\n > Bob: March 3rd"));
        assertEquals("Cleared the birthday for Alex.", run(bob, "Bob: /birthday clear Alex"));
        YamlConfiguration yml = data("birthdays.yml");
        // After Alex is cleared, Bob's UUID is the only top-level key, and his date is stored as
        // display text.
        assertEquals(List.of(uuid(bob)), List.copyOf(yml.getKeys(false)));
        assertEquals("March 3rd", yml.getString(uuid(bob) + ".date"));
        // Staff are offered setother and clear ahead of set, and list is not offered.
        assertEquals(List.of("setother", "clear", "set"), tab(bob, "birthday", ""));
    }

    @Test
    void b14HatWearsTheHeldItem() {
        Player alex = join("Alex");
        assertEquals("Sorry, only donors can use that command.", run(alex, "Alex: /hat"));
        perm("Alex", "java.donor");
        assertEquals("There's nothing in your hand to put on your head.", run(alex, "Alex: /hat"));
        // A stack of five in hand and a salmon helmet test both the split of the stack and where
        // the old helmet goes.
        alex.getInventory().setItemInMainHand(new ItemStack(Material.COD, 5));
        alex.getInventory().setHelmet(new ItemStack(Material.SALMON));
        assertEquals("[JavaHat] Set COD as your hat!", run(alex, "Alex: /hat"));
        // Exactly one cod moves to the head, and four stay in hand.
        assertEquals(new ItemStack(Material.COD, 1), alex.getInventory().getHelmet());
        assertEquals(4, alex.getInventory().getItemInMainHand().getAmount());
        // The old helmet goes back into the inventory rather than being lost.
        assertTrue(alex.getInventory().contains(Material.SALMON));
        alex.getInventory().setItemInMainHand(new ItemStack(Material.TORCH));
        // Light sources and shulker boxes are refused even after the donor check passes.
        assertEquals("[JavaHat] You cannot put light sources on your head.", run(alex, "Alex: /hat"));
        alex.getInventory().setItemInMainHand(new ItemStack(Material.RED_SHULKER_BOX));
        assertEquals("[JavaHat] You cannot put shulker boxes or ender chests on your head.", run(alex, "Alex: /hat"));
    }

    @Test
    void b15PaletteswapGivesSevenBlocksAndRerolls() throws Exception {
        // The allowed blocks are read from the plugin's static palette config before any command
        // runs.
        List<String> blocks = PaletteSwap.yml.getStringList("firstpalette.blocks");
        Player alex = join("Alex");
        List<String> first = Arrays.asList(run(alex, "Alex: /paletteswap").split("\n"));
        assertEquals("Your random palette:", first.get(0));
        // One header line plus seven block lines, each distinct and, after a two-character prefix,
        // a name from the list.
        assertEquals(8, first.size());
        List<String> palette = first.subList(1, 8);
        assertEquals(7, new HashSet<>(palette).size());
        palette.forEach(line -> assertTrue(blocks.contains(line.substring(2)), line));
        List<String> rerolled = Arrays.asList(run(alex, "Alex: /paletteswap reroll").split("\n"));
        assertEquals(8, rerolled.size());
        // After a reroll, asking again returns the same seven blocks, so the rerolled palette is
        // kept rather than drawn anew.
        assertEquals(rerolled.subList(1, 8), Arrays.asList(run(alex, "Alex: /paletteswap").split("\n")).subList(1, 8));
        // a list with fewer than seven distinct blocks gives them all
        write("paletteswap/paletteblocks.yml", "firstpalette:\n  blocks: [SAND, SAND, STONE]\n");
        restart();
        Player bob = join("Bob");
        // The timeout fails the test instead of letting it hang if drawing from a list this small
        // never finishes.
        assertEquals(3, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run(bob, "Bob: /paletteswap")).split("\n").length);
    }

    @Test
    void b16ReportGoesToTheDiscordReportChannelFiveTimes() {
        Player alex = join("Alex");
        join("Bob");
        assertTrue(run(alex, "Alex: /report").startsWith("Usage: /report <message>."));
        // Five reports are accepted, and the sixth on the same day is refused.
        for (int i = 1; i <= 5; i++) {
            assertTrue(run(alex, "Alex: /report griefing " + i).contains("Your message: griefing " + i));
        }
        assertEquals("Sorry, you're doing that too much. You cannot send any more reports today.", run(alex, "Alex: /report 6"));
        // The test waits for async tasks before counting the report channel's messages, so every
        // report has arrived.
        Bukkit.getScheduler().awaitAsync();
        List<String> reports = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("game-reports").messages;
        assertEquals(5, reports.size());
        assertTrue(reports.get(0).startsWith("```Alex has sent in a report:"));
        // Each report names the players near the sender, here Bob, and carries the message text.
        assertTrue(reports.get(0).contains("Nearby players: Bob") && reports.get(0).contains("Report message: griefing 1"));
        // The fifth report ends with a note that the daily limit has been reached.
        assertTrue(reports.get(4).endsWith("Alex has reached the limit of 5 reports for today.```"));
    }

    @Test
    void b17MallcopTogglesTheLockNodes() {
        Player alex = join("Alex"), bob = join("Bob");
        assertEquals("Sorry, you're not allowed to do that.", run(alex, "Alex: /mallcop"));
        perm("Alex", "java.mallowner");
        // Each call flips both lock nodes together, on the first call and off on the second.
        assertTrue(run(alex, "Alex: /mallcop").startsWith("LWC permissions toggled ON."));
        assertTrue(alex.hasPermission("lwc.mod") && alex.hasPermission("lwc.admin.remove"));
        assertTrue(run(alex, "Alex: /mallcop").startsWith("LWC permissions toggled OFF."));
        assertFalse(alex.hasPermission("lwc.mod") || alex.hasPermission("lwc.admin.remove"));
        // A mall owner who also holds java.gamemod is refused and is given neither node.
        perm("Bob", "java.mallowner", "java.gamemod");
        assertEquals("You're a real cop, not a mall cop.", run(bob, "Bob: /mallcop"));
        assertFalse(bob.hasPermission("lwc.mod"));
    }

    @Test
    void b18ConfirmRunsThePendingDepositOnce() throws Exception {
        // groups() restarts the server, so the players are joined after it.
        groups();
        Player alex = join("Alex"), carl = join("Carl");
        perm("Alex", "java.groups", "java.admin");
        assertEquals("You don't have anything to confirm.", run(alex, "Alex: /confirm"));
        // Alex is given 5000 points so the 1000-point deposit can be paid.
        run(alex, "Alex: /points modify Alex 5000");
        // The deposit waits for /confirm, so the vault still holds 300000 at this point.
        assertTrue(run(alex, "Alex: /group vault deposit 1000").endsWith("Type /confirm to confirm this action."));
        assertEquals(300000, data("groups.yml").getDouble("Builders.points"));
        // The reply is Carl's view, so the deposit is announced to the other Builders member.
        assertTrue(run(carl, "Alex: /confirm").startsWith("[Builders] Alex has deposited 1,000 points into the group vault!"));
        assertEquals(301000, data("groups.yml").getDouble("Builders.points"));
        // The points leave Alex's balance, 5000 minus 1000 is 4000, and a second /confirm finds
        // nothing pending.
        assertEquals("Points: 4,000", run(alex, "Alex: /points"));
        assertEquals("You don't have anything to confirm.", run(alex, "Alex: /confirm"));
    }

    @Test
    void b19PronounsSetSetotherClear() {
        Player alex = join("Alex"), bob = join("Bob");
        assertTrue(run(alex, "Alex: /pronouns").contains("Set your pronouns with /pronouns set <pronouns>."));
        assertEquals(run(alex, "Alex: /pronouns"), run(alex, "Alex: /pronouns help"));
        // Mixed-case He/Him is not set as typed; the player is pointed to staff, while lower-case
        // he/him is accepted.
        assertTrue(run(alex, "Alex: /pronouns set He/Him").contains("please ask staff for help!"));
        assertEquals("You have successfully set your pronouns to he/him.", run(alex, "Alex: /pronouns set he/him"));
        assertEquals("Your pronouns are already set to he/him.", run(alex, "Alex: /pronouns set he/him"));
        // pronouns.yml maps the player's UUID straight to the pronoun text.
        assertEquals("he/him", data("pronouns.yml").getString(uuid(alex)));
        assertEquals("Only staff members can use that command.", run(alex, "Alex: /pronouns setother Bob she/her"));

        perm("Bob", "java.gamemod");
        assertEquals("That player has never joined Java Survival.", run(bob, "Bob: /pronouns setother Zed xe/xem"));
        run(bob, "Bob: /pronouns setother Alex xe/xem");
        assertEquals("xe/xem", data("pronouns.yml").getString(uuid(alex)));
        run(bob, "Bob: /pronouns clear Alex");
        // Clearing removes the key, so a second clear finds nothing to clear.
        assertEquals("Alex doesn't have any pronouns to clear.", run(bob, "Bob: /pronouns clear Alex"));
        assertFalse(data("pronouns.yml").contains(uuid(alex)));
        // Players are offered set and help, and staff also get setother and clear; options after
        // set are filtered by the typed prefix, so s gives the two that start with s.
        assertEquals(List.of("set", "help"), tab(alex, "pronouns", ""));
        assertEquals(List.of("set", "setother", "clear", "help"), tab(bob, "pronouns", ""));
        assertEquals(List.of("she/they", "she/her"), tab(alex, "pronouns", "set", "s"));
    }

    @Test
    void b20PointsBalanceBuyheadLeaderboardModify() {
        Player alex = join("Alex"), bob = join("Bob");
        assertEquals("Points: 0", run(alex, "Alex: /points"));
        assertTrue(run(alex, "Alex: /points buyhead").contains("> Your current point balance: 0"));
        assertTrue(run(alex, "Alex: /points modify Alex 5").startsWith("Only admins can use that command."));
        perm("Bob", "java.admin");
        assertTrue(run(bob, "Bob: /points modify Zed 5").startsWith("Couldn't find player \"Zed\"."));
        // Alex is given 250000 points so the purchase of his own head can go through.
        assertTrue(run(bob, "Bob: /points modify Alex 250000").contains("New balance: 250,000"));
        assertTrue(run(alex, "Alex: /points buyhead dragon").startsWith("That's not a valid head type."));
        // The first buyhead own only asks for confirmation, and no head is given until confirm is
        // added.
        assertTrue(run(alex, "Alex: /points buyhead own").contains("To confirm, type /points buyhead own confirm."));
        assertFalse(alex.getInventory().contains(Material.PLAYER_HEAD));
        run(alex, "Alex: /points buyhead own confirm");
        SkullMeta head = (SkullMeta) alex.getInventory().getItem(0).getItemMeta();
        assertEquals(alex, head.getOwningPlayer());
        // The own head costs 100000 points: 250000 less 100000 leaves 150000.
        assertEquals("Points: 150,000", run(alex, "Alex: /points"));
        // The purchase announcement reaches the buyer within 30 ticks.
        assertTrue(after(alex, 30).contains("[JavaBot] Alex purchased their own playerhead."));
        assertTrue(run(alex, "Alex: /points leaderboard").endsWith("[1] Alex / 150,000"));
        assertEquals(List.of("leaderboard", "buyhead"), tab(alex, "points", ""));
        assertEquals(List.of("modify", "leaderboard", "buyhead"), tab(bob, "points", ""));
        // Head types complete by prefix, so ad gives admin.
        assertEquals(List.of("admin"), tab(alex, "points", "buyhead", "ad"));
    }

    @Test
    void b21FerretAlertsEveryThirtySeconds() throws Exception {
        // the tracked player is known to the server by UUID before anyone joins
        server.shutdown();
        Files.writeString(new File(folder, "server.yml").toPath(),
                "players:\n  c6ff9158-9f59-4b32-a2d5-0dcee0a74fa4:\n    name: ExamplePlayer\n    first-played: 1\n");
        server = Server.start(folder);
        // The plugin is loaded from the test classpath and enabled on the new server instance.
        server.loadPlugin(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
        server.enablePlugins();
        Player alex = join("Alex"), bob = join("Bob");
        join("ExamplePlayer");
        assertEquals("Sorry, you're not allowed to do that.", run(alex, "Alex: /ferret"));
        perm("Alex", "java.ferrettracker");
        // java.ferrettracker alone lets Alex see the status, and enabling also needs java.gamemod,
        // as Bob has.
        assertTrue(run(alex, "Alex: /ferret").contains("Ferret tracker running: false"));
        assertEquals("Sorry, you're not allowed to do that.", run(alex, "Alex: /ferret enable"));
        perm("Bob", "java.ferrettracker", "java.gamemod");
        assertEquals("[FerretTracker] Started up the ferret tracker...", run(bob, "Bob: /ferret enable"));
        String alert = "[Alert] exampleplayer is nearby!";
        // Alerts come every 600 ticks (thirty seconds at 20 ticks a second): one on the first
        // tick, none in the next 599, and one again on the 600th.
        assertTrue(after(alex, 1).contains(alert));
        assertFalse(after(alex, 599).contains(alert));
        assertTrue(after(alex, 1).contains(alert));
        // Dave lacks java.ferrettracker and gets no alert across a full 600-tick period.
        assertFalse(after(join("Dave"), 600).contains(alert));
        assertEquals("[FerretTracker] Disabled the ferret tracker.", run(bob, "Bob: /ferret disable"));
        // After disable, Alex gets no alert across two periods.
        assertFalse(after(alex, 1200).contains(alert));
    }

    @Test
    void b22GroupLeaderboardVaultAndUpgrade() throws Exception {
        groups();
        Player alex = join("Alex"), bob = join("Bob");
        // Without java.groups, even the leaderboard is refused.
        assertEquals("[Group] You don't have permission to do that.", run(alex, "Alex: /group leaderboard"));
        perm("Alex", "java.groups");
        perm("Bob", "java.groups", "java.gamemod", "java.admin");
        after(alex, 1);
        // Only guilds are ranked, by points from high to low, so Builders, which is not a guild,
        // is left out.
        assertEquals("------------ Points Leaderboard ------------\n[1] Miners / 500,000\n[2] Farmers / 100", run(alex, "Alex: /group leaderboard"));
        assertEquals("[Group] Your group has a current balance of 300,000 points.", run(alex, "Alex: /group vault balance"));
        // Members can't upgrade their own group; staff can, after /confirm.
        assertEquals("[Group] To upgrade your group to a guild, please talk to a staff member.", run(alex, "Alex: /group upgrade Builders"));
        assertEquals("[Group] That doesn't seem to be a valid group.", run(bob, "Bob: /group upgrade Nope"));
        assertTrue(run(bob, "Bob: /group upgrade Builders").endsWith("To confirm this action, type /confirm."));
        assertFalse(data("groups.yml").getBoolean("Builders.isGuild"));
        run(bob, "Bob: /confirm");
        YamlConfiguration yml = data("groups.yml");
        assertTrue(yml.getBoolean("Builders.isGuild"));
        // The upgrade costs 250000 points: Builders goes from 300000 to 50000, gets isGuild true
        // and a becameGuild entry, and then ranks second.
        assertEquals(50000, yml.getDouble("Builders.points"));
        assertTrue(yml.contains("Builders.becameGuild"));
        // The upgrade announcement is broadcast to players within 1200 ticks.
        assertTrue(after(alex, 1200).contains("[JavaBot] \"Builders\" has been upgraded to a guild!"));
        assertTrue(run(alex, "Alex: /group leaderboard").endsWith("[1] Miners / 500,000\n[2] Builders / 50,000\n[3] Farmers / 100"));
        assertEquals(List.of("leaderboard", "vault", "upgrade"), tab(alex, "group", ""));
    }

    @Test
    void b23AssassinsAddListCheckRemove() {
        // The assassin list is static and could hold players from another test, so it is emptied
        // first.
        Assassins.getAssassinsLinkedList().clear();
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        join("Dave");
        assertTrue(run(alex, "Alex: /as").contains("Sign ups are closed."));
        perm("Bob", "java.mod", "java.gamemod", "java.admin");
        assertEquals("Assassins is disabled. Use /toggle assassins to enable.", run(bob, "Bob: /as list"));
        run(bob, "Bob: /toggle assassins");
        assertTrue(run(bob, "Bob: /as add Zed").startsWith("Zed has never joined Java Survival."));
        run(bob, "Bob: /as add Alex");
        run(bob, "Bob: /as add Carl");
        // The trailing 1 inserts Dave at index 1, between Alex and Carl, giving the ring Alex →
        // Dave → Carl, where the last player targets the first.
        assertEquals("[Assassins] Dave is now an assassin.", run(bob, "Bob: /as add Dave 1"));
        assertTrue(run(bob, "Bob: /as add Alex").startsWith("[Assassins] Alex is already an assassin."));
        assertTrue(run(bob, "Bob: /as list").contains("Alex → Dave → Carl → "));
        // Carl, last in the list, targets Alex, the first.
        assertTrue(run(bob, "Bob: /as check Carl").startsWith("[Assassins] Carl's target is Alex."));
        assertEquals("[Assassins] Your target is Dave", run(alex, "Alex: /as"));

        // Console output is captured while the removal runs because sounds played to players are
        // printed to System.out; the original stream is restored in finally even if the assertion
        // fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            // Bob runs the removal, but the reply checked is Alex's: losing his target Dave, Alex
            // is given Dave's target, Carl.
            assertEquals("[Assassins] Target eliminated!\n[Assassins] You have been assigned a new target: Carl", run(alex, "Bob: /as remove Dave"));
        } finally {
            System.setOut(out);
        }
        // Every joined player, including Bob and the removed Dave, hears the thunder sound.
        for (String name : List.of("Alex", "Bob", "Carl", "Dave")) {
            assertTrue(console.toString().contains("[sound to " + name + "] ENTITY_LIGHTNING_BOLT_THUNDER"), name);
        }
        // The saved ring keeps the remaining players' UUIDs in ring order.
        assertEquals(List.of(uuid(alex), uuid(carl)), data("assassintargets.yml").getStringList("assassins"));
        // The Discord user fetched by this id receives a direct message naming who removed Dave.
        assertTrue(DiscordUtil.getMemberById("100000000000000000").getUser().messages.contains("Dave was eliminated manually by Bob."));
    }

    @Test
    void b24NickguardClaimLifecycle() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        assertEquals("[JavaGuard] You don't have permission to do that.", run(alex, "Alex: /ng pos1"));
        perm("Bob", "java.gamemod", "javaguard.manage.claims");
        // Console move lines place Bob, and pos1 and pos2 take his current position, so the
        // corners here are 0,64,0 and 10,64,10.
        Console.run("Bob moves 0 64 0");
        run(bob, "Bob: /ng pos1");
        assertEquals("[JavaGuard] Missing position 2.", run(bob, "Bob: /ng create base"));
        Console.run("Bob moves 10 64 10");
        // /guard reaches the same command as /ng.
        assertEquals("[JavaGuard] Position 2 set.", run(bob, "Bob: /guard pos2"));
        assertEquals("[JavaGuard] That player has never joined the server before.", run(bob, "Bob: /ng create base Zed"));
        assertEquals("[JavaGuard] Successfully created protection 'base'.", run(bob, "Bob: /ng create base Alex"));
        assertEquals("[JavaGuard] A protection with that name already exists.", run(bob, "Bob: /ng create base Alex"));
        assertEquals("[JavaGuard] Your protections:\n- base", run(alex, "Alex: /ng list"));
        // The console can run list without failing, even though it owns no claims.
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "ng list"), "the console owns no claims");

        // 5,64,5 lies inside the claim, so an untrusted player's placement is refused with the
        // owner's name, and after trust the reply is empty.
        assertEquals("This area is protected by Alex.", run(carl, "Carl places STONE 5 64 5"));
        assertEquals("[JavaGuard] You trusted Carl within \"base\".", run(alex, "Alex: /ng trust base Carl"));
        assertEquals("", run(carl, "Carl places STONE 5 64 5"));
        assertTrue(run(bob, "Bob: /ng info base").contains("> 1 trusted players: Carl"));
        run(alex, "Alex: /ng untrust base Carl");
        assertEquals("This area is protected by Alex.", run(carl, "Carl breaks STONE 5 64 5"));

        // Ownership moves to Carl, so the later rename notice goes to Carl.
        assertEquals("[JavaGuard] Set Carl as the owner of base.", run(bob, "Bob: /ng setowner base Carl"));
        run(bob, "Bob: /ng setflag base true");
        assertTrue(data("claims.yml").getBoolean("base.isCommunityClaim"));
        // Bob stands inside the claim, so rename selects the claim by his position without naming
        // it.
        Console.run("Bob moves 5 64 5");
        assertEquals("[JavaGuard] Your protection has been renamed from \"base\" to \"home\" by Bob.", run(carl, "Bob: /ng rename home"));
        Console.run("Bob moves 20 64 20");
        run(bob, "Bob: /ng pos2");
        // Resize updates the existing claim to the new pos2 of 20,64,20, keeping the single key
        // home in claims.yml.
        assertEquals("[JavaGuard] Successfully resized claim 'home'.", run(bob, "Bob: /ng resize home"));
        YamlConfiguration yml = data("claims.yml");
        assertEquals(List.of("home"), List.copyOf(yml.getKeys(false)));
        assertEquals(20, yml.getInt("home.x2"));
        assertEquals(uuid(carl), yml.getString("home.owner"));
        // delete without a name uses the claim at Bob's position and first asks for confirmation.
        assertTrue(run(bob, "Bob: /ng delete").contains("You are about to DELETE \"home\"."));
        assertEquals("[JavaGuard] You have successfully deleted the claim \"home\".", run(bob, "Bob: /ng delete confirmclaimdelete"));
        assertTrue(data("claims.yml").getKeys(false).isEmpty());
        // Alex, who lacks the manage node, is offered only the owner subcommands.
        assertEquals(List.of("trust", "untrust", "info", "list"), tab(alex, "ng", ""));
    }
}
