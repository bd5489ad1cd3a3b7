/*
 * Records the sending player's position as corner 2 by delegating to PosCommandBase.setPos with
 * "2", which CreateCommand later reads as the second corner.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import org.bukkit.command.CommandSender;

public class Pos2Command extends PosCommandBase {
    public Pos2Command(NickGuard nickGuard) {
        super(nickGuard, "pos2");
    }

    public void execute(CommandSender sender, String[] args) {
        this.setPos(sender, "2", args);
    }

    public String description() {
        return "Mark the other corner of a claim.";
    }

    public String usage() {
        return "";
    }
}
