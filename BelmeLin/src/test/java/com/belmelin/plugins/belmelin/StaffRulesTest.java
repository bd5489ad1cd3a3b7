/*
 * Tests drive the staff plug-in by joining players, granting permission nodes through console
 * LuckPerms lines, and sending "Name: /command" lines whose replies come back as text. Each test
 * then checks that reply text, or player, block, statistic and YAML state, or what the JavaFreeze,
 * Donors and Permissions statics report. Grants must come before the commands that depend on them.
 * Rejoining a player runs the join-time donor checks. restart() reloads saved data such as admin
 * homes from the server folder.
 */
package com.belmelin.plugins.belmelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

import com.belmelin.plugins.belmelin.modcommands.JavaFreeze;
import com.belmelin.plugins.belmelin.utilities.Donors;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import standin.Console;

/** The rules the staff commands S1-S12 rest on: ranks, donor dates, ranges, traps, freezing, homes and PvP locks. */
class StaffRulesTest extends ServerTest {

    /**
     * Sends the LuckPerms "user permission set" line for the named player, so the node takes
     * effect before any later command from that player.
     */
    private static void grant(String player, String node) {
        Console.run("/lp user " + player + " permission set " + node);
    }

    @Test
    void eachRankReachesOnlyTheCommandsItsCheckNames() {
        // Dan holds no node and is the target that the other four ranks try to freeze.
        Player mod = join("Mo"), shadow = join("Sha"), head = join("Hed"), admin = join("Adm"), dan = join("Dan");
        grant("Mo", "java.mod");
        grant("Sha", "java.shadowmod");
        grant("Hed", "java.headmod");
        grant("Adm", "java.admin");
        // A successful freeze replies with nothing, and /freeze toggles: the moderator's call
        // immobilizes Dan and the shadow moderator's call releases him.
        assertTrue(run(mod, "Mo: /freeze Dan").isEmpty());
        assertTrue(JavaFreeze.isImmobilized(dan));
        assertTrue(run(shadow, "Sha: /freeze Dan").isEmpty());
        assertFalse(JavaFreeze.isImmobilized(dan));
        // Head moderators and admins do not pass the moderator check, even though both outrank a
        // moderator.
        assertEquals("Only moderators can use that command.", run(head, "Hed: /freeze Dan"));
        assertEquals("Only moderators can use that command.", run(admin, "Adm: /freeze Dan"));

        // /gd goes the other way: only the head moderator and admin ranks are accepted.
        assertTrue(run(mod, "Mo: /gd").startsWith("Only admins can use that command."));
        assertTrue(run(shadow, "Sha: /gd").startsWith("Only admins can use that command."));
        assertTrue(run(head, "Hed: /gd").startsWith("God mode enabled."));
        assertTrue(run(admin, "Adm: /gd").startsWith("God mode enabled."));
        run(head, "Hed: /gd");
        run(admin, "Adm: /gd");

        // /admin is refused to a head moderator; with no expirations stored, an admin gets the
        // empty-list reply.
        assertTrue(run(head, "Hed: /admin").startsWith("Only admins can use that command."));
        assertTrue(run(admin, "Adm: /admin donors list").startsWith("There aren't any donor expirations set."));

        // game mod, chat mod and donor read as exclusive of admin; donor status counts either node
        grant("Adm", "java.gamemod");
        grant("Mo", "java.chatmod");
        grant("Mo", "java.gamemod");
        grant("Sha", "java.donorstatus");
        // Holding java.gamemod is not enough for an admin to count as a game mod, but the admin
        // still counts as senior staff.
        assertFalse(Permissions.isGameMod(admin));
        assertTrue(Permissions.isSeniorStaff(admin));
        assertFalse(Permissions.isChatMod(mod));
        // The donorstatus node alone gives donor status and VIP without making the player a donor.
        assertTrue(Permissions.hasDonorStatus(shadow) && !Permissions.isDonor(shadow) && Permissions.isVIP(shadow));
        assertFalse(Permissions.isVIP(dan));
    }

