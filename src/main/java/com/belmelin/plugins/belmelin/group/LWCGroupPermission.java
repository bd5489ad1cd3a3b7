/*
 * Exposes the plugin's group membership through LWC's permissions interface, reporting a player's
 * group name as their only group, or an empty list when JavaGroup returns null.
 */
package com.belmelin.plugins.belmelin.group;

import com.griefcraft.integration.IPermissions;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class LWCGroupPermission implements IPermissions {

    @Override
    public List<String> getGroups(Player player) {
        String group = JavaGroup.getPlayerGroupName(player.getUniqueId());
        return group != null ? Collections.singletonList(group) : Collections.emptyList();
    }

}
