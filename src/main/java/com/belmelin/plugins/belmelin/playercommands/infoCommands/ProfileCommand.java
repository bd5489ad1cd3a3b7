package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.Tag;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shows a player's profile tags and pronouns; with no name, the sender's own.
 */
public class ProfileCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		OfflinePlayer target;
		if (args.length > 0) target = Bukkit.getOfflinePlayer(args[0]);
		else if (sender instanceof Player self) target = self;
		else return false;

		// A player in their first session has not "played before" yet, so being online counts too.
		if (!target.hasPlayedBefore() && !target.isOnline()) {
			sender.sendMessage("The player \"" + Chat.GRAY + args[0] + Chat.WHITE + "\" has never joined. (Must use exact username)");
			return true;
		}

		sender.sendMessage(Chat.menuPrefix + " " + target.getName() + " " + Chat.menuSuffix);
		Tag.getTagList(target).forEach(tag -> sender.sendMessage(tag.displayText));
		String pronouns = BelmeLin.pronouns().getPronouns(target.getUniqueId());
		if (pronouns != null) sender.sendMessage(Chat.GRAY + "Pronouns: " + Chat.RESET + pronouns);
		return true;
	}
}
