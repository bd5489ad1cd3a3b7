/*
 * Builds player-head items. getHeadOf makes a single head skinned and named after a given offline
 * player. getPlayerHead chooses whose head to make by type: a uniform random pick from a fixed
 * admin list, a fixed moderator list or PointsHandler's shared head pool, or else the player
 * passed in.
 */
package com.belmelin.plugins.belmelin.points;

import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class JavaHeadCreator {

    public ItemStack getHeadOf(OfflinePlayer player) {

            ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
        // The assert only runs when the JVM has assertions enabled; otherwise a null meta fails on
        // the next line.
        assert meta != null;
        meta.setOwningPlayer(player);
            meta.setDisplayName(Chat.YELLOW + player.getName() + "'s head");
            head.setItemMeta(meta);
            return head;
        }

       public ItemStack getPlayerHead(Player player, Playerhead type) {

        return switch (type) {
            case ADMIN -> getRandomAdminHead();
            case MODERATOR -> getRandomModeratorHead();
            case RANDOM -> getRandomPlayerHead();
            // Every Playerhead value other than the three named above gets the requesting player's
            // own head.
            default -> getHeadOf(player);
        };
       }

       private ItemStack getRandomModeratorHead() {

           ArrayList<UUID> modList = new ArrayList<>();

           modList.add(UUID.fromString("89ae7535-9610-4a53-b42d-2233c87fe04d"));
           modList.add(UUID.fromString("b3f7be02-7fb3-4d5e-a7cd-d4e0a1fef9ad"));
           modList.add(UUID.fromString("42a4eeab-13af-4eed-a3bb-eb0319af35e4"));

           // A new Random is created per call, and nextInt(size) gives each listed UUID equal
           // odds, one in three here.
           UUID theUUID = modList.get(new Random().nextInt(modList.size()));
           return getHeadOf(Bukkit.getOfflinePlayer(theUUID));
       }

    private ItemStack getRandomAdminHead() {

        ArrayList<UUID> adminList = new ArrayList<>();

        adminList.add(UUID.fromString("9a237364-dac1-4f54-9098-6e90b45f792d"));
        adminList.add(UUID.fromString("84897d7d-95d0-413c-87c1-c9772f092a2f"));
        adminList.add(UUID.fromString("224451c2-0009-4465-a941-7085b421587d"));
        adminList.add(UUID.fromString("e5403ad8-81d2-4c10-bcfe-5717c039f044"));
        adminList.add(UUID.fromString("76a438ae-1732-40b5-98a6-0c1ac7482225"));

        UUID theUUID = adminList.get(new Random().nextInt(adminList.size()));
        return getHeadOf(Bukkit.getOfflinePlayer(theUUID));
    }

    private ItemStack getRandomPlayerHead() {
        List<UUID> headPool = PointsHandler.getHeadPool();
        // nextInt throws IllegalArgumentException when the pool is empty. That can happen before
        // PointsHandler's startup scan has added any UUID.
        UUID theUUID = headPool.get(new Random().nextInt(headPool.size()));
        return getHeadOf(Bukkit.getOfflinePlayer(theUUID));
    }
}
