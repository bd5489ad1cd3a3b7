/*
 * Watches player movement, kills, block breaks and placements and bucket use, and reports
 * suspicious actions by newer players to staff through Staff alerts, Strikes and JavaBot's crime
 * list. Most grief checks first pass playerNotEligible, which limits them to new players who are
 * not on the alert-ignore list, who stand inside the overworld spawn square and who are in a claim
 * that does not allow them. Placements of monitored blocks are stored per player UUID in
 * placedBlocks.yml, and griefBreakListener reads that list so that players breaking their own
 * blocks are not flagged. The movement check keeps a per-UUID map that holds back repeat alerts
 * for four seconds.
 */
package com.belmelin.plugins.belmelin.javabot;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerMoveEvent;

// Moderation / detection events
public class JavaBotAntiGrief implements Listener {
    /**
     * Maps a player UUID string to a list of location strings for blocks that player placed. It is
     * loaded once here and written back by griefPlaceListener.
     */
    private final YamlConfiguration placedYml;
    private final File placedFile;

    public JavaBotAntiGrief(JavaBot javaBot) {
        this.javaBot = javaBot;

        placedFile = new File(BelmeLin.getPlugin().getDataFolder(), "placedBlocks.yml");
        placedYml = YamlConfiguration.loadConfiguration(placedFile);
        BelmeLin.getPlugin().getServer().getPluginManager().registerEvents(this, BelmeLin.getPlugin());
        // Creates the file on first run so later saves find it. A failure is only printed, and the
        // listener stays registered with the in-memory config.
        if (!placedFile.exists()) {
            try {
                placedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private final JavaBot javaBot;

    /**
     * Holds a per-UUID count of fast moves while an alert is pending. Only whether an entry exists
     * is used, to decide whether a new alert is scheduled.
     */
    private final HashMap<UUID, Integer> flyingMap = new HashMap<>();

    @EventHandler
    public void sunsetDetector(PlayerMoveEvent e) {

        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();

        // Players with more than 10 hours played, passengers, riptiding and gliding players, staff
        // and alert-ignored players are all skipped before any distance is measured.
        if (TimeUtils.getHoursPlayed(player) > 10) {
            return;
        }

        if (player.getVehicle() != null) {
            return;
        }

        if (player.isRiptiding()) {
            return;
        }

        if (Permissions.isStaff(player)) {
            return;
        }

        if (Utils.playerInAlertIgnoreList(player)) {
            return;
        }

        if (player.isGliding()) {
            return;
        }

        if (!movingFast(e)) {
            return;
        }

        // While an entry exists, further fast moves only raise the counter, so one player causes
        // at most one alert per four-second window.
        if (flyingMap.containsKey(uuid)) {
            flyingMap.put(uuid, flyingMap.get(uuid) + 1);
            return;
        }

        flyingMap.put(uuid, 0);
        // 20 * 4 ticks is four seconds at 20 ticks per second. The alert reads the player's
        // location when it fires, not the location from this event.
        Bukkit.getServer().getScheduler().runTaskLater(BelmeLin.getPlugin(), () -> {
            Staff.alert(Utils.addLocationToClick(player.getName() + " is moving very quickly.", player.getLocation()));
            flyingMap.remove(uuid);
        }, 20 * 4);

        // The autoban test runs only on the move that opens a window, so a 3.5-block move made
        // while an entry is pending does not trigger a ban.
        if (flying(e) && (BelmeLin.getToggleState(Toggle.JAVABOT_AUTOBAN))) {
            JavaBot.ban(player, "flying", "illegal client modifications", false);
        }
    }

    /**
     * X and Z count in either direction, Y only upward (falling is not flagged). For example, a
     * single move from Y 64.0 to Y 65.5 qualifies.
     */
    private boolean movingFast(PlayerMoveEvent e) {
        return e.getTo().getY() - e.getFrom().getY() >= 1.5 || Math.abs(e.getTo().getX() - e.getFrom().getX()) >= 1.5 || Math.abs(e.getTo().getZ() - e.getFrom().getZ()) >= 1.5;
    }

    /**
     * Has the same shape as movingFast with a 3.5-block threshold, so any move that counts as
     * flying also counts as moving fast. For example, Y 64.0 to Y 67.5 qualifies.
     */
    private boolean flying(PlayerMoveEvent e) {
        return e.getTo().getY() - e.getFrom().getY() >= 3.5 || Math.abs(e.getTo().getX() - e.getFrom().getX()) >= 3.5 || Math.abs(e.getTo().getZ() - e.getFrom().getZ()) >= 3.5;
    }


    @EventHandler(priority = EventPriority.LOW)
    public void griefEntityKillListener(EntityDeathEvent e) {
        // Only kills by a player count. Eligibility is checked before the custom-name test, and
        // only entities with a custom name add 30 strikes and an alert.
        if (e.getEntity().getKiller() == null) {
            return;
        }

        Player player = e.getEntity().getKiller();
        UUID uuid = player.getUniqueId();


        if (playerNotEligible(player)) {
            return;
        }

        if (e.getEntity().getCustomName() == null) {
            return;
        }

        Strikes.calculateStrikes(player, 30, "killing entity", "griefing", true);

        String entityName = Chat.RED + e.getEntityType() + Chat.GRAY;
        String location = Utils.locationToString(e.getEntity().getLocation());
        Staff.alert(Utils.addLocationToClick(player.getName() + Chat.GRAY + " killed " + Chat.GOLD + entityName + Chat.GRAY + " at " + location + ". " + javaBot.strikesToString(uuid), e.getEntity().getLocation()));
        javaBot.addToCrimeList(uuid, Utils.addLocationToClick("Killed " + entityName + ": " + location, e.getEntity().getLocation()));
    }


    @EventHandler(priority = EventPriority.LOW)
    public void griefBreakListener(BlockBreakEvent e) {
        Player player = e.getPlayer();

        if (playerNotEligible(player)) {
            return;
        }

        // JavaBot.blocks maps monitored materials to strike values. Unlisted materials give null
        // and are ignored, and the value is read again below once the other filters pass.
        if (JavaBot.blocks.get(e.getBlock().getType()) == null) {
            return;
        }

        // Blocks this player placed, as recorded by griefPlaceListener, are exempt. The match is
        // on the exact string from Utils.locationToString, so both listeners must format locations
        // the same way.
        if (placedYml.getStringList(player.getUniqueId().toString()).contains(Utils.locationToString(e.getBlock().getLocation()))) {
            return;
        }


        // Another established player within 40 blocks horizontally and 100 vertically suppresses
        // the strike. A likely mineshaft block also suppresses it.
        if (playerNearby(player)) {
            return;
        }

        if (blockFoundInMineshaft(e.getBlock())) {
            return;
        }

        int strikeValue = JavaBot.blocks.get(e.getBlock().getType());
        Strikes.calculateStrikes(e.getPlayer(), strikeValue, "breaking blocks", "griefing", true);

        int strikes = Strikes.getStrikes(player.getUniqueId());
        String location = Utils.locationToString(e.getBlock().getLocation());
        String broken = e.getBlock().getType().toString();

        // Strikes are always added at this point. The alert and the crime-list entry only follow
        // when the resulting total is between 0 and 100 inclusive.
        if (strikes >= 0 && strikes <= 100) {
            Staff.alert(Utils.addLocationToClick(player.getName() + Chat.GRAY + " broke " + Chat.GOLD + broken + Chat.GRAY + " at " + location + ". " + javaBot.strikesToString(player.getUniqueId()), e.getBlock().getLocation()));
            javaBot.addToCrimeList(player.getUniqueId(), Utils.addLocationToClick("Broke " + broken + ": " + location + " (" + strikes + ")", e.getBlock().getLocation()));
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void griefPlaceListener(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        Location location = e.getBlock().getLocation();
        UUID uuid = e.getPlayer().getUniqueId();
        String uuidString = player.getUniqueId().toString();

        if (playerNotEligible(player)) {
            return;
        }

        // Only materials that JavaBot monitors are recorded, and the skull, fire and TNT checks
        // below also sit behind this test.
        if (!javaBot.blockIsMonitored(e.getBlock().getType())) {
            return;
        }

        // The file write runs on the main thread in the next tick, so it never overlaps the reads in
        // griefBreakListener.
        Bukkit.getScheduler().runTask(BelmeLin.getPlugin(), () -> {
            if (placedYml.getConfigurationSection(uuidString) != null) {
                placedYml.createSection(uuidString);
            }
            String theLocation = Utils.locationToString(location);
            // getStringList gives an empty list for a UUID with no entry, so the first placement
            // starts a new list. Each placement appends, and the whole file is saved every time.
            List<String> placed = placedYml.getStringList(uuidString);
            placed.add(theLocation);
            placedYml.set(uuidString, placed);

            Utils.saveFile(placedYml, placedFile);
        });


        Material placed = e.getBlock().getType();
        Material placedOn = e.getBlockAgainst().getType();
        String theLocation = Utils.locationToString(e.getBlock().getLocation());
        String strikes = javaBot.strikesToString(player.getUniqueId());

        String fireMessage = player.getName() + Chat.GRAY + " placed " + Chat.RED + "FIRE" + Chat.RESET + " at " + theLocation + ". " + strikes;

        // Wither skulls are cancelled only for players under 50 hours who stand in the claims
        // named mall, SpawnTown or 00. The claim test uses the player's position, not the block's.
        if (placed == Material.WITHER_SKELETON_SKULL) {
            if (TimeUtils.getHoursPlayed(player) >= 50) {
                return;
            }

            if (Utils.withinClaim(player, "mall") || Utils.withinClaim(player, "SpawnTown") || Utils.withinClaim(player, "00")) {
                e.setCancelled(true);
                player.sendMessage(Chat.RED + "Sorry, you can't do that here. Contact staff for help.");
                Staff.alert(Utils.addLocationToClick(player.getName() + " tried to place a wither skeleton head at " + Utils.copyableLocation(player) + ".", player.getLocation()));
            }
        }

        if (placed == Material.FIRE) {
            // Fire counts only when set against a flammable block, and it then adds 40 strikes and
            // a crime-list entry. TNT only alerts staff.
            if (!placedOn.isFlammable()) {
                return;
            }

            javaBot.addToCrimeList(uuid, Utils.addLocationToClick("Placed " + placed + ": " + theLocation, e.getBlock().getLocation()));
            Strikes.calculateStrikes(player, 40, "arson", "arson", true);
            Staff.alert(Utils.addLocationToClick(fireMessage, e.getBlock().getLocation()));
        } else if (placed == Material.TNT) {
            String theMessage = player.getName() + Chat.GRAY + " placed " + Chat.RED + "TNT EXPLOSIVE" + Chat.RESET + " at " + theLocation + ". " + strikes;
            Staff.alert(Utils.addLocationToClick(theMessage, e.getBlock().getLocation()));
        }
    }


    @EventHandler(priority = EventPriority.LOW)
    public void griefBucketListener(PlayerBucketEmptyEvent e) {
        Player player = e.getPlayer();
        String location = Utils.locationToString(e.getBlockClicked().getLocation());
        int y = e.getBlockClicked().getY();

        // Nothing is reported for players for whom Utils.canBuild is false, including the
        // lava-cast alert below.
        if (!Utils.canBuild(player)) {
            return;
        }

        // This alert runs before the eligibility check, so it covers new builders anywhere, not
        // only in the spawn area. It only fires for lava above Y 100.
        if (TimeUtils.playerIsNew(player) && !Utils.playerInAlertIgnoreList(player)) {
            String theAlert = "<admin> <mod>, " + player.getName() + " placed LAVA at " + location + ". Possible lava cast?";
            if (y > 100 && e.getBucket() == Material.LAVA_BUCKET) {
                Staff.sendToStaffAlertchannel(theAlert);
                Staff.sendToAdminChannel(theAlert);
            }
        }

        if (playerNotEligible(player)) {
            return;
        }

        // Lava adds 40 strikes only when emptied onto a flammable block, but the alert and the
        // crime-list entry are sent for every lava bucket. Other buckets are ignored here.
        if (e.getBucket().equals(Material.LAVA_BUCKET)) {
            if (e.getBlockClicked().getType().isFlammable()) {
                Strikes.calculateStrikes(player, 40, "placing lava", "griefing", true);
            }
            Staff.alert(Utils.addLocationToClick(player.getName() + Chat.GRAY + " placed " + Chat.RED + "LAVA" + Chat.GRAY + " at " + location + ". " + javaBot.strikesToString(player.getUniqueId()), e.getBlockClicked().getLocation()));
            javaBot.addToCrimeList(player.getUniqueId(), Utils.addLocationToClick(e.getBucket() + ": " + location, e.getBlock().getLocation()));
        }
    }

    /**
     * Returns true to skip the player: established players, alert-ignored players, players outside
     * the spawn square, and players whom every claim at their spot allows. All tests use the
     * player's position.
     */
    private boolean playerNotEligible(Player p) {
        if (!TimeUtils.playerIsNew(p)) {
            return true;
        }

        if (Utils.playerInAlertIgnoreList(p)) {
            return true;
        }

        if (!withinSpawnArea(p)) {
            return true;
        }

        return !canBuild(p);
    }

    private boolean withinSpawnArea(Player p) {
        Location l = p.getLocation();
        World world = Bukkit.getServer().getWorld("world");

        // The square spans X -1202 to 1284 and Z -1251 to 1238, bounds included, in the world
        // named world. For example, X 1284.0 is inside and X 1284.1 is outside.
        return l.getWorld() == world && (l.getX() >= -1202 && l.getX() <= 1284) && (l.getZ() >= -1251 && l.getZ() <= 1238);
    }

    private boolean blockFoundInMineshaft(Block block) {
        // Oak planks, oak fences and rails below Y 60 are treated as mineshaft parts. The same
        // materials at Y 60 or higher are not exempt.
        if (block.getY() < 60 && block.getType() == Material.OAK_PLANKS)
            return true;
        if (block.getY() < 60 && block.getType() == Material.OAK_FENCE)
            return true;
        return block.getY() < 60 && block.getType() == Material.RAIL;
    }

    private boolean playerNearby(Player p) {
        // The box reaches 40 blocks on X and Z and 100 on Y. New and staff players are passed
        // over, and the first other player found returns true.
        for (Entity entity : p.getNearbyEntities(40, 100, 40)) {
            if (entity instanceof Player nearby)
                if (TimeUtils.playerIsNew(nearby) || Permissions.isStaff(nearby)) {
                } else {
                    return true;
                }
        }
        return false;
    }

    public static boolean canBuild(Player p) {
        // Returns false as soon as the player stands in any NickGuard claim that does not allow
        // them, so one forbidding claim is enough even where claims overlap. With no such claim it
        // returns true.
        for (Claim claim : NickGuard.claims)
            if (claim.containsLocation(p.getLocation()) && !claim.isAllowed(p)) {
                return false;
            }
        return true;
    }
}
