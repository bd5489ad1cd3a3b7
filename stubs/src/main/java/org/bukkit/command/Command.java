/* Stand-in for the game server's Command (Bukkit API): a named command with aliases and usage. */
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    protected String usage;
    protected List<String> aliases;
    protected String description;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public String getDescription() { return description; }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