    @Test
    void donorDatesAreParsedCheckedAndExpire() {
        Player alex = join("Alex"), dan = join("Dan");
        Console.run("op Alex");
        // The expected reply quotes today's date in the expected format, so it is built at run
        // time through Utils.formatDate.
        assertEquals("That's an invalid date format. Valid format is \"" + Utils.formatDate(new java.util.Date()) + "\".",
                run(alex, "Alex: /admin donors set Dan 99/99"));
        // A 2020 date is refused as too early, and a name that never joined is refused before any
        // date is stored.
        assertTrue(run(alex, "Alex: /admin donors set Dan 01/01/20").startsWith("You can't set an expiration date that early."));
        assertTrue(run(alex, "Alex: /admin donors set Zed 12/31/40").startsWith("That player has never joined Java Survival before."));
        assertTrue(run(alex, "Alex: /admin donors set Dan").startsWith("Usage: /admin donors set <player> <mm/dd/yy>"));
        // lenient parsing: month 13 rolls into January of the next year
        assertTrue(run(alex, "Alex: /admin donors set Dan 13/01/40").startsWith("Set expiration date to 01/01/41 for Dan."));
        assertTrue(run(alex, "Alex: /admin donors check Dan").startsWith("Dan's donor status will expire on 01/01/41."));
        // The literal word "null" in place of a date deletes the stored expiration.
        assertTrue(run(alex, "Alex: /admin donors set Dan null").startsWith("Removed the donor expiration date for Dan."));
        assertTrue(run(alex, "Alex: /admin donors check Dan").startsWith("Didn't find a donor expiration date for Dan."));

        // on join a donor is told the days left, and a date that has passed ends the status
        Console.run("/lp creategroup donor");
        Console.run("/lp user Dan parent add donor");
        grant("Dan", "java.donor");
        run(alex, "Alex: /admin donors set Dan 12/31/40");
        // Quitting and rejoining runs the join handling that reports the days left.
        Console.run("quit Dan");
        dan = join("Dan");
        // The pattern allows any text around the words and the number, because received messages
        // still carry colour codes.
        assertTrue(dan.received().stream().anyMatch(m -> m.matches(".*You have .*\\d+.* days of donor status remaining!")));
        // The date is written through Donors directly, because the command would reject a date
        // this early.
        Donors.setExpiration(dan.getUniqueId(), "01/01/20");
        Console.run("quit Dan");
        dan = join("Dan");
        // The expiration is stored under "<uuid>.expires" and is gone once the rejoin finds the
        // date has passed.
        assertNull(Donors.getYml().getString(dan.getUniqueId() + ".expires"));
        assertFalse(dan.hasPermission("group.donor"));
    }

    @Test
    void playerCapAndPlayTimeStayInTheirRanges() {
        Player adm = join("Adm"), dan = join("Dan");
        grant("Adm", "java.admin");
        // The cap must lie from 10 to 50. Only the first reply line is compared because the
        // replies may run to more lines.
        assertEquals("Error: You cannot set the player cap lower than 10.", run(adm, "Adm: /admin setmaxplayers 9").split("\n")[0]);
        assertEquals("Error: You cannot set the player cap higher than 50.", run(adm, "Adm: /admin setmaxplayers 51").split("\n")[0]);
        assertEquals("Error: Invalid number entered.", run(adm, "Adm: /admin setmaxplayers ten").split("\n")[0]);
        // The starting cap is 20, so asking for 20 again is reported as a no-op.
        assertEquals("Error: The player cap is already set to 20.", run(adm, "Adm: /admin setmaxplayers 20").split("\n")[0]);
        run(adm, "Adm: /admin setmaxplayers 10");
        // With the cap at 10, Adm, Dan and P0 to P7 fill all ten slots, so the eleventh join,
        // "Late", returns null.
        for (int i = 0; i < 8; i++) join("P" + i);
        assertNull(join("Late"));
        run(adm, "Adm: /admin setmaxplayers 20");
        assertTrue(join("Late") != null);

        // A negative hour count is rejected with the same message as text that is not a number.
        assertEquals("Error: That isn't a valid number.", run(adm, "Adm: /admin setplayertime Dan -1").split("\n")[0]);
        assertEquals("Error: That isn't a valid number.", run(adm, "Adm: /admin setplayertime Dan x").split("\n")[0]);
        assertEquals("Error: That player is not online.", run(adm, "Adm: /admin setplayertime Zed 2").split("\n")[0]);
        assertEquals("Set Dan's hours played to 1 hour.", run(adm, "Adm: /admin setplayertime Dan 1").split("\n")[0]);
        // PLAY_ONE_MINUTE counts ticks: 1 hour × 3600 s × 20 ticks = 72000.
        assertEquals(72000, dan.getStatistic(Statistic.PLAY_ONE_MINUTE));
    }

