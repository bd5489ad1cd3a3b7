/*
 * Common handler for the pos1 and pos2 subcommands. After the permission, no-argument and
 * player-only checks pass, it stores the player in the shared PosMap as corner 1 or 2, where
 * CreateCommand later reads both corners.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.nickguard.PosMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class PosCommandBase extends NGSubCommand {
    public PosCommandBase(NickGuard nickGuard, String name) {
        super(nickGuard, name);
    }

    public void setPos(CommandSender sender, String which, String[] args) {
        if(!this.nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
            this.nickGuard.message(sender, "You don't have permission to do that.");
            return;
        }

        // Any argument at all is rejected, e.g. "/ng pos1 here".
        if(args.length > 0) {
            this.nickGuard.message(sender, "Illegal Option");
            return;
        }

        if (!this.nickGuard.playerOnly(sender)) {
            return;
        }

        Player player = (Player) sender;
        PosMap posMap = this.nickGuard.getPosMap();
        // Only "1" and "2" are handled; any other value passes every check and then does nothing,
        // with no message.
        switch (which) {
            case "1" -> {
                posMap.setP1(player);
                this.nickGuard.message(sender, "Position 1 set.");
            }
            case "2" -> {
                posMap.setP2(player);
                this.nickGuard.message(sender, "Position 2 set.");
            }
        }
    }
}
