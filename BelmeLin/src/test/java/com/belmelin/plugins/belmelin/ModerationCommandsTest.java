/*
 * Runs staff commands as a player with the rank the command checks and as one without it. Tests
 * check refusal text, usage lines, output, and the YAML files the commands write. grant sets
 * permissions before commands run. Output is read with run, runAsync when replies come from async
 * tasks, or tick when results land on later server ticks. stop and co are wrapped in
 * Builtins.COMMANDS so calls are recorded and the originals still run. Static reboot and
 * ignore-list state is reset after every test.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.modcommands.RebootConfirm;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Utils;

import github.scarsz.discordsrv.DiscordSRV;
import standin.Builtins;
import standin.Console;

/** The staff commands S13-S24 of jobs.md, each run by a player with the rank its code checks and by one without it. */
class ModerationCommandsTest extends ServerTest {

    /** The reboot flag and the alert ignore list are statics of the plug-in's classes, kept across tests. */
    @AfterEach
    void clearStatics() {
        // A reboot left pending or a player left ignored would otherwise change the next test's
        // joins and alerts.
        RebootConfirm.rebootInProgress = false;
        ModCommandBase.noAlerts.clear();
    }

    static void grant(String name, String... nodes) {
        // One permission command per node, run as console; passing no nodes does nothing.
        for (String node : nodes) Console.run("/lp user " + name + " permission set " + node);
    }

    /** What the player got from the line and from the async tasks it started. */
    String runAsync(Player player, String line) {
        int before = player.received().size();
        Console.run(line);
        // Waiting for async tasks lets their replies land before the messages are collected.
        server.getScheduler().awaitAsync();
        return since(player, before);
    }

    /** What the player got while the server ran n ticks. */
    String tick(Player player, int n) {
        int before = player.received().size();
        server.tick(n);
        return since(player, before);
    }

    static String since(Player player, int before) {
        // Joins messages from the index onward with newlines; if nothing arrived the result is an
        // empty string.
        return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
    }

    YamlConfiguration yml(String name) {
        // The file is read on each call, so it shows what a command last saved.
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/" + name));
    }

    @Test
    void s13LagShowsTicksPerSecondAndTheOnlineList() {
        Player alex = join("Alex"), bob = join("Bob");
        // java.mod admits Alex; Bob has no rank and is refused.
        grant("Alex", "java.mod");
        assertEquals("Only moderators can use that command.", run(bob, "Bob: /lag"));
        String lag = run(alex, "Alex: /lag");
        assertTrue(lag.startsWith("TPS from last 1m, 5m, 15m: "), lag);
        // 2/20 is two players online out of a cap of 20.
        assertTrue(lag.contains("Online players: 2/20") && lag.contains("Alex") && lag.contains("Bob"), lag);
    }

