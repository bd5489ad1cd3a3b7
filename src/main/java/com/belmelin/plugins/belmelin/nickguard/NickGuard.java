/*
 * Loads protected areas from claims.yml in the plugin data folder into a shared static list. It
 * serves the nickguard command by passing everything after the first argument to the subcommand
 * with that exact name. It cancels Bukkit events in which a player acts on a location inside a
 * claim they are not allowed in. Subcommands edit the YAML from getClaimsYml and then call save,
 * which writes the file, reloads it and rebuilds the list, so listeners see a change only after
 * save.
 */
package com.belmelin.plugins.belmelin.nickguard;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.nickguard.commands.CreateCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.DeleteCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.InfoCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.ListCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.Pos1Command;
import com.belmelin.plugins.belmelin.nickguard.commands.Pos2Command;
import com.belmelin.plugins.belmelin.nickguard.commands.RenameCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.ResizeCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.SetFlagCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.SetOwnerCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.TrustCommand;
import com.belmelin.plugins.belmelin.nickguard.commands.UntrustCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.JavaLWC;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.block.ShulkerBox;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class NickGuard extends ModCommandBase implements Listener, TabCompleter {
    public static String CMD_NAME = "javaguard";
    private final PosMap posMap;
    private YamlConfiguration claimsYml;
    private final File claimsFile;

    /**
     * Static and filled from the YAML; every listener scans it linearly. rebuildClaimsList clears
     * and refills it in place, so anyone holding the list from getClaims sees the new contents.
     */
    public static List<Claim> claims = new ArrayList<>();
    /**
     * Registration order sets the order of names offered by tab completion for staff; dispatch
     * stops at the first name match.
     */
    private final List<NGSubCommand> commands = new ArrayList<>();

    public NickGuard() {
        posMap = new PosMap();
        // Registers this object as the command executor and as an event listener before any claims
        // load; getCommand gives null if the plugin does not declare nickguard.
        BelmeLin.getPlugin().getCommand("nickguard").setExecutor(this);
        BelmeLin.getPlugin().getServer().getPluginManager().registerEvents(this, BelmeLin.getPlugin());
        File dataFolder = BelmeLin.getPlugin().getDataFolder();
        claimsFile = new File(dataFolder, "claims.yml");
        // A missing file loads as an empty configuration, which gives no claims.
        claimsYml = YamlConfiguration.loadConfiguration(claimsFile);
        rebuildClaimsList();

        commands.add(new Pos1Command(this));
        commands.add(new Pos2Command(this));
        commands.add(new CreateCommand(this));
        commands.add(new SetOwnerCommand(this));
        commands.add(new TrustCommand(this));
        commands.add(new UntrustCommand(this));
        commands.add(new ListCommand(this));
        commands.add(new InfoCommand(this));
        commands.add(new DeleteCommand(this));
        commands.add(new RenameCommand(this));
        commands.add(new ResizeCommand(this));
        commands.add(new SetFlagCommand(this));
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // With no arguments, the usage text is shown; true is still returned so Bukkit prints no
        // usage line of its own.
        if (args.length < 1) {
            usage(sender);
            return true;
        }
        // Drops the subcommand name: ["trust", "home", "p"] becomes ["home", "p"].
        String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);
        for (NGSubCommand subCmd : commands) {
            // The match is case-sensitive, and an unknown name does nothing and sends no message.
            if (subCmd.getName().equals(args[0])) {
                subCmd.execute(sender, restOfArgs);
                break;
            }
        }

        return true;
    }

    public PosMap getPosMap() {
        return posMap;
    }

    /**
     * Reloading after the write makes each Claim reflect exactly what was written. If the write
     * throws, the sender sees the error text, and the in-memory YAML and claim list are left as
     * they were.
     */
    public void save(CommandSender sender) {
        try {
            claimsYml.save(claimsFile);
            claimsYml = YamlConfiguration.loadConfiguration(claimsFile);
            rebuildClaimsList();
        } catch (IOException e) {
            message(sender, e.getMessage());
        }
    }

    /**
     * Each top-level key is one claim named by that key; its section must hold an owner UUID
     * string, or building its Claim throws.
     */
    private void rebuildClaimsList() {
        claims.clear();
        for (String aKey : claimsYml.getKeys(false)) {
            ConfigurationSection claimYml = claimsYml.getConfigurationSection(aKey);
            Claim c = new Claim(claimYml);
            claims.add(c);
        }
    }

    /**
     * Returns false after telling a non-player sender; callers must stop when it does.
     */
    public boolean playerOnly(CommandSender sender) {
        if (!(sender instanceof Player)) {
            message(sender, "This command can only be sent by a player.");
            return false;
        }
        return true;
    }

    public boolean checkPerm(CommandSender sender, String perm) {
        return sender.hasPermission(perm);
    }

    public void message(CommandSender sender, String why) {
        sender.sendMessage(Chat.GOLD + "[JavaGuard] " + Chat.WHITE + why);
    }

    private void usage(CommandSender sender) {
        String arrow = Chat.GRAY + "> " + Chat.GOLD;
        String nickGuard = arrow + Chat.GREEN + "JavaGuard " + Chat.GRAY + "v2.2.0";
        // Staff see the full list of subcommands, and others only the four they may use;
        // getResults makes the same split for tab completion.
        if (Permissions.isStaff(sender)) {
            sender.sendMessage(nickGuard + Chat.GRAY + " Commands");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "pos1 " + Chat.GRAY + "- Set position 1" + Chat.RED + Chat.ITALIC + " staff");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "pos2 " + Chat.GRAY + "- Set position 2" + Chat.RED + Chat.ITALIC + " staff");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "create " + Chat.DARK_GRAY + "<name> " + Chat.GRAY + "- Create a new protection" + Chat.RED  + Chat.ITALIC + " staff");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "delete " + Chat.GRAY + "- Delete the protection you're standing within" + Chat.RED + Chat.ITALIC + " staff");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "trust " + Chat.DARK_GRAY + "<protection> <player>" + Chat.GRAY + " - Trust a player");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "untrust " + Chat.DARK_GRAY + "<protection> <player>" + Chat.GRAY + " - Untrust a player");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "info " + Chat.GRAY + "- Display the protection you're standing in");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "list " + Chat.GRAY + "- View a list of your protections");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "setowner " + Chat.DARK_GRAY + "<protection> <player>" + Chat.GRAY + " - Set the owner of a protection");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "rename " + Chat.DARK_GRAY + " <new name>" + Chat.GRAY + " - Rename a protection");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "resize " + Chat.DARK_GRAY + "<protection> " + Chat.GRAY + " - Resize a protection after marking new corners");
        }
        else {
            sender.sendMessage(nickGuard + Chat.GRAY + ". " + Chat.WHITE + "Staff can protect things for you!");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "info " + Chat.DARK_GRAY + "<protection> " + Chat.GRAY + "- Display the protection you're standing in");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "list " + Chat.GRAY + "- View a list of your protections");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "trust " + Chat.DARK_GRAY + "<protection> <player>" + Chat.GRAY + " - Trust a player");
            sender.sendMessage(arrow + "/guard " + Chat.WHITE + "untrust " + Chat.DARK_GRAY + "<protection> <player>" + Chat.GRAY + " - Untrust a player");
        }
    }

    /**
     * Place and break follow one rule: exempt blocks pass, and all other blocks go through
     * checkClaims at the block's own location.
     */
    @EventHandler
    public void onPlaceEvent(BlockPlaceEvent e) {
         if (!blockAllowed(e.getBlock())) {
             checkClaims(e, e.getPlayer(), e.getBlock().getLocation());
         }
     }

    @EventHandler
    public void onBreakEvent(BlockBreakEvent e) {
        if (!blockAllowed(e.getBlock())) {
            checkClaims(e, e.getPlayer(), e.getBlock().getLocation());
        }
    }

    @EventHandler
    public void onPlayerBucketEmptyEvent(PlayerBucketEmptyEvent e) {
        // Checked at the event's block location, whatever the bucket holds.
        checkClaims(e, e.getPlayer(), e.getBlock().getLocation());
    }

    // Shulker boxes and ender chests may be placed and broken inside protections
    public static boolean blockAllowed(Block block) {
        return block.getState() instanceof ShulkerBox || block.getType() == Material.ENDER_CHEST;
    }

    @EventHandler
    public void onEnderManGriefNickGuard(EntityChangeBlockEvent e) {
        // Only endermen are stopped, anywhere inside any claim; other entities changing blocks
        // pass.
        if (e.getEntity() instanceof Enderman) {
            Block block = e.getBlock();
            for (Claim claim : claims) {
                if (claim.containsLocation(block.getLocation())) {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {

        Entity entity = e.getEntity();
        if (entity instanceof Monster && entity.getCustomName() == null) {
            return;
        }

        // Only direct player hits on item frames, armor stands and end crystals are checked. Hits
        // from projectiles pass, because their damager is the projectile and not a Player.
        if (e.getDamager() instanceof Player &&
            (entity instanceof ItemFrame || entity instanceof ArmorStand || entity instanceof EnderCrystal)
        ) {
            checkClaims(e, (Player) e.getDamager(), entity.getLocation());
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent e) {
        Entity entity = e.getRightClicked();
         if (entity instanceof ItemFrame ||
                 entity instanceof ArmorStand ||
                 entity instanceof Painting) {
             // Right-clicking an entity fires this event once per hand. Skipping the off-hand copy
             // gives one check and one denial message per click, and the off-hand event itself is
             // never cancelled.
             if (e.getHand() == EquipmentSlot.OFF_HAND) return;
             checkClaims(e, e.getPlayer(), entity.getLocation());
         }
    }

    @EventHandler
    public void onPaintingBreak(HangingBreakByEntityEvent e) {
        // Only paintings removed by a player are checked; other hanging entities and non-player
        // removers pass.
        if (e.getEntity() instanceof Painting &&
                e.getRemover() instanceof Player) {
            checkClaims(e, (Player) e.getRemover(), e.getEntity().getLocation());
        }
    }

    @EventHandler
    public void onArmorStand(PlayerArmorStandManipulateEvent e) {
        Entity entity = e.getRightClicked();
        // Every armor stand manipulation is checked, whichever hand is used.
        checkClaims(e, e.getPlayer(), entity.getLocation());
    }

    /**
     * Counts staff alerts about crop trampling by new players; once it reaches 3, no more alerts
     * are sent while this instance lives.
     */
    int alerts = 0;

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {

        Player player = e.getPlayer();
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = e.getClickedBlock();
            // Containers are checked only when the player is new and JavaLWC denies access.
            // Established players, and new players that JavaLWC lets in, open containers inside
            // claims without a claim check.
            if (block.getState() instanceof Container) {
                if (!JavaLWC.canAccessContainer(player, block) &&
                        TimeUtils.playerIsNew(player)
                ) {
                    checkClaims(e, player, block.getLocation());
                }
            }
        }

        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
            Block block = e.getClickedBlock();
            if (block instanceof EnderCrystal) {
                checkClaims(e, e.getPlayer(), block.getLocation());
            }
        }

        // Trampling arrives as a PHYSICAL action, and it is judged by the block at the player's
        // feet, not by the clicked block.
        Material jumpedOnBlock = e.getPlayer().getLocation().getBlock().getType();
        if (e.getAction() == Action.PHYSICAL &&
                    (jumpedOnBlock == Material.FARMLAND ||
                    blockIsCrop(jumpedOnBlock))) {
            // The claim check and the staff alert are independent. A new player trampling outside
            // every claim still triggers an alert, and one denied inside a claim gets both a
            // cancel and an alert.
            checkClaims(e, e.getPlayer(), e.getPlayer().getLocation());
            if (TimeUtils.playerIsNew(e.getPlayer()) && alerts < 3) {
                Staff.alert(Utils.addLocationToClick(e.getPlayer().getName() + Chat.WHITE + " tried to trample some crops at " + Utils.locationToString(e.getPlayer().getLocation()) + ".", e.getPlayer().getLocation()), true);
                alerts++;
            }
        }


    }

    /**
     * Includes GRASS_BLOCK alongside the crops, so a PHYSICAL action while standing in grass takes
     * the same path as farmland.
     */
    private boolean blockIsCrop(Material block) {
        return  block == Material.GRASS_BLOCK ||
                block == Material.CARROTS ||
                block == Material.WHEAT ||
                block == Material.POTATOES ||
                block == Material.BEETROOTS ||
                block == Material.ATTACHED_MELON_STEM ||
                block == Material.ATTACHED_PUMPKIN_STEM ||
                block == Material.MELON_STEM ||
                block == Material.PUMPKIN_STEM;
    }

    /**
     * A location covered by several claims is tested against each one. Any claim that denies the
     * player cancels the event, and the player may get one message per denying claim. An event
     * already cancelled by another handler is left alone and sends no message.
     */
    private void checkClaims(Cancellable e, Player player, Location location) {

        if (e.isCancelled()) return;

        for (Claim claim : claims) {

            if (claim.containsLocation(location)) {
                if (!claim.isAllowed(player)) {
                    e.setCancelled(true);
                    // A denial in a claim named spawn sends a fixed staff message, one named
                    // spawnpoint sends nothing, and any other claim names its owner.
                    if (claim.getName().equals("spawn")) {
                        player.sendMessage("You need permission from staff to build within spawn.");
                    } else if (!claim.getName().equals("spawnpoint")) {
                        player.sendMessage("This area is protected by " + claim.getOwner().getName() + ".");
                    }
                }
            }
        }
    }

    /**
     * Compares UUIDs, so a player's claims are found whether or not they are online; the Player
     * overload does the same.
     */
    public List<Claim> getOwnedClaims(OfflinePlayer player) {
        ArrayList<Claim> owned = new ArrayList<>();
        for (Claim claim : claims) {
            if (claim.getOwner().getUniqueId().equals(player.getUniqueId())) owned.add(claim);
        }
        return owned;
    }

    public List<Claim> getOwnedClaims(Player player) {
        ArrayList<Claim> owned = new ArrayList<>();
        for (Claim claim : claims) {
            if (claim.getOwner().getUniqueId().equals(player.getUniqueId())) owned.add(claim);
        }
        return owned;
    }

    /**
     * Names match ignoring case. The result is null when none match; when several differ only in
     * case, the first in the list wins.
     */
    public Claim getClaim(String name) {
        for (Claim claim : claims) {
            if (claim.getName().equalsIgnoreCase(name)) return claim;
        }
        return null;
    }

    /**
     * True if any claim covers the block, whoever owns it and whoever is asking.
     */
    public boolean withinProtection(Block block) {
        for (Claim c : claims) {
            if (c.containsLocation(block.getLocation())) return true;
        }
        return false;
    }

    /**
     * Returns the shared list itself, which is cleared and refilled on each save.
     */
    public List<Claim> getClaims() {
        return claims;
    }

    /**
     * Subcommands edit this object and then call save. save replaces the reference, so it must be
     * fetched again afterwards rather than kept.
     */
    public YamlConfiguration getClaimsYml() {
        return claimsYml;
    }

    /**
     * Staff get every registered subcommand name in registration order; others get a fixed four.
     */
    private List<String> getResults(CommandSender sender) {
        if (Permissions.isStaff(sender)) {
            List<String> cmdNames = new ArrayList<>();
            for (NGSubCommand cmd : commands) {
                cmdNames.add(cmd.getName());
            }
            return cmdNames;
        }
        return Arrays.asList("trust", "untrust", "info", "list");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> results = new ArrayList<>();
        // The first argument completes to allowed subcommand names by case-insensitive prefix;
        // "Tr" offers trust, and an empty argument offers every allowed name.
        if (args.length == 1) {
            for (String string : getResults(sender)) {
                if (string.toLowerCase().startsWith(args[0].toLowerCase())) {
                    results.add(string);
                }
            }
            return results;
        }

        // Later arguments go to the named subcommand with its name stripped. Unlike the first
        // step, this match is case-sensitive and is not limited by staff status.
        for (NGSubCommand cmd : commands) {
            if (cmd.getName().equals(args[0])) {
                String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);
                return cmd.onTabComplete(sender, command, alias, restOfArgs);
            }
        }
        return Arrays.asList();
    }
}
