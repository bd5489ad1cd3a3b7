/*
 * Stand-in for the game server's PluginCommand (Bukkit API): a command declared in a plugin.yml. The executor defaults
 * to the plug-in; a false return sends the usage with <command> replaced by the label typed.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin plugin, ConfigurationSection declared) {
        super(name);
        this.plugin = plugin;
        this.executor = plugin;
        usage = declared == null ? "/" + name : declared.getString("usage", "/<command>");
        description = declared == null ? "" : declared.getString("description", "");
        Object alias = declared == null ? null : declared.get("aliases");
        aliases = alias instanceof List<?> list ? list.stream().map(String::valueOf).toList() : alias == null ? List.of() : List.of(alias.toString());
    }

    public Plugin getPlugin() { return plugin; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? plugin : executor; }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done;
        try {
            // Runs the executor with no check of the command's permission or of the plug-in being
            // enabled, both of which the server does first.
            done = executor.onCommand(sender, this, label, args);
        } catch (Throwable t) {
            // A failure is reported and answered false here; the server instead wraps it in a
            // CommandException for its caller.
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            Bukkit.getLogger().severe("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName() + ": " + t);
            t.printStackTrace(System.out);
            return false;
        }
        if (!done && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return done;
    }

    /** The completions: the completer's (or the executor's, when it completes), else online players' names starting with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter asked = completer != null ? completer : executor instanceof TabCompleter t ? t : null;
        List<String> answer = asked == null ? null : asked.onTabComplete(sender, this, alias, args);
        if (answer != null) return answer;
        List<String> names = new ArrayList<>();
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) names.add(player.getName());
        }
        return names;
    }
}
