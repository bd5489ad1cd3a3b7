/*
 * Handles the vault subcommand: balance shows the caller's group points, and deposit moves points
 * from the player's own balance into the group after /confirm. Deposit validates the amount,
 * checks the personal balance, then queues a task with the confirmation handler. Nothing changes
 * until that task runs, when it checks the balance again, subtracts from the player and credits
 * the group through JavaGroup.modifyPoints.
 */
package com.belmelin.plugins.belmelin.group.commands;

import com.belmelin.plugins.belmelin.ConfirmationHandler;
import com.belmelin.plugins.belmelin.GroupSubCommand;
import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.group.Group;
import com.belmelin.plugins.belmelin.group.JavaGroup;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.entity.Player;

public class GroupPointsBankCommand extends GroupSubCommand {

    public GroupPointsBankCommand(JavaGroup javaGroup) {
        super(javaGroup, "vault");
    }

    @Override
    public void execute(Player player, String[] args) {
        // args[1] selects the action, so with fewer than two arguments only the usage line can be
        // shown.
        if (args.length < 2) {
            javaGroup.message(player, usage());
            return;
        }
        if (!JavaGroup.playerInGroup(player.getUniqueId())) {
            javaGroup.fail(player, "You are not a member of any group.");
            return;
        }
        // The group found here is captured by the confirmation task below, so it is the group that
        // task credits.
        Group group = JavaGroup.getPlayerGroup(player.getUniqueId());
        if (args[1].equalsIgnoreCase("balance")) {
            javaGroup.message(player, "Your group has a current balance of "
                    + Chat.RED + Utils.formatNumber(group.points()) + Chat.RESET + " points.");
        } else if (args[1].equalsIgnoreCase("deposit")) {
            if (args.length < 3) {
                javaGroup.message(player, "Usage: /group vault deposit <amount>");
                return;
            }
            double amount;
            try {
                // Signs other than a plus and any non-digits throw and are reported. For example,
                // "500" becomes 500.0, while "-5" and "abc" are rejected.
                amount = Integer.parseUnsignedInt(args[2]);
            } catch (NumberFormatException e) {
                javaGroup.message(player, "That's not a valid number.");
                return;
            }
            // values above Integer.MAX_VALUE wrap around to negative ints
            if (amount <= 0 ) {
                javaGroup.message(player, "That's not a valid number.");
                return;
            }
            // The player's own balance must cover the full amount before any confirmation is
            // queued, and again when it is confirmed.
            double balance = BelmeLin.points().getBalance(player.getUniqueId());
            if (balance < amount) {
                player.sendMessage(Chat.RED + "You don't have that many points.");
                return;
            }
            // Exactly 1 gets the singular word; any larger whole amount is plural.
            String points = amount > 1 ? "points" : "point";
            javaGroup.message(player, "You are about to deposit "
                    + Chat.RED + Utils.formatNumber(amount) + Chat.RESET + " " + points + " into your group's vault.");
            javaGroup.message(player, "Type " + Chat.RED + "/confirm " + Chat.RESET + "to confirm this action.");
            ConfirmationHandler confirmer = BelmeLin.confirmation();
            confirmer.addToConfirmationMap(player.getUniqueId(), () -> {
                 // When this check fails, the task ends without subtracting or crediting anything.
                 if (BelmeLin.points().getBalance(player.getUniqueId()) < amount) {
                     player.sendMessage(Chat.RED + "You don't have that many points.");
                     return;
                 }
                 // The player is debited amount and the group is credited the same amount, so a
                 // 500 deposit moves 500 from one balance to the other.
                 BelmeLin.points().subtract(player.getUniqueId(), amount);
                 javaGroup.modifyPoints(group, amount);
                 group.broadcast(Chat.GRAY + player.getName() + " has deposited "
                         + Utils.formatNumber(amount) + " points into the group vault!");
            });
        } else {
            // Any action other than balance or deposit, compared without regard to case, falls
            // back to the usage line.
            javaGroup.message(player, usage());
        }
    }

    @Override
    public String description() {
        return "Deposit points into your group's balance";
    }

    @Override
    public String usage() {
        return "Usage: /group vault <balance|deposit>";
    }

}
