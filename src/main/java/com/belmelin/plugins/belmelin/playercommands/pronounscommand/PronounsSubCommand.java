/*
 * Base for /pronouns subcommands, carrying the name that dispatch and tab completion match on and
 * a reference to the dispatcher.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand;

import org.bukkit.command.CommandSender;

public abstract class PronounsSubCommand {

    protected JavaPronouns javaPronouns;
    private final String name;

    public PronounsSubCommand(JavaPronouns javaPronouns, String name) {
        this.javaPronouns = javaPronouns;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();

    /**
     * The default lets everyone see the subcommand in tab completion. onCommand never calls this,
     * so execute must check permissions itself.
     */
    public boolean hasPermission(CommandSender sender) {
        return true;
    }
}
