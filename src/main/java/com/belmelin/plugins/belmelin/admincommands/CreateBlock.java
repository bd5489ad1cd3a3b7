/*
 * Places chest or diamond ore blocks around a spectating staff member's position and can later
 * restore what was there. log and previousTypes are parallel lists kept per instance, so every
 * sender using the same executor shares one undo history; each addBlock appends to both, and
 * replace walks them backwards. A second argument of "log" also records the location through
 * Utils.logToFile.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateBlock extends AdminCommandBase {
    private final ArrayList<Block> log = new ArrayList<>();
    /**
     * Each addBlock appends the material the logged block had before; "replace" restores each
     * one, the latest first.
     */
    private final ArrayList<Material> previousTypes = new ArrayList<>();
    private final String prefix = Chat.GOLD + "[JavaAntiXray] " + Chat.WHITE;

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        Player admin = null;

        if (sender instanceof Player) {
            admin = (Player) sender;
        }

        if (!hasPermission(sender)) {
            noPermission(sender);
            return false;
        }

        // A null admin means the sender is not a player, so console is refused here even though
        // hasPermission allows it.
        if (admin == null || !isSpectator(admin)) {
            sender.sendMessage(prefix + "You must be in spectator mode to use this command.");
            return false;
        }

        if (args.length == 0) {
            sender.sendMessage(prefix + "Usage: /cb <chest|diamond>");
            return false;
        }

        if (args[0].equals("chest")) {
            addBlock(admin, Material.CHEST, 0, 0, 0);
            // Chests go at the player's block and two blocks along x.
            addBlock(admin, Material.CHEST, 2, 0, 0);

            onSuccess(admin, args);
            return true;

        } else if (args[0].equals("diamond")) {
            createDiamonds(admin);

            onSuccess(admin, args);
            return true;

        } else if (previousTypes.isEmpty()) {
            sender.sendMessage(prefix + "Couldn't find any blocks to replace.");
            return false;
        }

        if (args[0].equals("replace")) {
            replaceBlocks();
            sender.sendMessage(prefix + "Returned blocks to normal.");
            return true;
        }

        return false;
    }

    private void replaceBlocks() {
        // Restoring newest first means a block logged twice ends with its oldest type: stone
        // covered by two chest commands is set back to chest, then to stone.
        for (int i = log.size() - 1; i >= 0; i--) log.get(i).setType(previousTypes.get(i));
        log.clear();
        previousTypes.clear();
    }

    private void onSuccess(Player nick, String[] args) {
        if (args.length > 1 && args[1].equals("log")) {
            nick.sendMessage(success(nick) + Chat.GRAY + "(logged)");
            Utils.logToFile("Trap created at " + Utils.copyableLocation(nick), "xray-traps");
        } else {
            nick.sendMessage(success(nick));
        }
    }

    private String success(Player nick) {
        // Reads the block at the player's position after placing, so it names the placed material,
        // e.g. DIAMOND_ORE becomes "diamond ores".
        Material m = nick.getLocation().getBlock().getType();
        return prefix + "Placed " + m.toString().toLowerCase().replace("_", " ") + "s at " +
                Utils.locationToString(nick.getLocation().getBlock().getLocation()) + ". ";
    }

    private boolean isSpectator(Player p) { return p.getGameMode().equals(GameMode.SPECTATOR); }

    /**
     * Eight ores: a two-wide, three-high wall along x and y, plus two at z+1 at heights 1 and 2.
     */
    private void createDiamonds(Player nick) {
        addBlock(nick, Material.DIAMOND_ORE, 0, 0, 0);
        addBlock(nick, Material.DIAMOND_ORE, 1, 0, 0);

        addBlock(nick, Material.DIAMOND_ORE, 1, 1, 0);
        addBlock(nick, Material.DIAMOND_ORE, 1, 2, 0);
        addBlock(nick, Material.DIAMOND_ORE, 0, 1, 0);
        addBlock(nick, Material.DIAMOND_ORE, 0, 2, 0);

        addBlock(nick, Material.DIAMOND_ORE, 0, 1, 1);
        addBlock(nick, Material.DIAMOND_ORE, 0, 2, 1);
    }

    // Replaces blocks at x y and z from a reference point
    private void addBlock(Player nick, Material material, int x, int y, int z) {
        Block block = nick.getLocation().getBlock();
        log.add(block.getRelative(x, y, z));
        // The old type is recorded before setType so replace can restore it.
        previousTypes.add(block.getRelative(x, y, z).getType());
        block.getRelative(x, y, z).setType(material);
    }
}
