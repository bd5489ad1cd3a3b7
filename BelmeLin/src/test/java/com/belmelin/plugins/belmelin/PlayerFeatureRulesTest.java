/*
 * Checks three player features end to end: birthday dates, the group points vault and the
 * assassins ring. Each test joins players through ServerTest, grants permissions with the
 * statically imported perm helper, and drives commands as console lines. It then compares the
 * colour-stripped replies with what the plug-in saved, read back through data. The vault test
 * seeds groups.yml with write before restarting so the plug-in loads it when enabled, and the
 * assassins test clears the static ring list first.
 */
package com.belmelin.plugins.belmelin;

import static com.belmelin.plugins.belmelin.PlayerFeatureCommandsTest.data;
import static com.belmelin.plugins.belmelin.PlayerFeatureCommandsTest.perm;
import static com.belmelin.plugins.belmelin.PlayerFeatureCommandsTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import github.scarsz.discordsrv.util.DiscordUtil;

import java.util.List;

import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules under the birthday, group vault and assassins commands. */
class PlayerFeatureRulesTest extends ServerTest {

    @Test
    void birthdaysParseStrictlyAndReadWithOrdinals() {
        Player bob = join("Bob");
        perm("Bob", "java.gamemod");
        // Each pair is an input and the date the reply spells out; the ordinal follows the day, so
        // 21 ends in st and 23 in rd but 12 takes th, and 07/04abc shows that trailing text after
        // a valid day is accepted as July 4th.
        String[][] cases = {{"02/29", "February 29th"}, {"2/9", "February 9th"}, {"12/21", "December 21st"},
                {"11/12", "November 12th"}, {"1/23", "January 23rd"}, {"07/04abc", "July 4th"}};
        for (String[] c : cases) {
            assertEquals("You set Bob's birthday as " + c[1] + ".", run(bob, "Bob: /birthday setother Bob " + c[0]));
        }
        // A month name is refused, and so is 02/30, although 02/29 above is accepted.
        assertTrue(run(bob, "Bob: /birthday setother Bob feb/14").startsWith("That's an invalid date format."));
        assertTrue(run(bob, "Bob: /birthday setother Bob 02/30").startsWith("That's an invalid date format."));
        // The stored value is the spelled date of the last accepted setother, not the raw input
        // 07/04abc.
        assertEquals("July 4th", data("birthdays.yml").getString(bob.getUniqueId() + ".date"));

        // a new player is refused even a bare "set"; once seasoned, only staff may change a set date, and never to the same one
        Player alex = join("Alex");
        // Alex has no play time yet, so the new-player check answers before any date is read.
        assertTrue(run(alex, "Alex: /birthday set").startsWith("You're a new player"));
        // PLAY_ONE_MINUTE counts ticks, so six hours are written in ticks to pass the new-player
        // check.
        alex.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        // A dotted day-month form and an impossible day both get the same full format message.
        for (String date : List.of("14.02.", "02/30")) {
            assertEquals("That's an invalid date format. Valid format is <mm/dd>.", run(alex, "Alex: /birthday set " + date));
        }
        run(alex, "Alex: /birthday set 02/14");
        assertTrue(run(alex, "Alex: /birthday set 02/15").startsWith("Your birthday has already been set."));
        bob.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        // Bob's date came from the setother run above; asking for that same day gets the
        // already-set reply instead of a save.
        assertEquals("Your birthday is already set as July 4th.", run(bob, "Bob: /birthday set 07/04"));
        assertEquals("Your birthday has been set as July 5th.", run(bob, "Bob: /birthday set 07/05"));
    }

