/*
 * Builds claims through console lines: a staff player marks two corners and creates a claim owned
 * by another player. Players then place or break blocks, and the test compares the refusal text
 * that run returns with the block left in the world. An empty reply alone does not prove success,
 * so several checks also read the block back.
 */
package com.belmelin.plugins.belmelin;

import static com.belmelin.plugins.belmelin.PlayerFeatureCommandsTest.perm;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Console;

/** The build rules of NickGuard claims: bounds, and who may build inside. */
class ClaimsRulesTest extends ServerTest {
    private static final String PROTECTED = "This area is protected by Alex.";

    /** Bob (staff) claims the square between the two corners for Alex. */
    private void claim(String name, double x1, double z1, double x2, double z2) {
        // Each corner is taken from where the staff player stands when pos1 or pos2 runs, so every
        // move must come before its command; y stays at 64.
        Console.run("Bob moves " + x1 + " 64 " + z1);
        Console.run("Bob: /ng pos1");
        Console.run("Bob moves " + x2 + " 64 " + z2);
        Console.run("Bob: /ng pos2");
        Console.run("Bob: /ng create " + name + " Alex");
    }

    private Material at(int x, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, 64, z).getType();
    }

    @Test
    void claimEdgesAreInclusiveWhicheverCornerWasMarkedFirst() {
        join("Alex");
        join("Bob");
        Player carl = join("Carl");
        perm("Bob", "java.gamemod", "javaguard.manage.claims");
        // The corners are given high first, 10,10 then 0,0, yet the claim covers 0 to 10 on both
        // axes, so all three edge points are refused.
        claim("base", 10, 10, 0, 0);
        assertEquals(PROTECTED, run(carl, "Carl places STONE 0 64 0"));
        assertEquals(PROTECTED, run(carl, "Carl places STONE 10 64 10"));
        assertEquals(PROTECTED, run(carl, "Carl places STONE 10 64 0"));
        assertEquals(Material.AIR, at(10, 0));
        assertEquals("", run(carl, "Carl places STONE 11 64 5"));
        assertEquals("", run(carl, "Carl places STONE 5 64 -1"));
        assertEquals(Material.STONE, at(5, -1));
        // shulker boxes and ender chests may be placed anywhere
        assertEquals("", run(carl, "Carl places SHULKER_BOX 5 64 5"));
        assertEquals("", run(carl, "Carl places ENDER_CHEST 6 64 6"));
        assertEquals(Material.SHULKER_BOX, at(5, 5));
        // spawn has its own refusal; spawnpoint refuses silently
        claim("spawn", 100, 100, 110, 110);
        claim("spawnpoint", 200, 200, 210, 210);
        assertEquals("You need permission from staff to build within spawn.", run(carl, "Carl places STONE 105 64 105"));
        assertEquals("", run(carl, "Carl places STONE 205 64 205"));
        // The empty reply here is still a refusal: the block stays AIR.
        assertEquals(Material.AIR, at(205, 205));
        // a corner takes the block the staff member stands in, also west and north of zero
        claim("edge", -3.5, -3.5, -1, -1);
        // The corner at -3.5 lies in block -4 because block coordinates round down, so -4 is
        // inside the claim; rounding toward zero would give -3 and leave -4 outside.
        assertEquals(PROTECTED, run(carl, "Carl places STONE -4 64 -4"));
    }

    @Test
    void ownerTrustedStaffAndSeasonedPlayersInCommunityClaimsMayBuild() {
        Player alex = join("Alex"), bob = join("Bob"), carl = join("Carl"), dave = join("Dave");
        perm("Bob", "java.gamemod", "javaguard.manage.claims");
        claim("base", 0, 0, 10, 10);
        assertEquals("", run(alex, "Alex places STONE 1 64 1"));
        // The staff player may break what the owner placed, inside a claim that is not theirs.
        assertEquals("", run(bob, "Bob breaks STONE 1 64 1"));
        assertEquals(PROTECTED, run(carl, "Carl breaks STONE 2 64 2"));
        assertEquals(Material.STONE, at(2, 2));
        run(alex, "Alex: /ng trust base Carl");
        assertEquals("", run(carl, "Carl places STONE 3 64 3"));
        assertEquals(PROTECTED, run(dave, "Dave places STONE 4 64 4"));

        run(bob, "Bob: /ng setflag base true");
        // Only true or false is accepted; 'yes' yields the usage text and leaves the flag on, so
        // the visitor below is still refused for lack of play time.
        assertEquals("[JavaGuard] Usage: /guard setflag <protection> <true|false>", run(bob, "Bob: /ng setflag base yes"));
        assertEquals(PROTECTED, run(dave, "Dave places STONE 4 64 4"));
        // Six hours of play time, counted in ticks, lets the visitor build while the flag is on;
        // turning the flag off refuses the same visitor again.
        dave.setStatistic(Statistic.PLAY_ONE_MINUTE, 6 * TimeUtils.ONE_HOUR_TICKS);
        assertEquals("", run(dave, "Dave places STONE 4 64 4"));
        run(bob, "Bob: /ng setflag base false");
        assertEquals(PROTECTED, run(dave, "Dave places STONE 5 64 5"));
        // a player who is neither owner nor manager changes no trust
        run(dave, "Dave: /ng untrust base Carl");
        assertEquals("", run(carl, "Carl places STONE 6 64 6"));
    }
}
