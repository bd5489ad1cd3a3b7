package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounHandler;
import com.belmelin.plugins.belmelin.points.JavaPoints;
import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.points.PointsListener;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import java.sql.Date;

import me.lucko.spark.api.Spark;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 *
 BelmeLin!
 This class is designed to be the "Main" class of the plugin.
 Command handling is delegated to indivudal classes...
 */
public class BelmeLin extends JavaPlugin implements CommandExecutor, Listener {

    public static final String DISCORD_LINK = "https://discord.gg/example";
    public static final String PLUGIN_VERSION = "2.2.0";
    /** APIs **/
    private static LuckPerms luckPermsApi;
    /**
     * These stay null when the matching service is not registered, so getLuckPerms and getSpark
     * can return null.
     */
    private static Spark sparkApi;
    /** Handlers **/
    private static ToggleHandler toggleHandler;
    private static PointsHandler pointsHandler;
    private static PronounHandler pronounHandler;
    private static ConfirmationHandler confirmationHandler;
    private static Date bootUpDate;

    /** Getters **/
    public static LuckPerms getLuckPerms() { return luckPermsApi; }     /** Gets the LuckPerms API **/
    public static Spark getSpark() { return sparkApi; }                 /** Gets the Spark API **/
    public static boolean getToggleState(Toggle toggle) {
        return toggleHandler.getToggle(toggle);
    } /** Gets the toggle state of a plugin setting **/
    public static boolean getToggleState(Player player, Toggle toggle) {
        return toggleHandler.getToggle(player, toggle);
    }
    public static ConfirmationHandler confirmation() { return confirmationHandler; } /** Gets the confirmation handler **/
    public static PronounHandler pronouns() { return pronounHandler; }               /** Gets the pronoun handler **/
    public static PointsHandler points() { return pointsHandler; }                   /** Gets the Points handler **/
    public static BelmeLin getPlugin() {
        return getPlugin(BelmeLin.class);
    }/** Gets the plugin as an Object **/
    public static Date getBootUpDate() { return bootUpDate; }

    /**
     * This class content is run whenever the plugin is enabled...
     */
    @Override
    public void onEnable() {
        bootUpDate = new Date(System.currentTimeMillis());
        // This version text is written separately from PLUGIN_VERSION, so both must be changed
        // together.
        getLogger().info("Loading Java Survival version 2.2.0");
        getServer().getPluginManager().registerEvents(this, this);
        // The server does not make the data folder; the handlers below create their files in it.
        getDataFolder().mkdirs();

        // Instantiate handlers.
        pointsHandler = new PointsHandler();
        // Handlers are assigned before anything below is constructed, so constructors that call
        // the static getters receive them and not null.
        toggleHandler = new ToggleHandler(this);
        pronounHandler = new PronounHandler();
        confirmationHandler = new ConfirmationHandler();


        /** Initialize all the bits and bobs. **/
        // Built first: PlayerHome (in CommandExecutors) alerts Discord when it creates adminHomes.yml.
        new JavaDiscord();
        new CommandExecutors(this);
        new ListenerHandler(this);
        new StartupRunnables(this);
        new JavaPoints(pointsHandler);
        new PointsListener(this, pointsHandler);

        /** LuckPerms **/
        ServicesManager manager = Bukkit.getServicesManager();
        // The service lookups come after commands and listeners are set up. Until this point
        // getLuckPerms and getSpark return null, including inside the constructors above.
        RegisteredServiceProvider<LuckPerms> provider = manager.getRegistration(LuckPerms.class);
        if (provider != null) {
            luckPermsApi = provider.getProvider();
        }

        /** Spark **/
        RegisteredServiceProvider<Spark> sparkProvider = manager.getRegistration(Spark.class);
        if (sparkProvider != null) {
            sparkApi = sparkProvider.getProvider();
        }

    }

    /**
     * This method is run whenever the plugin is disabled.
     * i.e. The server reboots.
     */
    @Override
    public void onDisable() {
        getLogger().info("Java Survival has been disabled.");
    }

    /**
     * This method is run when a command is executed by a player or console
     * @param sender Source of the command
     * @param cmd Command which was executed
     * @param commandLabel Alias of the command which was used
     * @param args Passed command arguments
     * @return True or false depending on whether the command was successfully processed
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command cmd,
                             String commandLabel,
                             String[] args) {

        // Reached for labels declared in plugin.yml that have no executor set elsewhere, because a
        // plugin command falls back to its owning plugin. Matching uses the alias typed, ignoring
        // case.
        if (commandLabel.equalsIgnoreCase("discord")) {
            sender.sendMessage(Chat.GOLD + ">> " + Chat.GRAY + "Join our Discord: https://discord.gg/example");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("spawn")) {
            sender.sendMessage("Spawn is located at 42, 72, -92.");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("stats")) {
            sender.sendMessage(Chat.GOLD + " >> " + Chat.RESET + "View stats: " + "http://mc.server.example/MinecraftStats/");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("createspace")) {
            if (!Permissions.isAdmin(sender)) return true;
            if (!(sender instanceof Player p)) return true;
            p.sendMessage("");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("donate")) {

            String prefix = Chat.AQUA + ">> " + Chat.RESET;
            String bar = Chat.GRAY + Chat.bar(18) + Chat.RESET;

            // No arguments shows the donation info. Exactly one argument of any value shows the
            // perks list, not only the word perks.
            if (args.length == 0) {
                sender.sendMessage(bar + Chat.AQUA + " Java Survival Donations " + bar);
                sender.sendMessage(prefix + "Donations over $10 USD grant Donor Status for 30 days!");
                sender.sendMessage(prefix + "You can type " + Chat.AQUA + "/donate perks " + Chat.RESET + "for a list of donor perks.");
                sender.sendMessage(prefix + "When donating, please include your Minecraft IGN.");
                sender.sendMessage(prefix + "To do so, click here: " + Chat.GRAY + "http://paypal.me/ExampleServer");
                return true;
            } else if (args.length == 1) {
                sender.sendMessage(bar + Chat.AQUA + " Java Survival Donor Perks " + bar);
                sender.sendMessage(prefix + "The " + Chat.GREEN + "[Donor]" + Chat.RESET + " tag in-game");
                sender.sendMessage(prefix + "/co i command: Access to CoreProtect block logs");
                sender.sendMessage(prefix + "/sc command: Open chests silently");
                sender.sendMessage(prefix + "/time command: View a player's playtime");
                sender.sendMessage(prefix + "Ability to join the server when full");
                sender.sendMessage(prefix + "Access to private Discord voice and text channels");
                sender.sendMessage(prefix + "A warm welcome from JavaBot");
                sender.sendMessage(prefix + "Access to the test server (test.server.example)");
                return true;
            }

        }


        // Returning false makes Bukkit send the sender the usage text from plugin.yml.
        return false;
    }
}