    @Test
    void s14FindPistonsCountsExtensionsPerPlayerInThePistonsChunk() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        // java.shadowmod is enough for /findpistons; with no extensions yet, the empty message
        // shows.
        grant("Alex", "java.shadowmod");
        assertEquals("Only moderators can use that command.", run(bob, "Bob: /findpistons"));
        assertEquals("No piston extensions were found.", run(alex, "Alex: /findpistons"));
        // Alex moves far away, out of the piston's chunk, so he is never counted.
        Console.run("Alex moves 900 70 900");
        // The piston block sits two blocks along X from Bob, at height 64.
        var piston = bob.getWorld().getBlockAt(bob.getLocation().getBlockX() + 2, 64, bob.getLocation().getBlockZ());
        for (int i = 0; i < 3; i++) {
            Bukkit.getPluginManager().callEvent(new BlockPistonExtendEvent(piston));
            server.tick(1); // players are found in the chunk when the count runs
            // Carl leaves after the second count, so he gets 2 of the 3 extensions and Bob gets
            // all 3.
            if (i == 1) Console.run("Carl moves 500 70 500");
        }
        String counts = run(alex, "Alex: /findpistons");
        // Only players with a count are listed, each with that count.
        assertEquals("Piston extensions per player: \nBob: 3\nCarl: 2", counts);
    }

    @Test
    void s15RebootAnnouncesKicksAndStopsUnlessCancelled() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        grant("Alex", "java.mod");
        // Carl's java.chatmod is not enough for /reboot.
        grant("Carl", "java.chatmod");
        server.tick(40); // the welcome lines of the joins
        List<String> stops = new ArrayList<>();
        var stop = Builtins.COMMANDS.get("stop");
        // The wrapper records who sent stop and then runs the original, so a test can check
        // whether and when stop happened.
        Builtins.COMMANDS.put("stop", (sender, args) -> { stops.add(sender.getName()); stop.accept(sender, args); });

        assertEquals("Only moderators can use that command.", run(carl, "Carl: /reboot confirm"));
        assertTrue(run(alex, "Alex: /reboot").contains("Type /reboot confirm to continue."));
        // With no reboot pending, cancel has nothing to do; a second confirm while one is pending
        // is refused.
        assertEquals("There's nothing to cancel.", run(alex, "Alex: /reboot cancel"));
        run(alex, "Alex: /reboot confirm");
        assertTrue(run(alex, "Alex: /reboot confirm").startsWith("There's already a reboot in progress!"));
        // The first notice reaches Bob one tick after the confirm.
        assertEquals("[JavaBot] Notice: The server will reboot in 60 seconds.", tick(bob, 1));
        run(alex, "Alex: /reboot cancel");
        // After the cancel, 1300 ticks bring only the cancel notice; no one is kicked and stop
        // never runs.
        assertEquals("[JavaBot] Alex has cancelled the server reboot.", tick(bob, 1300));
        assertTrue(bob.isOnline() && stops.isEmpty());

        run(alex, "Alex: /reboot confirm");
        // Counting from the confirm, all four notices arrive within 1239 ticks, players are kicked
        // at tick 1240, and stop runs as CONSOLE at tick 1300.
        assertEquals("[JavaBot] Notice: The server will reboot in 60 seconds.\n[JavaBot] The server will reboot in 30 seconds.\n"
                + "[JavaBot] The server will reboot in 15 seconds. Please sign off now.\n[JavaBot] The server is rebooting...", tick(bob, 1239));
        assertTrue(bob.isOnline());
        server.tick(1);
        assertTrue(Bukkit.getOnlinePlayers().isEmpty());
        // No stop after 59 more ticks shows it comes exactly 60 ticks after the kick.
        server.tick(59);
        assertTrue(stops.isEmpty());
        server.tick(1);
        assertEquals(List.of("CONSOLE"), stops);
    }

    @Test
    void s16StaffChatReachesStaffWithModeratorStatusOnly() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        // java.gamemod lets Alex use /a; Carl, with java.chatmod and moderator on, receives staff
        // chat.
        grant("Alex", "java.gamemod");
        grant("Carl", "java.chatmod");
        run(carl, "Carl: /toggle moderator");
        assertTrue(run(bob, "Bob: /a hi").startsWith("Only moderators can use that command."));
        assertEquals("Usage: /a <message>", run(carl, "Carl: /a"));
        int before = alex.received().size();
        // Carl gets Alex's message with a trailing space. Alex, whose moderator status is still
        // off, gets a confirmation noting that, then the usage line.
        assertEquals("[Staff] Alex: hello team ", run(carl, "Alex: /a hello team"));
        assertEquals("Message sent to staff chat. (moderator status is toggled off!)\n/a <message>", since(alex, before));
        run(alex, "Alex: /toggle moderator");
        // From the console the sender reads "Console", and the reply comes after the async tasks.
        assertTrue(runAsync(alex, "/a from console").startsWith("[Staff] Console: from console "));
        // Bob is not staff, so Carl's staff message never reaches him.
        assertTrue(run(bob, "Carl: /a hi all").isEmpty());
        // The console's message is also posted to the DiscordSRV channel named "staff-chat".
        assertTrue(DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("staff-chat").messages.stream()
                .map(ChatColor::stripColor).toList().contains("[Staff] Console: from console "));
    }

    @Test
    void s17CheckShowsAnOnlinePlayersIp() {
        Player alex = join("Alex"), bob = join("Bob");
        join("Carl");
        // java.chatmod is enough for /check.
        grant("Alex", "java.chatmod");
        assertTrue(run(bob, "Bob: /check Alex").startsWith("Only moderators can use that command."));
        assertEquals("Usage: /check <player>", run(alex, "Alex: /check"));
        assertEquals("That player isn't online.", run(alex, "Alex: /check Nobody"));
        assertTrue(run(alex, "Alex: /check Bob").startsWith("Bob's IP is 127.0.0.1"));
        // Lookup ignores case: "carl" finds Carl and prints the stored name.
        assertTrue(run(alex, "Alex: /check carl").startsWith("Carl's IP is 127.0.0.1"));
    }

    @Test
    void s18NewListsNewPlayersAndWhoTypedRules() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        grant("Alex", "java.gamemod");
        // 20*3600*6 ticks is six hours, so Carl no longer counts as new and is left off the list.
        carl.setStatistic(Statistic.PLAY_ONE_MINUTE, 20 * 3600 * 6);
        assertTrue(run(bob, "Bob: /new").startsWith("Only moderators can use that command."));
        // Bob typing /rules makes his line end with "/rules".
        run(bob, "Bob: /rules");
        List<String> lines = List.of(run(alex, "Alex: /new").split("\n"));
        assertEquals("There are 2 new players online.", lines.get(0));
        assertTrue(lines.get(1).startsWith("> Alex 0m (x") && !lines.get(1).contains("/rules"), lines.get(1));
        assertTrue(lines.get(2).startsWith("> Bob 0m (x") && lines.get(2).endsWith(") /rules "), lines.get(2));
        // Four lines in all: the header, Alex, Bob and one more.
        assertEquals(4, lines.size());
    }

    @Test
    void s19IgnoreAlertsTogglesAPlayerOnTheIgnoreList() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl");
        join("Dan");
        // Dan joins and quits, so he is known to the server but offline.
        Console.run("quit Dan");
        grant("Alex", "java.gamemod");
        grant("Carl", "java.chatmod");
        run(carl, "Carl: /toggle moderator");
        assertTrue(run(bob, "Bob: /ignorealerts Carl").startsWith("Only moderators can use that command."));
        assertEquals("Usage: /ignorealerts <player>", run(alex, "Alex: /ignorealerts"));
        assertEquals("Can't find player Nobody.", run(alex, "Alex: /ignorealerts Nobody"));
        // Carl, with moderator on, is the one who gets the alert.
        assertEquals("[!] Alex disabled moderator alerts for Bob.", run(carl, "Alex: /ignorealerts Bob"));
        assertTrue(Utils.playerInAlertIgnoreList(bob));
        run(alex, "Alex: /ignorealerts Dan");
        // Dan is offline, so he is added to the list by UUID.
        assertTrue(ModCommandBase.noAlerts.contains(Bukkit.getOfflinePlayer("Dan").getUniqueId()));
        // Another staff member's run removes Bob again, so the list is shared by all staff.
        assertEquals("[!] Carl re-enabled moderator alerts for Bob.", run(carl, "Carl: /ignorealerts Bob").split("\n")[0]);
        assertFalse(Utils.playerInAlertIgnoreList(bob));
    }

    @Test
    void s20DashboardCountsJoinsPeakAndBansSinceBoot() {
        Player alex = join("Alex"), bob = join("Bob");
        grant("Alex", "java.chatmod");
        assertTrue(run(bob, "Bob: /dashboard").startsWith("Only moderators can use that command."));
        BanList bans = Bukkit.getBanList(BanList.Type.NAME);
        // Old's ban is dated to the epoch, before this server booted, so only Dan's ban is
        // counted.
        bans.addBan("Old", "spam", null, "Alex").setCreated(new Date(0));
        bans.addBan("Dan", "griefing", null, "Alex");
        String dashboard = run(alex, "Alex: /dashboard");
        assertTrue(dashboard.startsWith("--------------- Daily Mod Dashboard ---------------\n> Last server restart: just now!\n> New player joins: "), dashboard);
        assertTrue(dashboard.contains("> Players banned: 1\n"), dashboard);
    }

    @Test
    void s21ParxuhRanksBanSources() {
        Player alex = join("Alex"), bob = join("Bob");
        grant("Alex", "java.shadowmod");
        assertTrue(run(bob, "Bob: /parxuh").startsWith("Only moderators can use that command."));
        BanList bans = Bukkit.getBanList(BanList.Type.NAME);
        // Bans are grouped by source and ranked by count, most first: Alex 2, JavaBot 1.
        bans.addBan("Dan", "griefing", null, "JavaBot");
        bans.addBan("Eve", "spam", null, "Alex");
        bans.addBan("Fay", "spam", null, "Alex");
        assertEquals(List.of("----- Ban Leaderboard -----", "[1] Alex / 2", "[2] JavaBot / 1"),
                runAsync(alex, "Alex: /parxuh").lines().toList());
    }

    @Test
    void s22MuteBlocksChatUntilUnmutedAndListsMutes() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl"), dan = join("Dan");
        grant("Carl", "java.chatmod");
        assertTrue(run(bob, "Bob: /mute Alex").startsWith("Only moderators can use that command."));
        assertEquals("Usage: /mute <player>", run(carl, "Carl: /mute"));
        assertEquals("That player has never joined Java Survival before.", run(carl, "Carl: /mute Nobody"));
        assertEquals("Muted player \"Bob\".", run(carl, "Carl: /mute Bob"));
        // A plain mute is stored in muteYml.yml as type "regular" under Bob's UUID.
        assertEquals("regular", yml("muteYml.yml").getString(bob.getUniqueId() + ".type"));
        assertEquals("You are muted. You cannot talk in chat.", run(bob, "Bob: hello"));
        // Others see nothing of a muted player's chat.
        assertTrue(run(alex, "Bob: hello").isEmpty());
        // "10m" makes a timed mute, so Dan is told how much time is left.
        assertTrue(run(carl, "Carl: /mute Dan 10m").startsWith("Muted player \"Dan\" for "));
        assertTrue(run(dan, "Dan: hi").startsWith("You are muted. Time remaining: "));
        assertEquals("Shadow muted Alex.", run(carl, "Carl: /smute Alex").split("\n")[0]);
        String list = run(carl, "Carl: /mutelist");
        // The list shows Bob as permanent, Dan as timed and Alex as shadow.
        assertTrue(list.startsWith("Muted players:\n> Carl muted Bob. (permanent)\n> Carl muted Dan. (") && list.contains("> Carl muted Alex. (shadow)"), list);

        // Completion offers only muted players whose names match the prefix regardless of case, so
        // "d" gives Dan.
        assertEquals("[Dan]", server.getPluginCommand("unmute").tabComplete(carl, "unmute", new String[] {"d"}).toString());
        assertTrue(run(bob, "Carl: /unmute Bob").startsWith("You have been unmuted by a staff member."));
        // Bob is told of his unmute; a second unmute reports he is not muted, and his chat gets
        // through again.
        assertEquals("That player is not muted.", run(carl, "Carl: /unmute Bob"));
        assertEquals("Bob: hello", run(alex, "Bob: hello"));
        run(carl, "Carl: /unmute Dan");
        run(carl, "Carl: /unmute Alex");
        // With all three unmuted, the list reports that no one is muted.
        assertEquals("No players are muted at the moment.", run(carl, "Carl: /mutelist"));
    }

    @Test
    void s23ToggleFlipsEachSettingInConfigYml() throws Exception {
        Player alex = join("Alex"), bob = join("Bob"), eve = join("Eve");
        grant("Alex", "java.gamemod");
        grant("Eve", "java.gamemod", "java.admin");
        // Bob has no staff rank, so even the bare menu is refused.
        assertTrue(run(bob, "Bob: /toggle").startsWith("Only staff can use that command."));
        String menu = run(alex, "Alex: /toggle");
        assertTrue(menu.contains("> /toggle autobans JavaBot autobans (Disabled)\n") && menu.endsWith("> /toggle doublepoints Double points (Disabled)"), menu);

        String uuid = alex.getUniqueId().toString();
        // Each toggle name is paired with its config.yml path: server settings under
        // serverToggles, per-player settings under playerToggles.<uuid>.
        String[][] toggles = {{"autobans", "serverToggles.autoBan"}, {"discordpings", "serverToggles.discordPings"},
                {"lowtpswarnings", "serverToggles.lowTpsWarnings"}, {"noobwhitelist", "serverToggles.noobWhitelist"},
                {"moderator", "playerToggles." + uuid + ".modStatus"}, {"typo", "playerToggles." + uuid + ".toggleTypo"},
                {"staffchat", "playerToggles." + uuid + ".staffChat"}};
        for (String[] toggle : toggles) {
            // Each setting starts off, so the first run turns it ON and writes true to its path.
            assertTrue(run(alex, "Alex: /toggle " + toggle[0]).startsWith("You toggled " + toggle[0] + " ON."));
            assertTrue(yml("config.yml").getBoolean(toggle[1]), toggle[0]);
        }
        // Names match regardless of case, so "TYPO" turns typo back off and writes false.
        assertEquals("You toggled typo OFF.", run(alex, "Alex: /toggle TYPO"));
        assertFalse(yml("config.yml").getBoolean("playerToggles." + uuid + ".toggleTypo"));
        // The admin toggles need java.admin: Alex is refused and Eve turns each one on.
        for (String admin : new String[] {"assassins", "commandspy", "pmspy", "doublepoints"}) {
            assertTrue(run(alex, "Alex: /toggle " + admin).startsWith("Only admins can toggle that setting."));
            assertTrue(run(eve, "Eve: /toggle " + admin).startsWith("You toggled " + admin + " ON."));
        }
        assertTrue(BelmeLin.getToggleState(Toggle.ASSASSINS) && BelmeLin.getToggleState(Toggle.DOUBLE_POINTS));
        // PM spy is per player, on for Eve only, while assassins and double points are
        // server-wide.
        assertTrue(BelmeLin.getToggleState(eve, Toggle.PM_SPY) && !BelmeLin.getToggleState(alex, Toggle.PM_SPY));
        // An unknown name prints just "/toggle".
        assertEquals("/toggle", run(alex, "Alex: /toggle nosuch"));
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "toggle"), "the console gets the server toggles alone");

        var toggle = server.getPluginCommand("toggle");
        // Alex, without java.admin, is offered the seven other toggles in menu order. Eve's "D"
        // matches both names, including the admin-only doublepoints, regardless of case. Bob gets
        // nothing.
        assertEquals("[autobans, discordpings, lowtpswarnings, noobwhitelist, moderator, typo, staffchat]", toggle.tabComplete(alex, "toggle", new String[] {""}).toString());
        assertEquals("[discordpings, doublepoints]", toggle.tabComplete(eve, "toggle", new String[] {"D"}).toString());
        assertEquals("[]", toggle.tabComplete(bob, "toggle", new String[] {""}).toString());
    }

    @Test
    void s24JavaBotBlockListStrikesCrimesAndBan() {
        Player alex = join("Alex"), vik = join("Vik"), carl = join("Carl"), eve = join("Eve");
        join("Jo");
        grant("Alex", "java.mod", "java.gamemod");
        grant("Carl", "java.chatmod");
        grant("Eve", "java.mod", "java.gamemod", "java.admin");
        // Alex turns moderator on so that JavaBot alerts reach him.
        run(alex, "Alex: /toggle moderator");
        // Carl's java.chatmod alone does not admit him to /javabot.
        assertEquals("Only moderators can use that command.", run(carl, "Carl: /javabot"));
        String menu = run(alex, "Alex: /javabot");
        assertTrue(menu.contains(">> resetstrikes - Reset JavaBot the strikes list.\n>> crimelist - Display a list of crimes for a player\n"
                + ">> JavaBot's anti-griefing autoban is currently Disabled."), menu);

        assertTrue(run(alex, "Alex: /javabot ignore").startsWith("Usage: /javabot ignore <player>"));
        // Vik goes on the ignore list; an unknown name or a repeat is refused with its own
        // message.
        assertEquals("Successfully disabled JavaBot responses for Vik.", run(alex, "Alex: /javabot ignore Vik"));
        assertTrue(run(alex, "Alex: /javabot ignore Nobody").startsWith("That player has never joined Java Survival before."));
        assertTrue(run(alex, "Alex: /javabot ignore Vik").startsWith("JavaBot is already ignoring Vik."));
        var javabot = server.getPluginCommand("javabot");
        // After "unignore", completion offers only ignored players, here Vik.
        assertEquals("[Vik]", javabot.tabComplete(alex, "javabot", new String[] {"unignore", ""}).toString());
        assertTrue(run(alex, "Alex: /javabot unignore Vik").startsWith("Successfully re-enabled JavaBot responses for Vik."));
        assertTrue(run(alex, "Alex: /javabot unignore Vik").startsWith("JavaBot is not ignoring Vik."));

        // Block names ignore case and are stored in upper case. setstrikes replaces CHEST's value
        // with 40 and answers with "Added" text, and an unknown block name is rejected.
        assertTrue(run(alex, "Alex: /javabot addblock chest 30").startsWith("Added the block CHEST with a strike value of 30."));
        assertTrue(run(alex, "Alex: /javabot addblock TNT 20").startsWith("Added the block TNT with a strike value of 20."));
        assertTrue(run(alex, "Alex: /javabot addblock DIRTY 5").startsWith("Error: That's not a valid Minecraft block."));
        assertTrue(run(alex, "Alex: /javabot setstrikes chest 40").startsWith("Added the block CHEST with a strike value of 40."));
        assertTrue(run(alex, "Alex: /javabot checkblock CHEST").startsWith("The block CHEST has a strike value of 40."));
        assertTrue(run(alex, "Alex: /javabot removeblock tnt").startsWith("Removed the block TNT from JavaBot's monitoring list."));
        assertTrue(run(alex, "Alex: /javabot checkblock TNT").startsWith("That block is not being monitored by JavaBot."));
        // After TNT is removed, monitoredBlocks.yml holds only CHEST with 40.
        assertEquals("{CHEST=40}", yml("monitoredBlocks.yml").getValues(false).toString());
        assertEquals("[CHEST]", javabot.tabComplete(alex, "javabot", new String[] {"checkblock", "c"}).toString());
        // Subcommands starting with "c" come back in this order; Carl, without the rank, is
        // offered none.
        assertEquals("[clearstrikes, checkblock, crimelist]", javabot.tabComplete(alex, "javabot", new String[] {"c"}).toString());
        assertEquals("[]", javabot.tabComplete(carl, "javabot", new String[] {""}).toString());

        // Each chest break adds 40 strikes, so Vik reaches 80 and Jo 40, both below the 100 shown
        // as the limit.
        run(alex, "Alex: /toggle autobans");
        Console.run("Vik breaks CHEST 5 64 5");
        Console.run("Vik breaks CHEST 6 64 5");
        Console.run("Jo breaks CHEST 7 64 5");
        String strikes = run(alex, "Alex: /javabot strikes");
        assertTrue(strikes.contains("- Vik: 80/100") && strikes.contains("- Jo: 40/100"), strikes);
        // The crime list shows each break with the running total, 40 and then 80.
        assertTrue(run(alex, "Alex: /javabot crimelist Vik").startsWith("Crimes logged by JavaBot for Vik:\n- Broke CHEST: 5x, 64y, 5z (40)\n- Broke CHEST: 6x, 64y, 5z (80)"));
        assertTrue(run(alex, "Alex: /javabot crimelist Carl").startsWith("No strikes found for Carl."));
        assertTrue(run(alex, "Alex: /javabot clearstrikes Carl").startsWith("Carl is not currently on JavaBot's radar."));
        run(alex, "Alex: /javabot clearstrikes Jo");
        // With Jo cleared, completion after "strikes" lists only Vik.
        assertEquals("[Vik]", javabot.tabComplete(alex, "javabot", new String[] {"strikes", ""}).toString());

        // resetstrikes is admin-only. Without "confirm", or with any other word, Eve only gets the
        // prompt; with it, staff are told and strikes.yml is emptied.
        assertTrue(run(alex, "Alex: /javabot resetstrikes confirm").startsWith("Only admins can use that command."));
        assertTrue(run(eve, "Eve: /javabot resetstrikes").contains("To confirm, type /javabot resetstrikes confirm."));
        assertTrue(run(eve, "Eve: /javabot resetstrikes yes").contains("To confirm this command, type /javabot resetstrikes confirm."));
        assertTrue(run(alex, "Eve: /javabot resetstrikes confirm").startsWith("[!] Eve reset the JavaBot strikes list."));
        assertTrue(run(alex, "Alex: /javabot strikes").startsWith("JavaBot hasn't detected any griefing recently."));
        assertTrue(yml("strikes.yml").getKeys(false).isEmpty());

        List<String> rollbacks = new ArrayList<>();
        var co = Builtins.COMMANDS.get("co");
        // The wrapper records each co command's arguments, then runs the original.
        Builtins.COMMANDS.put("co", (sender, args) -> { rollbacks.add(String.join(" ", args)); co.accept(sender, args); });
        assertTrue(run(alex, "Alex: /javabot ban Nobody").startsWith("That player is not online."));
        // Vik stays online for 79 ticks and is gone at tick 80, banned with JavaBot as the source.
        // By tick 300, two co commands are recorded in order: one for Vik, then one for
        // #fire,#lava.
        run(alex, "Alex: /javabot ban Vik");
        server.tick(79);
        assertTrue(vik.isOnline());
        server.tick(1);
        assertFalse(vik.isOnline());
        assertEquals("JavaBot", Bukkit.getBanList(BanList.Type.NAME).getBanEntry("Vik").getSource());
        server.tick(220);
        assertEquals(List.of("rb user:Vik t:5m r:100", "rb user:#fire,#lava t:5m r:50"), rollbacks);
    }
}
