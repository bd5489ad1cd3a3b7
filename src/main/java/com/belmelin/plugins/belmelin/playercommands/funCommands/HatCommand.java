/*
 * Lets a VIP player wear the item in their main hand as a helmet. The held item is refused if it
 * is air, any shulker box, an ender chest or one of the light sources in givesLight. A single item
 * is swapped with the current helmet. A larger stack puts one copy on the head, shrinks the hand
 * stack by one and returns the old helmet to the inventory, dropping whatever does not fit.
 */
package com.belmelin.plugins.belmelin.playercommands.funCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HatCommand implements CommandExecutor {
    /**
     * Blocked light sources, matched by exact Material; anything not in this list passes the
     * check.
     */
    private List<Material> givesLight;
    private String tag = Chat.GOLD + "[JavaHat] " + Chat.RESET;

    public HatCommand() {
        givesLight = new ArrayList<>(Arrays.asList(
                Material.TORCH,
                Material.BEACON,
                Material.CONDUIT,
                Material.GLOWSTONE,
                Material.LANTERN,
                Material.SEA_LANTERN,
                Material.END_ROD,
                Material.CRYING_OBSIDIAN,
                Material.SOUL_TORCH,
                Material.REDSTONE_TORCH,
                Material.CAMPFIRE
        ));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Player only command.");
            return true;
        }

        if (!Permissions.isVIP(player)) {
            sender.sendMessage(Chat.RED + "Sorry, only donors can use that command.");
            return true;
        }

        PlayerInventory inventory = player.getInventory();
        ItemStack held = inventory.getItemInMainHand();
        ItemStack head = inventory.getHelmet();

        if (held.getType() == Material.AIR) {
            sender.sendMessage("There's nothing in your hand to put on your head.");
            return true;
        }

        // The name-suffix test covers the plain shulker box and every colored variant, since all
        // their Material names end in SHULKER_BOX.
        if (held.getType().name().endsWith("SHULKER_BOX") || held.getType() == Material.ENDER_CHEST) {
            sender.sendMessage(tag + "You cannot put shulker boxes or ender chests on your head.");
            return true;
        }

        if (givesLight.contains(held.getType())) {
            sender.sendMessage(tag + "You cannot put light sources on your head.");
            return true;
        }

        // Example: holding 16 stone puts 1 stone on the head and leaves 15 in the hand.
        if (held.getAmount() > 1) {
            // A separate copy is made so that setting the helmet's amount to 1 does not also
            // change the hand stack.
            ItemStack newItem = new ItemStack(held);
            newItem.setAmount(1);
            inventory.setHelmet(newItem);
            held.setAmount(held.getAmount() - 1);

            if (head != null) {
                // addItem returns the leftovers that found no slot; each one is dropped at the
                // player's location so the old helmet is not lost.
                HashMap<Integer, ItemStack> failed = inventory.addItem(head);
                for (ItemStack stack : failed.values()) {
                    player.getWorld().dropItem(player.getLocation(), stack);
                }
            }

            sender.sendMessage(tag + "Set " + held.getType().toString() + " as your hat!");
        } else {
            // With a single item the two slots simply swap; an empty helmet slot leaves the hand
            // empty.
            inventory.setHelmet(held);
            inventory.setItemInMainHand(head);
            sender.sendMessage(tag + "Set " + held.getType().toString() + " as your hat!");
        }


        return true;
    }
}
