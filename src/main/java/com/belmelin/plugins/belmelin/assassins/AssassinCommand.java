package com.belmelin.plugins.belmelin.assassins;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * One /assassins subcommand, matched by its exact name. It gets the arguments after that name.
 */
public abstract class AssassinCommand {
    protected Assassins as;
    private final String name;

    public AssassinCommand(Assassins as, String name) {
        this.as = as;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();

    public abstract String usage();

    /**
     * No completions unless a subclass overrides this.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return Collections.emptyList();
    }
}
