package me.lornerex.commands.subcommands;

import java.io.IOException;
import java.util.UUID;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;
import me.lornerex.utilities.Confirmation;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Admin-only "clear" subcommand. After "/fish clear confirm" it copies booty.yml to
 * doubloonsLeaderboardCopies/ and clears every player's booty.
 */
public class ClearEventDataCommand extends SubCommand {

	// The console has no UUID of its own; it confirms under this one.
	private static final UUID CONSOLE_UUID = new UUID(0, 0);

	public ClearEventDataCommand(JavaFishEvent plugin) {
		super(plugin, "clear", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		UUID uuid = sender instanceof Player player ? player.getUniqueId() : CONSOLE_UUID;
		// Looked up now: the plugin sets its Confirmation after the subcommands are built.
		Confirmation confirmation = plugin.confirmationHandler();

		if(args.length > 0 && args[0].equalsIgnoreCase("confirm")) {
			if(!confirmation.checkConfirmation(uuid)) {
				plugin.sendMessage(sender, "You don't have anything to confirm.");
				return;
			}
			confirmation.confirm(uuid);
			return;
		}

		plugin.sendMessage(sender, "You are about to clear all fishing event data. A copy of booty.yml is kept.");
		plugin.sendMessage(sender, "To confirm this action, type " + ChatColor.RED + "/fish clear confirm" + ChatColor.RESET + ".");
		confirmation.addToConfirmationMap(uuid, () -> {
			try {
				// Saved first so the copy holds the catches since the last timed save.
				plugin.bootyHandler().saveBootyMap();
				plugin.database().createCopyOfDoubloonsFile();
			} catch(IOException e) {
				e.printStackTrace();
				plugin.sendMessage(sender, "booty.yml could not be copied, so nothing was cleared.");
				return;
			}
			plugin.bootyHandler().clearAllBootyData();
			plugin.sendMessage(sender, "All fishing event data has been cleared.");
		});
	}

	@Override
	public String description() {
		return "Clear all event data (a copy is kept)";
	}

	@Override
	public String usage() { return "[confirm]"; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
