/*
 * The "help" subcommand shows the same menu as a bare /pronouns and ignores any further arguments.
 * It keeps the default permission, so every sender sees it in tab completion.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands;

import com.belmelin.plugins.belmelin.playercommands.pronounscommand.JavaPronouns;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounsSubCommand;

import org.bukkit.command.CommandSender;

public class HelpCommand extends PronounsSubCommand {
    public HelpCommand(JavaPronouns javaPronouns) {
        super(javaPronouns, "help");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        javaPronouns.displayMenu(sender);
    }

    @Override
    public String description() {
        return "Usage tips for /pronouns";
    }
}