    @Test
    void groupVaultTakesOnlyWholePositivePointsTheMemberHas() throws Exception {
        Player alex = join("Alex"), bob = join("Bob");
        // Alex alone is a member and the group starts with 10 points.
        write("groups.yml", "Builders:\n  points: 10\n  members: [" + alex.getUniqueId() + "]\n  isGuild: false\n");
        restart();
        // The Player objects from before the restart belong to the old server, so both players
        // join again.
        alex = join("Alex");
        bob = join("Bob");
        perm("Alex", "java.groups", "java.admin");
        perm("Bob", "java.groups");
        assertEquals("[Group] You are not a member of any group.", run(bob, "Bob: /group vault balance"));
        run(alex, "Alex: /points modify Alex 100");
        // Negative, fractional, zero, non-numeric and out-of-int-range amounts all get the same
        // reply; the amount is passed as the failure message to name the case.
        for (String amount : List.of("-5", "2.5", "0", "ten", "99999999999")) {
            assertEquals("[Group] That's not a valid number.", run(alex, "Alex: /group vault deposit " + amount), amount);
        }
        // Alex has exactly 100, so 101 is refused before any confirmation is asked.
        assertEquals("You don't have that many points.", run(alex, "Alex: /group vault deposit 101"));
        assertEquals("[Group] Usage: /group vault <balance|deposit>", run(alex, "Alex: /group vault withdraw"));
        // One point is spelled singular and 100 plural; the later request is the one /confirm acts
        // on below, since it fails against a 99-point balance.
        assertTrue(run(alex, "Alex: /group vault deposit 1").startsWith("[Group] You are about to deposit 1 point into"));
        assertTrue(run(alex, "Alex: /group vault deposit 100").startsWith("[Group] You are about to deposit 100 points into"));
        // the balance is checked again at /confirm
        run(alex, "Alex: /points modify Alex -1");
        // 99 points are below the pending 100, so the vault keeps its 10.
        assertTrue(run(alex, "Alex: /confirm").startsWith("You don't have that many points."));
        assertEquals(10, data("groups.yml").getDouble("Builders.points"));
        run(alex, "Alex: /points modify Alex 1");
        // A fresh request is made before confirming again; the vault goes from 10 to 110 and Alex
        // from 100 to 0.
        run(alex, "Alex: /group vault deposit 100");
        run(alex, "Alex: /confirm");
        assertEquals(110, data("groups.yml").getDouble("Builders.points"));
        assertEquals("Points: 0", run(alex, "Alex: /points"));
    }

    @Test
    void assassinsHuntTheNextInTheRingAndInheritTargets() {
        // The ring list is static and outlives the server that each test starts, so it is emptied
        // first.
        Assassins.getAssassinsLinkedList().clear();
        Player bob = join("Bob"), carl = join("Carl"), dave = join("Dave"), eve = join("Eve");
        join("Alex");
        perm("Eve", "java.mod", "java.gamemod", "java.admin");
        run(eve, "Eve: /toggle assassins");
        // The trailing 0 is the position Dave is added at, putting him ahead of the three added
        // before him.
        for (String add : List.of("Alex", "Bob", "Carl", "Dave 0")) run(eve, "Eve: /as add " + add);
        // [Dave, Alex, Bob, Carl]: the last hunts the first
        assertEquals("[Assassins] Your target is Dave", run(carl, "Carl: /as"));
        assertEquals("[Assassins] Your target is Alex", run(dave, "Dave: /as"));
        // Eve removes Alex, but the reply reaches Dave, Alex's assassin, who takes over Alex's
        // target Bob.
        assertEquals("[Assassins] Target eliminated!\n[Assassins] You have been assigned a new target: Bob", run(dave, "Eve: /as remove Alex"));

        // a death with no killer counts only with the player's own assassin close by
        run(bob, "Carl moves 500 64 500");
        assertEquals("Carl has died.", run(bob, "Carl dies"));
        // Bob's assassin Dave stands near him, so the kill counts: Dave inherits Carl and is paid
        // 25,000 points.
        assertEquals("[Assassins] Target eliminated!\n[Assassins] You have been assigned a new target: Carl\n"
                + "You've received 25,000 points as a reward for your elimination!", run(dave, "Bob dies"));
        // The saved ring keeps its order as UUID strings and holds only Dave and Carl now.
        assertEquals(List.of(dave.getUniqueId().toString(), carl.getUniqueId().toString()), data("assassintargets.yml").getStringList("assassins"));
        // Carl is moved next to the join spot where Dave stands, so this death counts and ends the
        // game.
        run(bob, "Carl moves 42 72 -93");
        assertTrue(run(bob, "Carl dies").contains("[Assassins] Dave has won!"));
        // 25,000 came from Bob, so the final elimination brings the total to 75,000.
        assertEquals("Points: 75,000", run(dave, "Dave: /points"));
        assertTrue(DiscordUtil.getMemberById("100000000000000000").getUser().messages.contains("Carl was eliminated!"));
        // Only the first reply line is compared.
        assertEquals("[Assassins] Dave is the only player remaining.", run(eve, "Eve: /as check Dave").split("\n")[0]);
    }
}
