/*
 * Boots a new server for each test in its own temporary folder, loads and enables the plug-in from
 * the plugin.yml on the test classpath, joins Alex and Bob and makes Alex an op. Tests send /fish
 * lines and "X fishes ITEM" catch lines through the console, advance time with server.tick, and
 * read back chat text and YAML files under plugins/JavaFishEvent. restart() shuts down and boots
 * again on the same folder, so anything the plug-in saved is loaded back. At 20 ticks per second,
 * 1200 ticks make one minute.
 */
package me.lornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * The /fish jobs (F1-F18) through the plug-in as onEnable wires it: Alex is an op, Bob a plain player.
 */
class JavaFishEventTest {
	/**
	 * Created once per test and kept across restart() so that saved files carry over.
	 */
	private File folder;
	private Server server;
	private Player alex, bob;

	@BeforeEach
	void start() throws Exception {
		folder = Files.createTempDirectory("server").toFile();
		boot();
		Console.run("op Alex");
	}

	private void boot() throws Exception {
		server = Server.start(folder);
		server.loadPlugin(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
		server.enablePlugins();
		// One tick plus waiting for async tasks lets work scheduled during enable finish before
		// the players join.
		server.tick(1);
		server.getScheduler().awaitAsync();
		Console.run("join Alex");
		Console.run("join Bob");
		alex = Bukkit.getPlayerExact("Alex");
		bob = Bukkit.getPlayerExact("Bob");
	}

	private void restart() throws Exception {
		server.shutdown();
		boot();
	}

	/** Runs a console line and returns what the player received meanwhile, colours stripped. */
	private String run(Player player, String line) {
		// Only messages that arrive after this count are returned, so earlier chat never leaks
		// into the result.
		int before = player.received().size();
		Console.run(line);
		return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
	}

	private String fish(Player player, String command) {
		// An empty command sends a bare /fish, which shows the leaderboard.
		return run(player, player.getName() + ": /fish " + command);
	}

	private String file(String name) throws Exception {
		File file = new File(folder, "plugins/JavaFishEvent/" + name);
		// A missing file reads as "", so contains-asserts fail cleanly instead of throwing.
		return file.exists() ? Files.readString(file.toPath()) : "";
	}

	private boolean hasHead(Player player) {
		for(ItemStack item : player.getInventory().getContents()) {
			// A mini block is recognised as a player head whose display name contains "Mini ".
			if(item != null && item.getType() == Material.PLAYER_HEAD && item.getItemMeta().getDisplayName().contains("Mini ")) return true;
		}
		return false;
	}

	@Test
	void f1LeaderboardRanksByDoubloons() {
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		Console.run("Bob fishes NAUTILUS_SHELL");
		// COD is worth 2 and NAUTILUS_SHELL 30, so Bob ranks above Alex.
		assertTrue(fish(bob, "").contains("Doubloon Leaderboard\n1. Bob - 30 doubloons\n2. Alex - 2 doubloons"));
	}

	@Test
	void f2StartAnnouncesAnHour() {
		// Started from the console, the event announces "CONSOLE" as its starter and runs for one
		// hour.
		assertTrue(run(bob, "/fish start").contains("CONSOLE has started the fishing event!"));
		assertTrue(fish(bob, "time").contains("Time remaining: 1h0m0s"));
		assertTrue(fish(alex, "start").contains("already running"));
	}

	@Test
	void f3EndAnnouncesAndSavesBooty() throws Exception {
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		assertTrue(fish(alex, "end").contains("Alex has ended the fishing event!"));
		assertTrue(file("booty.yml").contains(alex.getUniqueId().toString()));
		assertTrue(fish(alex, "end").contains("The event isn't running at the moment."));
	}

	@Test
	void f4AddTimeIsCappedAtFiveHoursACall() {
		Console.run("/fish start");
		assertTrue(fish(alex, "add 5").contains("Time remaining: 1h5m0s"));
		// Each add is capped at 300 minutes, so adding 400 gives 1h5m + 5h = 6h5m.
		assertTrue(fish(alex, "add 400").contains("Time remaining: 6h5m0s"));
	}

	@Test
	void f5RemoveTimeDownToZeroEndsTheEvent() {
		Console.run("/fish start");
		assertTrue(fish(alex, "remove 5").contains("Time remaining: 55m0s"));
		// Removing 100 minutes from 55 clamps at 0, and the next second of ticks ends the event.
		assertTrue(fish(alex, "remove 100").contains("Time remaining: 0"));
		server.tick(20);
		assertTrue(fish(alex, "time").contains("isn't running"));
	}

	@Test
	void f6PauseStopsTheCountdownAndScoring() {
		Console.run("/fish start");
		assertTrue(fish(alex, "pause").contains("Alex has paused the fishing event!"));
		// A minute spent paused neither counts down nor scores the catch. After the resume, a
		// minute takes the time to 59m.
		server.tick(1200);
		Console.run("Alex fishes COD");
		assertTrue(fish(alex, "time").contains("Time remaining: 1h0m0s (paused)"));
		assertTrue(fish(alex, "stats").contains("Doubloons: 0"));
		assertTrue(fish(alex, "pause").contains("Alex has resumed the fishing event!"));
		server.tick(1200);
		assertTrue(fish(alex, "time").endsWith("Time remaining: 59m0s"));
	}

	@Test
	void f7TimeRemainingCountsDown() {
		assertTrue(fish(bob, "time").contains("isn't running"));
		Console.run("/fish start");
		// 20 × 65 ticks is 65 seconds, so 1h0m0s falls to 58m55s.
		server.tick(20 * 65);
		// a subcommand that ran is followed by no usage text
		assertTrue(fish(bob, "time").endsWith("Time remaining: 58m55s"));
	}

	@Test
	void f8HelpListsWhatTheSenderMayUse() {
		String op = fish(alex, "help"), plain = fish(bob, "help");
		assertTrue(op.contains("/fish start") && op.contains("/fish clear [confirm]"));
		assertTrue(plain.contains("/fish stats [player]") && plain.contains("/fish time"));
		assertFalse(plain.contains("/fish start") || plain.contains("/fish setchance"));
	}

	@Test
	void f9SetChanceIsUsedByFishingAndSaved() throws Exception {
		Console.run("/fish start");
		assertTrue(fish(alex, "setchance 100").contains("The booty chance is now 100%."));
		assertTrue(file("config.yml").contains("bootyChance: 100"));
		assertTrue(run(alex, "Alex fishes COD").contains("Ye fished up some extra booty: Mini "));
		assertTrue(hasHead(alex));
		fish(alex, "setchance 0");
		// At a chance of 0 no booty comes, so Bob hears nothing at all from his catch.
		assertEquals("", run(bob, "Bob fishes COD"));
		assertFalse(hasHead(bob));
	}

	@Test
	void f10ClearCopiesThenClearsAfterConfirmation() throws Exception {
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		// A confirm with no pending clear is refused. A plain clear only asks for confirmation and
		// leaves the data in place.
		assertTrue(fish(alex, "clear confirm").contains("You don't have anything to confirm."));
		assertTrue(fish(alex, "clear").contains("/fish clear confirm"));
		assertTrue(fish(alex, "stats").contains("Doubloons: 2"));
		assertTrue(fish(alex, "clear confirm").contains("All fishing event data has been cleared."));
		// The confirmed clear saves a copy of the booty before emptying booty.yml, and the empty
		// state outlasts a restart.
		assertTrue(file("doubloonsLeaderboardCopies/booty.yml").contains("doubloons: 2"));
		assertFalse(file("booty.yml").contains(alex.getUniqueId().toString()));
		assertTrue(fish(alex, "").contains("No booty has been caught yet."));
		restart();
		assertTrue(fish(alex, "stats").contains("Doubloons: 0"));
	}

	@Test
	void f11StatsShowCatchesPerItemAndDoubloons() {
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		Console.run("Alex fishes COD");
		Console.run("Alex fishes SALMON");
		// Two COD at 2 each plus one SALMON at 3 give 7 doubloons.
		assertTrue(fish(bob, "stats Alex").contains("Alex's booty:\nCOD: 2\nSALMON: 1\nDoubloons: 7"));
		assertTrue(fish(bob, "stats Nobody").contains("never played"));
	}

	@Test
	void f12MiniBlockGivesAHead() {
		assertTrue(fish(alex, "miniblock").contains("Here's a mini block!"));
		assertTrue(hasHead(alex));
	}

	@Test
	void f13ReloadReadsConfigFromDisk() throws Exception {
		File config = new File(folder, "plugins/JavaFishEvent/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "bootyChance: 42\n");
		assertTrue(fish(alex, "reload").contains("config.yml has been reloaded."));
		// A setchance with no value shows the current chance, which here was read from the
		// rewritten file.
		assertTrue(fish(alex, "setchance").contains("(now 42)"));
	}

	@Test
	void f14TabCompletesSubcommandsBySenderPermission() {
		var fish = server.getPluginCommand("fish");
		// Subcommands are offered in a fixed order and only when the sender may use them.
		assertEquals(List.of("start", "stats"), fish.tabComplete(alex, "fish", new String[] {"st"}));
		assertEquals(List.of("time"), fish.tabComplete(bob, "fish", new String[] {"ti"}));
		// a matching subcommand the sender may not use is skipped, not the ones after it
		assertEquals(List.of("stats"), fish.tabComplete(bob, "fish", new String[] {"st"}));
		assertEquals(List.of("help", "time", "stats"), fish.tabComplete(bob, "fish", new String[] {""}));
	}

	@Test
	void f15CatchesScoreByWorthOnlyWhileRunning() {
		Console.run("Alex fishes COD");
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		Console.run("Alex fishes DIRT");
		Console.run("/fish end");
		Console.run("Alex fishes COD");
		// Only the catches made while the event ran are counted: COD 2 + DIRT 1 = 3.
		assertTrue(fish(alex, "stats").contains("COD: 1\nDIRT: 1\nDoubloons: 3"));
	}

	@Test
	void f16CountdownBroadcastsMilestonesAndEnds() {
		Console.run("/fish start");
		int before = bob.received().size();
		// 72000 ticks is the full hour, and the 40 extra ticks give the end two seconds to happen.
		server.tick(72000 + 40);
		String heard = String.join("\n", bob.received().subList(before, bob.received().size()));
		int thirty = heard.indexOf("30 minutes remain"), ten = heard.indexOf("Ten minutes remain"),
				five = heard.indexOf("Five minutes remain"), one = heard.indexOf("60 seconds are left");
		assertTrue(thirty >= 0 && thirty < ten && ten < five && five < one, heard);
		assertTrue(JavaFishEvent.getPlugin(JavaFishEvent.class).getEventController().hasEnded());
		assertTrue(fish(alex, "time").contains("isn't running"));
	}

	@Test
	void f17BootySavedEveryThirtySecondsSurvivesRestart() throws Exception {
		Console.run("/fish start");
		Console.run("Alex fishes SALMON");
		// The catch is not written at once; after 600 ticks, which is 30 seconds, booty.yml holds
		// it.
		assertFalse(file("booty.yml").contains("doubloons: 3"));
		server.tick(600);
		assertTrue(file("booty.yml").contains("doubloons: 3"));
		restart();
		assertTrue(fish(alex, "stats").contains("SALMON: 1\nDoubloons: 3"));
		assertTrue(fish(bob, "").contains("1. Alex - 3 doubloons"));
	}

	@Test
	void f18FirstStartCopiesWorthYmlWhichIsRead() throws Exception {
		// worth.yml is copied out on first start, and after a restart the edited value of 9 is
		// what gets scored.
		assertTrue(file("worth.yml").contains("COD: 2"));
		Files.writeString(new File(folder, "plugins/JavaFishEvent/worth.yml").toPath(), "COD: 9\n");
		restart();
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		assertTrue(fish(alex, "stats").contains("Doubloons: 9"));
	}

	@Test
	void plainPlayerIsRefusedAdminSubcommands() {
		for(String admin : List.of("start", "end", "add 5", "remove 5", "pause", "reload", "setchance 5", "clear", "miniblock")) {
			// The subcommand is passed as the failure message, so a failure names the subcommand
			// that was let through.
			assertTrue(fish(bob, admin).contains("You cannot use that command."), admin);
		}
		assertTrue(fish(bob, "time").contains("isn't running"));
	}

	@Test
	void eventEndedWhilePausedRunsNormallyWhenStartedAgain() {
		Console.run("/fish start");
		Console.run("/fish pause");
		Console.run("/fish end");
		Console.run("/fish start");
		Console.run("Alex fishes COD");
		server.tick(1200);
		assertTrue(fish(alex, "time").endsWith("Time remaining: 59m0s"));
		assertTrue(fish(alex, "stats").contains("Doubloons: 2"));
	}
}
