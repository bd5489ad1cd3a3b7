/*
 * Records the sending player's position as corner 1 by delegating to PosCommandBase.setPos with
 * "1", where all permission and argument checks happen.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import org.bukkit.command.CommandSender;

public class Pos1Command extends PosCommandBase {
    public Pos1Command(NickGuard nickGuard) {
        super(nickGuard, "pos1");
    }

    public void execute(CommandSender sender, String[] args) {
        this.setPos(sender, "1", args);
    }

    public String description() {
        return "Mark one corner of a claim.";
    }

    public String usage() {
        return "";
    }
}
