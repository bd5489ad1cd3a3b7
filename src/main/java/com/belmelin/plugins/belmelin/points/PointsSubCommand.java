package com.belmelin.plugins.belmelin.points;

import org.bukkit.command.CommandSender;

/**
 * One /points subcommand, matched by its exact name. It gets the arguments after that name.
 */
public abstract class PointsSubCommand {
    protected PointsHandler points;
    private final String name;

    public PointsSubCommand(PointsHandler points, String name) {
        this.points = points;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String description();
}
