/*
 * Runs a repeating check that warns each online player holding the java.ferrettracker permission
 * when one fixed player, looked up by UUID, is within their nearby-entity box. The constructor
 * only binds the ferret command to a FerretCommand that is given this tracker; run starts the
 * timer, cancel stops it, and running records which of the two was called last.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.playercommands.funCommands.FerretCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Periodically alerts permitted players when the tracked player is nearby.
 */
public class FerretTracker {

    private boolean running;

    private int taskID;

    public FerretTracker(BelmeLin plugin) {
        plugin.getCommand("ferret").setExecutor(new FerretCommand(this));
    }

    public void run() {

        running = true;

        // First run at once, then every 600 ticks, about 30 seconds at 20 ticks per second; the
        // task id is kept so cancel can stop this timer.
        taskID = Bukkit.getScheduler().runTaskTimer(
                BelmeLin.getPlugin(),
                () -> {
                    List<? extends Player> theList = Bukkit.getOnlinePlayers().stream()
                            .filter(p -> p.hasPermission("java.ferrettracker")).toList();
                    theList.forEach(p -> {
                        String ferretID = "c6ff9158-9f59-4b32-a2d5-0dcee0a74fa4";
                        // When the tracked player is offline getPlayer returns null,
                        // contains(null) is false, and no alert is sent.
                        Player ferret = Bukkit.getPlayer(UUID.fromString(ferretID));
                        if (p.getNearbyEntities(100, 50, 100).contains(ferret)) {
                            p.sendMessage(Chat.RED + "[Alert] " + Chat.RESET + "exampleplayer is nearby!");
                        }
                    });
                },
                0,600).getTaskId();
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskID);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

}