    @Test
    void flightSpeedsOneToFourAndAnythingElseIsTheDefault() {
        Player pilot = join("Pilot");
        grant("Pilot", "java.headmod");
        // Level n sets 0.1 + 0.1n, so level 1 gives 0.2 and level 4 gives 0.5.
        float[] speeds = {0.2f, 0.3f, 0.4f, 0.5f};
        for (int level = 1; level <= 4; level++) {
            assertEquals("Set flight speed to " + level + ".", run(pilot, "Pilot: /fl " + level).split("\n")[0]);
            assertEquals(speeds[level - 1], pilot.getFlySpeed());
        }
        // A level outside 1 to 4 gives no reply, falls back to 0.1 and still turns flight on.
        assertEquals("", run(pilot, "Pilot: /fl 9"));
        assertEquals(0.1f, pilot.getFlySpeed());
        assertTrue(pilot.isFlying());
        // a speed counts as turned on, so the next bare /fl turns off
        run(pilot, "Pilot: /fl");
        assertFalse(pilot.isFlying() || pilot.getAllowFlight());
    }

    @Test
    void trapsNeedSpectatorAndReplaceRestoresEveryTrap() {
        Player alex = join("Alex");
        Console.run("op Alex");
        // Every trap subcommand, including the usage and replace replies, is gated on spectator
        // mode first.
        assertTrue(run(alex, "Alex: /cb chest").startsWith("[JavaAntiXray] You must be in spectator mode to use this command."));
        alex.setGameMode(GameMode.SPECTATOR);
        assertTrue(run(alex, "Alex: /cb").startsWith("[JavaAntiXray] Usage: /cb <chest|diamond>"));
        assertTrue(run(alex, "Alex: /cb replace").startsWith("[JavaAntiXray] Couldn't find any blocks to replace."));
        Block first = alex.getLocation().getBlock();
        // Stone is placed next to the first spot before any trap goes down, and it must still be
        // stone after replace.
        first.getRelative(0, 2, 1).setType(Material.STONE);
        run(alex, "Alex: /cb diamond");
        run(alex, "Alex: /cb chest");
        // The player moves before the second chest so that two trap sites exist for replace to
        // undo.
        Console.run("Alex moves -30 40 12");
        run(alex, "Alex: /cb chest");
        Block second = alex.getLocation().getBlock();
        // Diamond ore sits at offset (1,2,0) from the first spot, and the chest at (2,0,0) from
        // the second.
        assertEquals(Material.DIAMOND_ORE, first.getRelative(1, 2, 0).getType());
        assertEquals(Material.CHEST, second.getRelative(2, 0, 0).getType());
        // One replace undoes the traps at both sites: the placed blocks are air again and the
        // earlier stone stays.
        run(alex, "Alex: /cb replace");
        assertEquals(Material.AIR, first.getRelative(1, 2, 0).getType());
        assertEquals(Material.STONE, first.getRelative(0, 2, 1).getType());
        assertEquals(Material.AIR, first.getType());
        assertEquals(Material.AIR, second.getRelative(2, 0, 0).getType());
    }

