package com.belmelin.plugins.belmelin.admincommands;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * One /admin subcommand, matched by its exact name. It gets the arguments after that name.
 */
public abstract class AdminCmd {
    private final String name;

    public AdminCmd(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();

    /**
     * The arguments after the name, shown after it in the /admin listing.
     */
    public abstract String usage();

    /**
     * No completions unless a subclass overrides this.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return Collections.emptyList();
    }
}
