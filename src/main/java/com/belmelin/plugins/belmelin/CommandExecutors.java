/*
 * Binds command names to the executor objects that handle them, so Bukkit sends each typed command
 * to its class. BelmeLin.onEnable builds this once, after the handlers and JavaDiscord exist, and
 * keeps no reference to it; Bukkit holds each executor from then on. A declared command that is
 * not bound here, such as discord or spawn, keeps its default executor, the plugin itself, and so
 * reaches BelmeLin.onCommand. The ferret command is bound by FerretTracker, not here.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.admincommands.AdminCommand;
import com.belmelin.plugins.belmelin.admincommands.AdminFly;
import com.belmelin.plugins.belmelin.admincommands.AdminGodMode;
import com.belmelin.plugins.belmelin.admincommands.CreateBlock;
import com.belmelin.plugins.belmelin.admincommands.ServerHealth;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.PlayerHome;
import com.belmelin.plugins.belmelin.chatmodcommands.BanLeaderboard;
import com.belmelin.plugins.belmelin.chatmodcommands.CheckIP;
import com.belmelin.plugins.belmelin.chatmodcommands.DisplayNewPlayers;
import com.belmelin.plugins.belmelin.chatmodcommands.IgnoreAlerts;
import com.belmelin.plugins.belmelin.chatmodcommands.ModDashboard;
import com.belmelin.plugins.belmelin.chatmodcommands.StaffChat;
import com.belmelin.plugins.belmelin.modcommands.ChatLookup;
import com.belmelin.plugins.belmelin.modcommands.CommandLookup;
import com.belmelin.plugins.belmelin.modcommands.DiamondLookup;
import com.belmelin.plugins.belmelin.modcommands.FindPistonsCommand;
import com.belmelin.plugins.belmelin.modcommands.FireLookup;
import com.belmelin.plugins.belmelin.modcommands.FreezeCommand;
import com.belmelin.plugins.belmelin.modcommands.InvisibleTeleportCommand;
import com.belmelin.plugins.belmelin.modcommands.LagCommand;
import com.belmelin.plugins.belmelin.modcommands.LockPVP;
import com.belmelin.plugins.belmelin.modcommands.RebootConfirm;
import com.belmelin.plugins.belmelin.modcommands.ToggleGamemode;
import com.belmelin.plugins.belmelin.modcommands.UnlockPVP;
import com.belmelin.plugins.belmelin.modcommands.locationsave.SavedLocationsCommand;
import com.belmelin.plugins.belmelin.playercommands.ConfirmCommand;
import com.belmelin.plugins.belmelin.playercommands.Event;
import com.belmelin.plugins.belmelin.playercommands.ReportCommand;
import com.belmelin.plugins.belmelin.playercommands.SnailCommand;
import com.belmelin.plugins.belmelin.playercommands.TogglePvp;
import com.belmelin.plugins.belmelin.playercommands.ToggleWelcome;
import com.belmelin.plugins.belmelin.playercommands.birthday.BirthdayCommand;
import com.belmelin.plugins.belmelin.playercommands.funCommands.HatCommand;
import com.belmelin.plugins.belmelin.playercommands.funCommands.PaletteSwap;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.HelpCommand;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.HomeCommand;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.ListCommand;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.LocationCommand;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.ProfileCommand;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.Rules;
import com.belmelin.plugins.belmelin.playercommands.infoCommands.TimePlayedCommand;
import com.belmelin.plugins.belmelin.playercommands.seencommands.FindPlayer;
import com.belmelin.plugins.belmelin.playercommands.seencommands.Seen;
import com.belmelin.plugins.belmelin.playercommands.seencommands.SeenFirst;

/**
 *
 Command Executors
 Any class code which implements CommandExecutor
 needs to be registered here.
 */
public class CommandExecutors {

