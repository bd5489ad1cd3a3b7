package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A donor perk: shows a player's play time; with no name, the sender's own. Staff count as VIP
 * and the console may always use it.
 */
public class TimePlayedCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player p && !Permissions.isVIP(p)) {
			sender.sendMessage("Only donors can use that command. See " + Chat.GRAY + "/donate" + Chat.RESET + ".");
			return true;
		}

		OfflinePlayer target;
		if (args.length > 0) target = Bukkit.getOfflinePlayer(args[0]);
		else if (sender instanceof Player self) target = self;
		else return false;

		if (!target.hasPlayedBefore() && !target.isOnline()) {
			sender.sendMessage("The player \"" + Chat.GRAY + args[0] + Chat.WHITE + "\" has never joined. (Must use exact username)");
			return true;
		}

		// Offline players only have whole hours, truncated.
		String time = target instanceof Player online ? TimeUtils.getPlayTime(online) : TimeUtils.getHoursPlayed(target) + "h";
		sender.sendMessage(Chat.GOLD + target.getName() + Chat.WHITE + " has played for " + Chat.GRAY + time + Chat.WHITE + ".");
		return true;
	}
}
