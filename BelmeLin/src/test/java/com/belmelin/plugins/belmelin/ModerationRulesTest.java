/*
 * Drives moderation commands through chat lines run as players, then checks the replies, the YAML
 * files the plugin saves under plugins/BelmeLin, and player state such as op status, bans and
 * toggles. Each test joins players and grants them permission nodes through the shared grant
 * helper. It then calls run, which returns what the given player received while the line ran. Some
 * tests call restart to show that mutes and server toggles are reloaded from disk. After each test
 * the static no-alerts set on ModCommandBase is emptied.
 */
package com.belmelin.plugins.belmelin;

import static com.belmelin.plugins.belmelin.ModerationCommandsTest.grant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.toggle.Toggle;

import standin.Console;

/** The rules the moderation commands rest on: mute lengths and expiry, shadow mutes, strike caps, toggles and ranks. */
class ModerationRulesTest extends ServerTest {

    /**
     * Static state outlives a single test, so the set is cleared here; otherwise entries added by
     * one test would still be present in the next.
     */
    @AfterEach
    void clearStatics() {
        ModCommandBase.noAlerts.clear();
    }

    /**
     * Loads the file from disk on every call, so each assertion sees what the plugin last saved.
     */
    private YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/" + name));
    }

    @Test
    void muteLengthsReplaceEachOtherAndATempMuteEndsOnTheFirstChatAfterExpiry() throws Exception {
        Player carl = join("Carl"), bob = join("Bob"), dan = join("Dan");
        grant("Carl", "java.chatmod");
        // The current time is taken before the mute so the stored expiry can be bounded on both
        // sides: 1h30m is 5,400,000 ms, so expires must fall between now plus that and the current
        // time plus that.
        long now = System.currentTimeMillis();
        assertTrue(run(carl, "Carl: /mute Bob 1h30m").startsWith("Muted player \"Bob\" for 1h "));
        long expires = yml("muteYml.yml").getLong(bob.getUniqueId() + ".expires");
        assertTrue(expires >= now + 5_400_000 && expires <= System.currentTimeMillis() + 5_400_000);
        assertEquals("That player is already muted.", run(carl, "Carl: /mute Bob"));
        assertEquals("That was an invalid time format.", run(carl, "Carl: /mute Bob soon"));
        // The reply is Bob's view: a new length replaces the 1h30m mute, so his remaining time now
        // starts with 4 (from 45s) instead of 1h.
        assertTrue(run(bob, "Carl: /mute Bob 45s").startsWith("You have been given a mute length of 4"));
        assertTrue(run(bob, "Bob: hi").startsWith("You are muted. Time remaining: 4"));

        // a regular mute becomes a temp one when given a length; a length already past leaves an expired entry
        run(carl, "Carl: /mute Dan");
        // A negative length gives an expiry already in the past; the entry stays typed temp, and
        // mutelist marks it expired until Dan next chats.
        run(carl, "Carl: /mute Dan -1s");
        assertEquals("temp", JavaMute.getEntry(dan.getUniqueId()).getType());
        assertTrue(run(carl, "Carl: /mutelist").contains("> Carl muted Dan. (expired)"));
        // Dan's first chat after expiry goes through and removes his entry from memory and from
        // muteYml.yml.
        assertEquals("Dan: back", run(bob, "Dan: back"));
        assertNull(JavaMute.getEntry(dan.getUniqueId()));
        assertFalse(yml("muteYml.yml").contains(dan.getUniqueId().toString()));

        // mutes are kept across a restart
        restart();
        // Bob is joined again after the restart and is still muted, so the mute was read back from
        // muteYml.yml.
        bob = join("Bob");
        assertTrue(run(bob, "Bob: hi").startsWith("You are muted. Time remaining: "));
    }

    @Test
    void shadowMutedChatReachesStaffTaggedAndOtherShadowMutedPlayersOnly() {
        // Alex is staff, Bob and Dan are shadow muted, and Eve is an ordinary player; each run
        // below returns what its first argument saw of Bob's line.
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl"), dan = join("Dan"), eve = join("Eve");
        grant("Alex", "java.gamemod");
        run(alex, "Alex: /toggle moderator");
        run(alex, "Alex: /smute Bob");
        run(alex, "Alex: /smute Dan");
        assertEquals("Bob: psst", run(bob, "Bob: psst"));
        assertEquals("Bob: psst", run(dan, "Bob: psst"));
        assertEquals("Bob: psst (shadow muted)", run(alex, "Bob: psst"));
        // A player who is not muted gets nothing, while Bob and Dan see the line as if it were
        // sent and Alex gets a tagged copy.
        assertTrue(run(eve, "Bob: psst").isEmpty());
        // a shadow mute never replaces a regular mute, and an unmuted shadow-muted player is not told
        run(alex, "Alex: /mute Carl");
        assertEquals("That player is already muted.", run(alex, "Alex: /smute Carl"));
        // The unmuted player is sent no message, so Bob's output is empty, and Eve sees Bob's chat
        // again.
        assertTrue(run(bob, "Alex: /unmute Bob").isEmpty());
        assertEquals("Bob: free", run(eve, "Bob: free"));
    }

    @Test
    void blockStrikesAreCappedAtAHundredAndAHundredStrikesFreezeAndBan() {
        Player alex = join("Alex"), kit = join("Kit");
        grant("Alex", "java.mod", "java.gamemod");
        // Values above 100 are clamped to 100 rather than refused; negatives and non-numbers are
        // errors, and zero is allowed.
        assertTrue(run(alex, "Alex: /javabot addblock BEACON 250").startsWith("Added the block BEACON with a strike value of 100."));
        assertTrue(run(alex, "Alex: /javabot addblock CHEST -1").startsWith("Error: That's an invalid strike value."));
        assertTrue(run(alex, "Alex: /javabot addblock CHEST 0").startsWith("Added the block CHEST with a strike value of 0."));
        assertTrue(run(alex, "Alex: /javabot setstrikes CHEST 150").startsWith("Added the block CHEST with a strike value of 100."));
        assertTrue(run(alex, "Alex: /javabot setstrikes CHEST x").startsWith("Error: That's an invalid strike value."));
        // Block names match regardless of case, so chest finds the CHEST entry set above.
        assertTrue(run(alex, "Alex: /javabot addblock chest 5").startsWith("Error: That block is already on the list with a strike value of 100."));
        assertEquals(100, yml("monitoredBlocks.yml").getInt("CHEST"));
        // With CHEST worth 60, two breaks come to 120 strikes.
        run(alex, "Alex: /javabot setstrikes CHEST 60");

        // no strikes while autobans is off
        Console.run("Kit breaks CHEST 1 64 1");
        assertTrue(run(alex, "Alex: /javabot strikes").startsWith("JavaBot hasn't detected any griefing recently."));
        run(alex, "Alex: /toggle autobans");
        Console.run("Kit breaks CHEST 2 64 1");
        Console.run("Kit breaks CHEST 3 64 1");
        // The strikes list caps the shown count at 100/100, while strikes.yml keeps the raw 120.
        assertTrue(run(alex, "Alex: /javabot strikes").contains("- Kit: 100/100"));
        assertEquals(120, yml("strikes.yml").getInt(kit.getUniqueId().toString()));
        // The freeze lasts 80 ticks: Kit is still online after 79 and is kicked and name-banned on
        // the 80th, after which his stored strikes are reset to 0.
        server.tick(79);
        assertTrue(kit.isOnline());
        server.tick(1);
        assertFalse(kit.isOnline());
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Kit"));
        assertEquals(0, yml("strikes.yml").getInt(kit.getUniqueId().toString()));
    }

    @Test
    void moderatorToggleOpsAndDeopsAdminsByTheirOwnStatus() throws Exception {
        // Eve and Fay both hold java.admin, and Alex has only java.gamemod.
        Player eve = join("Eve"), fay = join("Fay"), alex = join("Alex");
        grant("Eve", "java.gamemod", "java.admin");
        grant("Fay", "java.gamemod", "java.admin");
        grant("Alex", "java.gamemod");
        run(eve, "Eve: /toggle moderator");
        assertTrue(eve.isOp() && BelmeLin.getToggleState(eve, Toggle.MOD_STATUS));
        assertFalse(BelmeLin.getToggleState(fay, Toggle.MOD_STATUS));
        run(fay, "Fay: /toggle moderator");
        assertTrue(fay.isOp());
        // Eve switching off deops only Eve, while Fay stays op with the toggle on, so op status
        // follows each admin's own toggle.
        run(eve, "Eve: /toggle moderator");
        assertFalse(eve.isOp() || BelmeLin.getToggleState(eve, Toggle.MOD_STATUS));
        assertTrue(fay.isOp() && BelmeLin.getToggleState(fay, Toggle.MOD_STATUS));
        // Without java.admin, switching moderator on does not op the player.
        run(alex, "Alex: /toggle moderator");
        assertFalse(alex.isOp());
        // server toggles are kept in config.yml across a restart
        assertEquals("You toggled noobwhitelist ON.", run(eve, "Eve: /toggle noobwhitelist").split("\n")[0]);
        restart();
        assertTrue(BelmeLin.getToggleState(Toggle.NOOB_WHITELIST));
    }

    @Test
    void eachCommandChecksItsRank() {
        Player mod = join("Mod"), chat = join("Chat"), shadow = join("Shadow"), admin = join("Admin");
        join("Bob");
        grant("Mod", "java.mod");
        grant("Chat", "java.chatmod");
        grant("Shadow", "java.shadowmod");
        grant("Admin", "java.admin");
        String refused = "Only moderators can use that command.";
        // Game-moderator commands are allowed for java.mod and java.shadowmod and refused for
        // java.chatmod or java.admin alone.
        for (String command : new String[] {"/lag", "/findpistons", "/reboot", "/javabot"}) {
            assertFalse(run(mod, "Mod: " + command).startsWith(refused), command);
            assertFalse(run(shadow, "Shadow: " + command).startsWith(refused), command);
            assertTrue(run(chat, "Chat: " + command).startsWith(refused), command);
            assertTrue(run(admin, "Admin: " + command).startsWith(refused), command);
        }
        // Chat-moderator commands are allowed for java.chatmod and java.admin and refused for
        // java.mod.
        for (String command : new String[] {"/check Bob", "/new", "/dashboard", "/mutelist", "/ignorealerts Bob"}) {
            assertFalse(run(chat, "Chat: " + command).startsWith(refused), command);
            assertFalse(run(admin, "Admin: " + command).startsWith(refused), command);
            assertTrue(run(mod, "Mod: " + command).startsWith(refused), command);
        }
        // Staff chat /a is open to chat mods but not to admins alone, and /toggle refuses an admin
        // with a different message.
        assertFalse(run(chat, "Chat: /a hi").startsWith(refused));
        assertTrue(run(admin, "Admin: /a hi").startsWith(refused));
        assertTrue(run(admin, "Admin: /toggle").startsWith("Only staff can use that command."));
    }
}
