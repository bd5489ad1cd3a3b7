package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.DeleteHomeCommand;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.SetNewHomeCommand;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * "/home set|remove|go <name>" on the admin homes in adminHomes.yml. Each part is handed to the
 * command that already does it (/admin sethome, /admin delhome, /tph), which makes its own rank
 * check.
 */
public class HomeCommand implements CommandExecutor {

	private final SetNewHomeCommand set = new SetNewHomeCommand();
	private final DeleteHomeCommand remove = new DeleteHomeCommand();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) return false;
		String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);
		switch (args[0].toLowerCase()) {
			case "set" -> set.execute(sender, restOfArgs);
			case "remove" -> remove.execute(sender, restOfArgs);
			// The executor bound to /tph, so no second PlayerHome reloads the file.
			case "go" -> BelmeLin.getPlugin().getCommand("tph").getExecutor().onCommand(sender, cmd, label, restOfArgs);
			default -> { return false; }
		}
		return true;
	}
}
