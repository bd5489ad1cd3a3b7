/*
 * Covers the information commands a player can run: info texts, location, profile, help, rules,
 * admin homes, play time, the player list, last-seen lookups, PvP consent and locks, events and
 * JavaBot welcome toggling. Each test starts from a new server folder via ServerTest, sends
 * commands as console lines, and checks either the colour-stripped replies or the YAML files the
 * plug-in writes under plugins/BelmeLin. Commands that answer from an async task go through
 * runAsync, and restart is used where a value must survive a reload. The method orderer runs the
 * Order(1) test before all others, which carry no order.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Console;
import standin.Profile;

/** Jobs B1-B12 of jobs.md (player information commands) and the rules they rest on. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayerInfoCommandsTest extends ServerTest {

    /** Runs a command whose replies come from an async task, and returns the replies once it is done. */
    private String runAsync(Player player, String line) {
        // Counting the messages first lets the method return only what this command produced.
        int before = player.received().size();
        Console.run(line);
        // Without waiting for the async tasks, the slice below could be read before the search
        // posts its results.
        server.getScheduler().awaitAsync();
        return ChatColor.stripColor(String.join("\n", player.received().subList(before, player.received().size())));
    }

    private YamlConfiguration yml(String name) {
        // The file is loaded again on each call, so it shows what the plug-in last saved to disk.
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/" + name));
    }

    @Test
    void b1InfoTexts() {
        Player alex = join("Alex");
        assertEquals(">> Join our Discord: https://discord.gg/example", run(alex, "Alex: /discord"));
        assertEquals("Spawn is located at 42, 72, -92.", run(alex, "Alex: /spawn"));
        assertTrue(run(alex, "Alex: /stats").contains("View stats: http://mc.server.example/MinecraftStats/"));
        assertTrue(run(alex, "Alex: /donate").contains("Donations over $10 USD grant Donor Status for 30 days!"));
        String perks = run(alex, "Alex: /donate perks");
        assertTrue(perks.contains("Ability to join the server when full"));
        assertTrue(perks.endsWith("(test.server.example)"));
        // An empty string means Alex was sent nothing at all.
        assertEquals("", run(alex, "Alex: /createspace"));
        Console.run("op Alex");
        int before = alex.received().size();
        Console.run("Alex: /createspace");
        // Once op, exactly one blank message arrives; comparing the list tells that apart from no
        // message, which run's joined string cannot, since both give an empty string.
        assertEquals(List.of(""), alex.received().subList(before, alex.received().size()));
    }

    @Test
    void b2LocationShowsCoordinatesAndWorld() {
        Player alex = join("Alex");
        Console.run("Alex moves 10 65 -20");
        // Coordinates are whole block numbers, and both command names give the same text.
        assertEquals("You're located at 10x, 65y, -20z in the overworld.", run(alex, "Alex: /loc"));
        assertEquals("You're located at 10x, 65y, -20z in the overworld.", run(alex, "Alex: /location"));
    }

    @Test
    void b3ProfileShowsTagsAndPronouns() {
        Player alex = join("Alex");
        // The permission is set before Cat joins, so it is in place from his first login.
        Console.run("/lp user Cat permission set java.gamemod");
        join("Cat");
        Console.run("Cat: /pronouns set they/them");
        // java.gamemod yields the Game Mod tag, listed above New Player, and the pronouns set just
        // before follow the tags.
        assertEquals("--------------- Cat ---------------\n+ Game Mod\n+ New Player\nPronouns: they/them", run(alex, "Alex: /profile Cat"));
        assertTrue(run(alex, "Alex: /profile").startsWith("--------------- Alex ---------------\n+ New Player"));
        assertEquals("The player \"Nobody\" has never joined. (Must use exact username)", run(alex, "Alex: /profile Nobody"));
    }

    @Test
    void b4HelpListsPlayerAndDonorCommands() {
        String help = run(join("Alex"), "Alex: /help");
        assertTrue(help.contains("/seen <player> - When a player was last seen"));
        // The trailing word donor marks a command limited to donors.
        assertTrue(help.contains("/time [player] - View a player's playtime donor"));
    }

    @Test
    void b5RulesAndPvpRules() {
        Player alex = join("Alex");
        String rules = run(alex, "Alex: /rules");
        assertTrue(rules.contains("7. No use of the nether roof.") && rules.endsWith("Type /rules pvp for the PvP rules."));
        assertTrue(run(alex, "Alex: /rules pvp").contains("2. Players can only fight when both have PvP enabled."));
    }

    @Test
    void b6HomeSetGoRemove() {
        Player alex = join("Alex");
        // Homes need op; the ranks test below shows a plain player refused.
        Console.run("op Alex");
        Console.run("Alex moves 100 70 100");
        assertEquals("Successfully created a new home at 100x, 70y, 100z.", run(alex, "Alex: /home set mine"));
        Console.run("Alex moves 0 70 0");
        run(alex, "Alex: /home go mine");
        assertEquals(100, alex.getLocation().getBlockX());
        // The home is stored under the player's UUID, then the home name, with one key per
        // coordinate.
        assertEquals(100, yml("adminHomes.yml").getInt(alex.getUniqueId() + ".mine.z"));
        assertEquals("Successfully deleted the home \"mine\".", run(alex, "Alex: /home remove mine"));
        assertEquals("Couldn't find that home. Try /admin sethome <name>?", run(alex, "Alex: /home go mine"));
        // Without a home name the reply is the usage line.
        assertEquals("Usage: /admin sethome <name>", run(alex, "Alex: /home set"));
    }

    @Test
    void b7TimeShowsPlayTime() {
        Player alex = join("Alex");
        join("Bob");
        // /time is donor-only, so Alex is given java.donor.
        Console.run("/lp user Alex permission set java.donor");
        // At 20 ticks a second, 1200 ticks are a minute, so 6000 ticks read back as 5m for both
        // players, who joined before the ticks ran.
        server.tick(1200 * 5);
        assertEquals("Alex has played for 5m.", run(alex, "Alex: /time"));
        assertEquals("Bob has played for 5m.", run(alex, "Alex: /time Bob"));
    }

    @Test
    void b8ListHidesVanishedFromPlayersNotFromStaff() {
        Player bob = join("Bob");
        Console.run("/lp user Cat permission set java.gamemod");
        Player cat = join("Cat");
        Console.run("Cat: /v");
        // Cat's /v hides him from Bob, who sees one player; Cat, as staff, still counts both.
        assertEquals("Online players: 1/20\n Bob", run(bob, "Bob: /list"));
        assertEquals("Online players: 2/20\n Bob*, Cat", run(cat, "Cat: /list"));
    }

    @Test
    void b9SeenSeenfAndFplayer() {
        Player bob = join("Bob");
        join("Alexa");
        // Alexa leaves before Alex joins, so /seen gives a last-seen time for her and an online
        // notice for him.
        Console.run("quit Alexa");
        join("Alex");
        assertEquals("Alex is currently online!", run(bob, "Bob: /seen Alex"));
        assertTrue(run(bob, "Bob: /seen Alexa").startsWith("Alexa was last seen at "));
        assertTrue(run(bob, "Bob: /seenf Alexa").startsWith("Alexa first joined on "));
        assertTrue(run(bob, "Bob: /seenf").startsWith("You first joined on "));
        // The search is upper case yet matches both names, and includes the offline Alexa.
        assertEquals("--------------- Player Lookup Results ---------------\nAlexa, Alex", runAsync(bob, "Bob: /fplayer ALE"));
    }

    @Test
    void b10PvpConsentSavedInPvpYml() {
        Player alex = join("Alex");
        String id = alex.getUniqueId().toString();
        assertTrue(run(alex, "Alex: /pvp").startsWith("You have PvP combat Disabled. Type /pvp on to enable."));
        assertTrue(run(alex, "Alex: /pvp on").startsWith("PvP combat has been Enabled."));
        // Consent is saved as a boolean under the UUID string; a staff lock is saved as 1 instead,
        // as the lock test checks.
        assertEquals(true, yml("pvp.yml").get(id));
        assertTrue(run(alex, "Alex: /pvp").startsWith("You have PvP combat Enabled."));
        assertTrue(run(alex, "Alex: /pvp off").startsWith("PvP combat has been Disabled."));
        assertEquals(false, yml("pvp.yml").get(id));
    }

    @Test
    void b11EventSetSethereEnd() {
        Player alex = join("Alex");
        Player bob = join("Bob");
        Console.run("Alex moves 5 64 5");
        // Naming a player sets the event at that player's location.
        Console.run("Alex: /event set Alex");
        server.tick(30);
        // The broadcast arrives while the server ticks, not during the command, so the whole
        // message history is searched.
        assertTrue(ChatColor.stripColor(String.join("\n", bob.received())).contains("[JavaBot] Alex is hosting an event at 5x, 64y, 5z in the overworld!"));
        assertEquals("There's an event going on now at 5x, 64y, 5z in the overworld!", run(bob, "Bob: /event"));
        // Setting the event at one's own spot needs op; the ranks test shows the refusal without
        // it.
        Console.run("op Bob");
        Console.run("Bob moves -30 70 12");
        Console.run("Bob: /event sethere");
        // The new location replaces the one Alex set.
        assertEquals("There's an event going on now at -30x, 70y, 12z in the overworld!", run(alex, "Alex: /event"));
        Console.run("Bob: /event end");
        assertEquals("There isn't an event going on right now.", run(alex, "Alex: /event"));
    }

    /** First: ToggleWelcome keeps in a static field the config of the first BelmeLin enabled in this JVM. */
    @Test
    @Order(1)
    void b12ToggleWelcomeTurnsJavaBotWelcomeOnAndOff() {
        Player alex = join("Alex");
        Console.run("/lp user Alex permission set java.donor");
        // For this donor, the first toggle switches welcome messages on.
        assertTrue(run(alex, "Alex: /togglewelcome").startsWith("You will once again receive welcome messages from JavaBot."));
        Console.run("quit Alex");
        alex = join("Alex");
        server.tick(30);
        // (?s) lets .* cross line breaks, and either greeting is accepted.
        assertTrue(ChatColor.stripColor(String.join("\n", alex.received())).matches("(?s).*\\[JavaBot] (Welcome back|Great to see you again), Alex.*"));
        assertTrue(run(alex, "Alex: /togglewelcome").startsWith("You will no longer receive welcome messages from JavaBot."));
        // The choice is stored in config.yml under welcomeMessage and the UUID.
        assertEquals(false, yml("config.yml").get("welcomeMessage." + alex.getUniqueId()));
        Console.run("quit Alex");
        alex = join("Alex");
        server.tick(30);
        assertFalse(ChatColor.stripColor(String.join("\n", alex.received())).contains("[JavaBot] Welcome back"));
    }

    @Test
    void pvpLockRefusesConsentAndOutlastsRestart() throws Exception {
        join("Alex");
        join("Bob");
        Console.run("op Bob");
        // The lock is set while Alex is online; the restart then shows it was saved.
        Console.run("Bob: /lockpvp Alex");
        restart();
        Player alex = join("Alex");
        assertTrue(run(alex, "Alex: /pvp on").contains("Your PvP combat has been locked by a staff member. You cannot enable PvP combat."));
        // Locks are saved as 1, unlike the boolean of plain consent.
        assertEquals(1, yml("pvp.yml").get(alex.getUniqueId().toString()));
        // Bob must join again after the restart before he can run the unlock.
        join("Bob");
        Console.run("Bob: /unlockpvp Alex");
        // After the unlock, the status is back to plain Disabled.
        assertTrue(run(alex, "Alex: /pvp").startsWith("You have PvP combat Disabled. Type /pvp on to enable."));
    }

    @Test
    void seenOfUnknownAndOfflinePlayersAndShortSearches() throws Exception {
        join("Alexa");
        // After the restart Alexa is offline and known only from what the server saved.
        restart();
        Player bob = join("Bob");
        assertTrue(run(bob, "Bob: /seen Alexa").startsWith("Alexa was last seen at "));
        assertEquals("The player \"Nobody\" has not been seen. (Must use exact username)", run(bob, "Bob: /seen Nobody"));
        assertEquals("The player \"Nobody\" has not been seen. (Must use exact username)", run(bob, "Bob: /seenf Nobody"));
        // A second argument yields the usage text.
        assertEquals("/seen <player>", run(bob, "Bob: /seen a b"));
        // The first word is what counts: al is too short even with an extra argument, while ale x
        // below searches for ale.
        assertEquals("Your search must contain at least 3 characters.", run(bob, "Bob: /fplayer al x"));
        assertEquals("--------------- Player Lookup Results ---------------\nAlexa", runAsync(bob, "Bob: /fplayer ale x"));
        // a record the server holds with no name
        ((Profile) server.getOfflinePlayer(UUID.randomUUID())).touch();
        // The nameless record is passed over, and the search reports no match.
        assertEquals("No players were found.", runAsync(bob, "Bob: /fplayer nob"));
    }

    @Test
    void ranksOfHomeTimeAndEvent() throws Exception {
        Player bob = join("Bob");
        assertEquals("Only admins can use that command.", run(bob, "Bob: /home set base"));
        assertEquals("Only admins can use that command.", run(bob, "Bob: /home go base"));
        assertEquals("Only donors can use that command. See /donate.", run(bob, "Bob: /time"));
        assertEquals("You cannot do that.", run(bob, "Bob: /event sethere"));
        // Bob holds no rank yet gets a lookup failure rather than a refusal, so /event set is open
        // to plain players, as Alex's use in b11 also shows.
        assertEquals("Sorry, can't find the player \"Nobody\".", run(bob, "Bob: /event set Nobody"));
        Console.run("/lp user Cat permission set java.chatmod");
        Player cat = join("Cat");
        // No ticks have run, so Bob has 0m.
        assertEquals("Bob has played for 0m.", run(cat, "Cat: /time Bob"));
        assertEquals("The player \"Nobody\" has never joined. (Must use exact username)", run(cat, "Cat: /time Nobody"));
        // java.chatmod may end events; with none running it just reports that.
        assertEquals("There isn't an event going on right now.", run(cat, "Cat: /event end"));
        Player alex = join("Alex");
        Console.run("op Alex");
        // base is saved where Alex joined, before any move.
        Console.run("Alex: /home set base");
        restart();
        alex = join("Alex");
        Console.run("Alex moves 0 70 0");
        run(alex, "Alex: /home go base");
        // After the restart the home still holds x 42, the join spot, though Alex was moved to 0.
        assertEquals(42, alex.getLocation().getBlockX());
    }
}
