package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * One /nickguard subcommand, matched by its exact name. It gets the arguments after that name.
 */
public abstract class NGSubCommand {
    protected NickGuard nickGuard;
    private final String name;

    public NGSubCommand(NickGuard nickGuard, String name) {
        this.nickGuard = nickGuard;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();

    public abstract String usage();

    /**
     * No completions unless a subclass overrides this. The empty list, rather than null, keeps
     * the server from suggesting player names.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return Collections.emptyList();
    }
}
