/*
 * Base for a named subcommand bound to a JavaGroup; subclasses supply execution, description and
 * usage text. Auto-completion starts enabled and can be toggled, and the permission node defaults
 * to one shared value.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.group.JavaGroup;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class GroupSubCommand {
    protected JavaGroup javaGroup;
    private final String name;
    private boolean shouldAutoComplete;

    public GroupSubCommand(JavaGroup group, String name) {
        this.javaGroup = group;
        this.name = name;
        this.shouldAutoComplete = true;
    }

    public abstract void execute(Player player, String[] args);
    public abstract String description();
    public abstract String usage();
    public String getName() { return this.name; }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // An immutable empty list, so callers must not add to it; subclasses override this to
        // offer suggestions.
        return Collections.emptyList();
    }

    public void setShouldAutoComplete(boolean val) { this.shouldAutoComplete = val; }
    public boolean shouldAutoComplete() { return this.shouldAutoComplete; }
    /**
     * Shared by every subcommand unless a subclass overrides it.
     */
    public String permission() { return "java.groups"; }
}
