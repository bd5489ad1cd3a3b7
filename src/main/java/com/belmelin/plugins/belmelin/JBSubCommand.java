package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.javabot.JavaBot;

import org.bukkit.command.CommandSender;

/**
 * One /javabot subcommand, matched by its exact name. It gets the arguments after that name.
 */
public abstract class JBSubCommand {
    protected JavaBot javaBot;
    private final String name;

    public JBSubCommand(JavaBot javaBot, String name) {
        this.javaBot = javaBot;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();

    public abstract String usage();
}
