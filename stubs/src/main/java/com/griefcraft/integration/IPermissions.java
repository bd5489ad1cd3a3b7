/* Stand-in for the chest-lock plug-in's permissions hook (LWC): the groups a player belongs to. */
package com.griefcraft.integration;

import java.util.List;

import org.bukkit.entity.Player;

public interface IPermissions {
    List<String> getGroups(Player player);
}
