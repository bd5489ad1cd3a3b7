/*
 * Runs the staff /toggle command. With no arguments it lists the toggles from ToggleHandler; with
 * a name it hands off to the matching ToggleSubCommand's execute. It also tab-completes toggle
 * names. Access is limited to staff through Permissions, and completions hide admin-only toggles
 * from non-admins.
 */
package com.belmelin.plugins.belmelin.toggle;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ToggleCommand implements CommandExecutor, TabCompleter {
	private final ToggleHandler handler;

	public ToggleCommand(ToggleHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!Permissions.isStaff(sender)) {
			sender.sendMessage("Only staff can use that command.");
			// Returning false also makes Bukkit show the command's usage text.
			return false;
		}
		if (args.length == 0) {
			sender.sendMessage(Chat.bar(20) + Chat.GOLD + " Staff Toggles " + Chat.bar(20));
			handler.getToggles().forEach(toggle -> {
				// The console sees only server-wide toggles, with no status, since player toggles
				// are stored per UUID. Every other sender is treated as a player and sees each
				// toggle with its state, either for that player or for the server.
				if (sender instanceof ConsoleCommandSender console) {
					if (!toggle.isPlayerToggle()) console.sendMessage(toggle.toString());
				} else {
					Player player = (Player) sender;
					String status = "";
					if (toggle.isPlayerToggle()) {
						status = toggle.enabled(player) ? Chat.GREEN + " (Enabled)" : Chat.RED + " (Disabled)";
					} else {
						status = toggle.enabled() ? Chat.GREEN + " (Enabled)" : Chat.RED + " (Disabled)";
					}
					sender.sendMessage(toggle + status);
				}
			});
			return true;
		} else {
			for (ToggleSubCommand subCmd : handler.getToggles()) {
				// Names match case-insensitively, and the first match in list order wins; an
				// unknown name falls through to return false.
				if (args[0].equalsIgnoreCase(subCmd.name())) {
					subCmd.execute(sender);
					return true;
				}
			}
		}
		return false;
	}

	private List<String> getResults(CommandSender sender) {
		ArrayList<String> cmdNames = new ArrayList<>();
		handler.getToggles().forEach(cmd -> {
			// Admin toggles are offered only to admins and every other toggle to anyone, so no
			// name is added twice.
			if (Permissions.isAdmin(sender) && cmd.isAdminToggle()) {
				cmdNames.add(cmd.name());
			}
			if (!cmd.isAdminToggle()) {
				cmdNames.add(cmd.name());
			}
		});
		return cmdNames;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if (!Permissions.isStaff(sender)) {
			return List.of();
		}
		ArrayList<String> results = new ArrayList<>();
		// Only the first argument is completed, by case-insensitive prefix: typing "do" offers
		// every toggle name starting with "do" or "Do".
		if (args.length == 1) {
			getResults(sender).forEach(string -> {
				if (string.toLowerCase().startsWith(args[0].toLowerCase())) {
					results.add(string);
				}
			});
			return results;
		}
		return List.of();
	}
}
