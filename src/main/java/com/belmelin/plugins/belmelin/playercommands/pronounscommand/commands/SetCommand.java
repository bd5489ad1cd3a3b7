/*
 * Lets a player set their own pronouns, accepting only entries from the dispatcher's fixed list.
 * Rejected input is reported to other staff, and a value equal to the stored one is skipped.
 * Anything else is saved at once, and console senders are pointed to setother.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.JavaPronouns;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCommand extends PronounsSubCommand {

    public SetCommand(JavaPronouns javaPronouns) {
        super(javaPronouns, "set");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof Player player) {
            if (args.length < 1) {
                player.sendMessage("Usage: /pronouns set <pronouns>");
                return;
            }

            // Only the first word counts, so "/pronouns set he/him extra" stores "he/him".
            String input = args[0];
            if (!javaPronouns.isValidPronoun(input)) {
                player.sendMessage(Chat.RED + "<!> " + Chat.RESET + "If your pronouns aren't in our list, please ask staff for help!");
                Staff.alertOthers(player, player.getName() + " tried to set their pronouns to " + input + ".");
                return;
            }

            // Objects.equals copes with a null stored value, so a player with no pronouns yet
            // proceeds, while an equal value skips the save.
            if (Objects.equals(BelmeLin.pronouns().getPronouns(player.getUniqueId()), input)) {
                player.sendMessage("Your pronouns are already set to " + Chat.GRAY + input + Chat.RESET + ".");
                return;
            }

            // Written to disk right away, since PronounHandler.set saves the file.
            BelmeLin.pronouns().set(player.getUniqueId(), input);
            player.sendMessage("You have successfully set your pronouns to " + Chat.RED + input + Chat.RESET + ".");

        } else {
            sender.sendMessage(Chat.RED + "That's a player only command. Use /pronouns setother to set player pronouns from the console");
        }
    }

    @Override
    public String description() {
        return "Set your pronouns! Visible on /profile";
    }
}