    @Test
    void freezingAnAdminFreezesTheSenderAndFrozenPlayersMayStillTurn() {
        Player mod = join("Rash"), alex = join("Alex");
        grant("Rash", "java.mod");
        Console.run("op Alex");
        // A moderator who tries to freeze an op is frozen instead, and the op stays free.
        run(mod, "Rash: /freeze Alex");
        assertFalse(JavaFreeze.isImmobilized(alex));
        assertTrue(JavaFreeze.isImmobilized(mod));
        // The console cannot freeze the op either.
        Console.run("/freeze Alex");
        assertFalse(JavaFreeze.isImmobilized(alex));

        Location from = mod.getLocation();
        Location turned = from.clone();
        // A move that changes only the yaw is not cancelled for a frozen player, so frozen players
        // can still look around.
        turned.setYaw(90);
        PlayerMoveEvent turn = new PlayerMoveEvent(mod, from, turned);
        Bukkit.getPluginManager().callEvent(turn);
        assertFalse(turn.isCancelled());
        // The console's /freeze on the frozen moderator toggles him free again.
        Console.run("/freeze Rash");
        assertFalse(JavaFreeze.isImmobilized(mod));
    }

    @Test
    void adminHomesBelongToTheirOwnerAndSurviveARestart() throws Exception {
        Player alex = join("Alex"), adm = join("Adm");
        Console.run("op Alex");
        grant("Adm", "java.admin");
        run(alex, "Alex: /admin sethome base");
        Console.run("Alex moves 15 80 15");
        // The second sethome under the same name overwrites the first, so base ends at 15 80 15.
        run(alex, "Alex: /admin sethome base");
        // Homes are kept per owner: Adm sees, teleports to and deletes nothing of Alex's.
        assertTrue(run(adm, "Adm: /admin listhomes").startsWith("You don't have any admin homes!"));
        assertEquals("Couldn't find that home. Try /admin sethome <name>?", run(adm, "Adm: /tph base"));
        assertTrue(run(adm, "Adm: /admin delhome base").startsWith("Error: Didn't find a home by that name."));
        assertTrue(run(alex, "Alex: /admin sethome").startsWith("Usage: /admin sethome <name>"));

        restart();
        alex = join("Alex");
        // Alex moves away first, so the teleport after the restart visibly lands on the saved
        // spot.
        Console.run("Alex moves 0 64 0");
        run(alex, "Alex: /tph base");
        assertEquals(15, alex.getLocation().getBlockX());
        assertEquals(80, alex.getLocation().getBlockY());
        YamlConfiguration homes = YamlConfiguration.loadConfiguration(new File(folder, "plugins/BelmeLin/adminHomes.yml"));
        // After the restart the file holds exactly one home under Alex's UUID, which shows the
        // overwrite did not add a second entry.
        assertEquals(1, homes.getConfigurationSection(alex.getUniqueId().toString()).getKeys(false).size());
    }

    @Test
    void pvpLocksAreNotRepeated() {
        Player mod = join("Bob");
        join("Dan");
        grant("Bob", "java.mod");
        run(mod, "Bob: /lockpvp Dan");
        // Locking an already locked player and unlocking an already unlocked one are both refused
        // with an error.
        assertEquals("Error: Dan's PVP combat is already locked.", run(mod, "Bob: /lockpvp Dan"));
        assertEquals("Usage: /lockpvp <player>", run(mod, "Bob: /lockpvp"));
        run(mod, "Bob: /unlockpvp Dan");
        assertEquals("Error: Dan's PVP combat is already unlocked.", run(mod, "Bob: /unlockpvp Dan"));
        assertFalse(PVP.enabled(Bukkit.getPlayer("Dan")));
    }

    @Test
    void bootUpDateKeepsTheTimeOfEnable() {
        long enabled = BelmeLin.getBootUpDate().getTime();
        Player alex = join("Alex");
        // Busy-waits until the millisecond clock moves on, so a boot date worked out afresh on
        // each call would differ from the first reading.
        for (long now = System.currentTimeMillis(); System.currentTimeMillis() == now; ) Thread.onSpinWait();
        assertEquals(enabled, BelmeLin.getBootUpDate().getTime());
        // The boot date is set at enable time, before any player joins.
        assertTrue(enabled <= alex.getFirstPlayed());
    }
}