    /**
     * Every name passed to getCommand must be declared in the plugin's plugin.yml; for an
     * undeclared name getCommand returns null and the chained setExecutor throws, which ends
     * onEnable before the later setup steps run. The bindings do not depend on each other, so
     * their order does not matter, but a name bound twice keeps only the last executor set.
     */
    public CommandExecutors(BelmeLin plugin) {
        // Each executor is built once here and reused for every call of its command, so any field
        // it holds persists across calls and across players.
        plugin.getCommand("location").setExecutor(new LocationCommand()); // Get location of a player
        plugin.getCommand("seen").setExecutor(new Seen()); // Get the last logout time of a player
        plugin.getCommand("fplayer").setExecutor(new FindPlayer()); // Verify if a player is currently online.
        plugin.getCommand("seenf").setExecutor(new SeenFirst()); // Get the first login time of a player
        plugin.getCommand("profile").setExecutor(new ProfileCommand()); // Get a player's up-to-date nick name
        plugin.getCommand("help").setExecutor(new HelpCommand()); // Help command
        plugin.getCommand("rules").setExecutor(new Rules()); // Displays the rules
        plugin.getCommand("pvp").setExecutor(new TogglePvp()); // Toggle P v P setting
        plugin.getCommand("event").setExecutor(new Event()); // Information about the upcoming event
        plugin.getCommand("list").setExecutor(new ListCommand()); // Used to display online players
        plugin.getCommand("togglewelcome").setExecutor(new ToggleWelcome()); // Toggle the welcome message for a player
        plugin.getCommand("home").setExecutor(new HomeCommand()); // Used for managing home locations, set, remove & go
        plugin.getCommand("paletteswap").setExecutor(new PaletteSwap()); // Teleports a player to a palette swap of your base
        plugin.getCommand("birthday").setExecutor(new BirthdayCommand());
        plugin.getCommand("hat").setExecutor(new HatCommand());
        plugin.getCommand("report").setExecutor(new ReportCommand());
        plugin.getCommand("mallcop").setExecutor(new SnailCommand());
        // ConfirmationHandler, which keeps at most one pending Runnable per player UUID, is
        // created before this constructor runs, so BelmeLin.confirmation() is already set by the
        // time any command executes.
        plugin.getCommand("confirm").setExecutor(new ConfirmCommand());
        plugin.getCommand("check").setExecutor(new CheckIP());
        plugin.getCommand("new").setExecutor(new DisplayNewPlayers());
        plugin.getCommand("ignorealerts").setExecutor(new IgnoreAlerts());
        plugin.getCommand("a").setExecutor(new StaffChat());
        plugin.getCommand("time").setExecutor(new TimePlayedCommand());
        plugin.getCommand("dashboard").setExecutor(new ModDashboard());
        plugin.getCommand("parxuh").setExecutor(new BanLeaderboard());
        // FindPistonsCommand is the only executor here that is given the plugin instance; all the
        // others are built with no arguments.
        plugin.getCommand("findpistons").setExecutor(new FindPistonsCommand(plugin));
        plugin.getCommand("lookup").setExecutor(new DiamondLookup());
        plugin.getCommand("lockpvp").setExecutor(new LockPVP());
        plugin.getCommand("unlockpvp").setExecutor(new UnlockPVP());
        plugin.getCommand("chat").setExecutor(new ChatLookup());
        plugin.getCommand("fire").setExecutor(new FireLookup());
        plugin.getCommand("com").setExecutor(new CommandLookup());
        plugin.getCommand("lag").setExecutor(new LagCommand());
        plugin.getCommand("reboot").setExecutor(new RebootConfirm());
        plugin.getCommand("tg").setExecutor(new ToggleGamemode());
        plugin.getCommand("freeze").setExecutor(new FreezeCommand());
        plugin.getCommand("tpl").setExecutor(new SavedLocationsCommand());
        plugin.getCommand("itp").setExecutor(new InvisibleTeleportCommand());
        // This PlayerHome is the executor for tph; ListenerHandler later builds a second, separate
        // PlayerHome, so values in instance fields are not shared between the two, only static
        // ones are. Its construction here is why JavaDiscord must exist first.
        plugin.getCommand("tph").setExecutor(new PlayerHome());
        plugin.getCommand("s").setExecutor(new ServerHealth());
        plugin.getCommand("cb").setExecutor(new CreateBlock());
        plugin.getCommand("fl").setExecutor(new AdminFly());
        plugin.getCommand("gd").setExecutor(new AdminGodMode());
        // These bindings run before BelmeLin looks up LuckPerms and Spark, so an executor
        // constructor that calls BelmeLin.getLuckPerms() or getSpark() gets null; calls made while
        // handling a command come after onEnable has finished.
        plugin.getCommand("admin").setExecutor(new AdminCommand());
    }

}
