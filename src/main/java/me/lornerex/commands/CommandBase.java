/*
 * Routes the /fish command to a fixed list of subcommands and offers their names for tab
 * completion. The constructor registers this object as the executor and builds the list once.
 * onCommand picks the first subcommand whose name matches the first argument, checks its
 * permission node and passes it the remaining arguments, and a bare /fish runs the leaderboard
 * instead. onTabComplete completes subcommand names at the first argument and hands any later
 * arguments to the chosen subcommand's own completer.
 */
package me.lornerex.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.lornerex.EventController;
import me.lornerex.JavaFishEvent;
import me.lornerex.commands.subcommands.AddTimeCommand;
import me.lornerex.commands.subcommands.ClearEventDataCommand;
import me.lornerex.commands.subcommands.EndEventCommand;
import me.lornerex.commands.subcommands.GetMiniBlockTest;
import me.lornerex.commands.subcommands.HelpCommand;
import me.lornerex.commands.subcommands.PauseCommand;
import me.lornerex.commands.subcommands.PlayerStatsCommand;
import me.lornerex.commands.subcommands.ReloadCommand;
import me.lornerex.commands.subcommands.RemoveTimeCommand;
import me.lornerex.commands.subcommands.SetBootyChanceCommand;
import me.lornerex.commands.subcommands.StartCommand;
import me.lornerex.commands.subcommands.TimeRemainingCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandBase implements CommandExecutor, TabCompleter {
	private final JavaFishEvent plugin;
	private final EventController event;
	private final List<SubCommand> commands = new ArrayList<>();
	
	public CommandBase(JavaFishEvent plugin) {
		// The fish command must be declared in the plugin's plugin.yml, because getCommand looks
		// it up there.
		plugin.getCommand("fish").setExecutor(this);
		this.plugin = plugin;
		this.event = plugin.getEventController();
		
		// List order decides which subcommand runs when two share a name, and the order in which
		// names are offered during tab completion.
		commands.add(new StartCommand(plugin));
		commands.add(new EndEventCommand(plugin));
		commands.add(new AddTimeCommand(plugin));
		commands.add(new RemoveTimeCommand(plugin));
		commands.add(new PauseCommand(plugin));
		commands.add(new ReloadCommand(plugin));
		commands.add(new HelpCommand(plugin));
		commands.add(new TimeRemainingCommand(plugin));
		commands.add(new SetBootyChanceCommand(plugin));
		commands.add(new ClearEventDataCommand(plugin));
		commands.add(new PlayerStatsCommand(plugin));
		commands.add(new GetMiniBlockTest(plugin)); //is this something we want to save?
		
	}

	//---------------------------------------------------------------------------------------
	//Class accessor methods
	//---------------------------------------------------------------------------------------
	
	public List<SubCommand> commands() { return commands; }
	
	//---------------------------------------------------------------------------------------
	//Overridden methods
	//---------------------------------------------------------------------------------------
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length < 1) {
			// A bare /fish skips the subcommand search and counts as handled.
			new LeaderboardCommand(plugin).execute(sender, args);
			return true;
		}
		
		boolean commandWasExecuted = false;
		
		for(SubCommand subCmd : commands) {
			// Names match regardless of case, so /fish END runs the end subcommand.
			if(!subCmd.name().equalsIgnoreCase(args[0])) continue;
			if(!sender.hasPermission(subCmd.permission())) {
				plugin.sendMessage(sender, "You cannot use that command.");
				// Returning true keeps Bukkit from also printing the usage text after the refusal.
				return true;
			}
			commandWasExecuted = true;
			// The subcommand sees only the arguments after its name, so /fish end now gives it
			// {"now"}.
			subCmd.execute(sender, Arrays.copyOfRange(args, 1, args.length));
			break;
		}
		
		if(!commandWasExecuted) plugin.sendMessage(sender, "Command not found.");
		
		// Bukkit treats a false return as bad usage and sends the command's usage text from
		// plugin.yml, so it is sent only when no subcommand matched.
		return commandWasExecuted;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		List<String> results = new ArrayList<>();
		
		for(SubCommand command : commands) {
			// Past the first argument, completion goes to the subcommand whose name equals args[0]
			// exactly, case included, and its list is returned unchanged; with no such subcommand
			// the result is empty.
			if(args.length != 1) {
				if(command.name().equals(args[0])) {
					String[] newArguments = Arrays.copyOfRange(args, 1, args.length);
					return command.onTabComplete(sender, cmd, alias, newArguments);
				} continue;
			}
			
			// At the first argument, names are offered by case-insensitive prefix, so "E" offers
			// "end" to a sender holding javafishevent.admin.
			if(!command.name().toLowerCase().startsWith(args[0].toLowerCase())) continue;
			// A matching command the sender lacks permission for is skipped.
			if(!sender.hasPermission(command.permission())) continue;
			
			results.add(command.name());
		}
		
		return results;
	}
}
