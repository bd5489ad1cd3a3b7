package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.chatmodcommands.ChatModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Owns the shared mute state: the YAML file and the in-memory list built from it. Writes go
 * through save(), which rebuilds the list, so after a successful save the list mirrors the file.
 */
public class JavaMute extends ChatModCommandBase {

    //Shared static variables
    public static List<JavaMuteEntry> mutes = new ArrayList<>();
    public static YamlConfiguration muteYml;
    public static File muteFile;

    //Instance-specific variables
    private final File dataFolder = BelmeLin.getPlugin().getDataFolder();

    /**
     * Constructor for the JavaMute instance. Rebuilds the internal storage of mutes.
     */
    public JavaMute() {
        // These statics are also used by the helpers in Mute, so they are unset until this
        // constructor has run.
        muteFile = new File(dataFolder, "muteYml.yml");
        muteYml = YamlConfiguration.loadConfiguration(muteFile);
        // Runs after loading so that entries already in the file are known before any command is
        // registered.
        rebuildMuteList();
        BelmeLin.getPlugin().getCommand("mute").setExecutor(this);
        BelmeLin.getPlugin().getCommand("mutelist").setExecutor(new MuteList());
        BelmeLin.getPlugin().getCommand("smute").setExecutor(new ShadowMute());
        BelmeLin.getPlugin().getCommand("unmute").setExecutor(new UnmuteCommand());
    }

    /**
     * This method is called when a command is detected that fits with this one (mute as in registered in plugin.yml).
     * It mutes the indicated player.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        //Check the command sender's permission
        if (!hasPermission(sender)) {
            noPermission(sender);
            return false;
        }

        //Require one argument
        if (args.length == 0) {
            sender.sendMessage("Usage: /mute <player>");
            return true;
        }

        //Get the target player
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // getOfflinePlayer by name returns a player object even for names that never joined, which
        // is why the join check follows.
        UUID uuid = target.getUniqueId();

        //Check if player has joined BelmeLin
        if (!target.hasPlayedBefore() && !target.isOnline()) {
            sender.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
            return true;
        }

        //If player is already muted
        if (!canTalk(uuid)) {

            //Require at least 2 args to change time
            if (args.length < 2) {
                sender.sendMessage(Chat.RED + "That player is already muted.");
                return true;
            }
            // Any existing mute, including shadow or regular, becomes a temp mute of the new
            // length, because Mute replaces the section stored under the same UUID.
            changeMuteTime(sender, args, target);
            return true;
        }

        //Exactly two args means a time was given, so mute temporarily; otherwise mute permanently
        if (args.length == 2) {
            // Exactly two args gives a temp mute. Three or more fall through to a regular mute,
            // and the extra words only appear in the logged command.
            tempMute(sender, args, target);
        } else {
            mute(sender, args, target);
        }
        return true;
    }

    /**
     * Sets a new expiration time to the mute for a player
     */
    @SuppressWarnings({"deprecation"})
    private void changeMuteTime(CommandSender sender, String[] args, OfflinePlayer target) {

        //Check if time format is valid and extract desired mute duration. Leaves method if invalid.
        Duration duration;
        try {
            // The "PT" prefix lets staff write "1h30m" or "45s". For example, "1h30m" parses to
            // 5400 s. A part-second such as "1.5s" is cut to 1 s by getSeconds, and "-5m" also
            // parses, giving an expiry already past.
            duration = Duration.parse("PT" + args[1]);
        } catch (DateTimeParseException e) {
            sender.sendMessage(Chat.RED + "That was an invalid time format.");
            return;
        }
        // Converts to an absolute time only for display, because getUnmuteTime subtracts the
        // current time again. tempMutePlayer takes the length in ms and adds the current time
        // itself.
        String time = JavaMute.getUnmuteTime((duration.getSeconds() * 1000) + System.currentTimeMillis());
        sender.sendMessage(Chat.YELLOW + "Muted player \"" + args[0] + "\" for " + time + ".");
        Mute.tempMutePlayer(target.getName(), target.getUniqueId().toString(), duration.getSeconds() * 1000, sender.getName());
        Staff.alertOthers(sender, sender.getName() + " set " + target.getName() + "'s mute to expire in " + time + ".", true);
        JavaDiscord.staffChatListener.logModAction(sender, "/mute " + String.join(" ", args));

        //If player online, send them information too
        if (target.isOnline()) {
            target.getPlayer().sendMessage(Chat.RED + "You have been given a mute length of " + time + ".");
        }
        Utils.logToFile(sender.getName() + " set mute to expire for " + target.getName() + " in " + time + ".", "banlog");
    }

    /**
     * Applies a normal mute to the selected player
     */
    @SuppressWarnings("deprecation")
    private void mute(CommandSender sender, String[] args, OfflinePlayer target) {

        //Applying a mute
        sender.sendMessage(Chat.YELLOW + "Muted player \"" + args[0] + "\".");
        Mute.mutePlayer(target.getName(), target.getUniqueId().toString(), sender.getName());
        Staff.alertOthers(sender, sender.getName() + " muted player " + target.getName() + ".", true);
        JavaDiscord.staffChatListener.logModAction(sender, "/mute " + String.join(" ", args));

        //If player is online, give them information
        if (target.isOnline()) {
            target.getPlayer().sendMessage(Chat.RED + "You have been muted by a staff member.");
        }
        Utils.logToFile(sender.getName() + " muted " + target.getName() + ".", "banlog");
    }

    /**
     * Applies a temporary mute to the selected player
     */
    @SuppressWarnings("deprecation")
    private void tempMute(CommandSender sender, String[] args, OfflinePlayer target) {

        //Check if time format is valid. If not, method leaves.
        Duration duration;
        try {
            duration = Duration.parse("PT" + args[1]);
        } catch (DateTimeParseException e) {
            sender.sendMessage(Chat.RED + "That was an invalid time format.");
            return;
        }
        String time = JavaMute.getUnmuteTime((duration.getSeconds() * 1000) + System.currentTimeMillis());
        sender.sendMessage(Chat.YELLOW + "Muted player \"" + args[0] + "\" for " + time + ".");
        Mute.tempMutePlayer(target.getName(), target.getUniqueId().toString(), duration.getSeconds() * 1000, sender.getName());
        Staff.alertOthers(sender, sender.getName() + " muted player " + target.getName() + " for " + time + ".", true);
        JavaDiscord.staffChatListener.logModAction(sender, "/mute " + String.join(" ", args));

        //If player is online, give them information
        if (target.isOnline()) {
            target.getPlayer().sendMessage(Chat.RED + "You have been muted by a staff member.");
        }
        Utils.logToFile(sender.getName() + " muted " + target.getName() + " for " + time + ".", "banlog");
    }

    /**
     * Automatically cancels chat messages from players who are muted
     */
    public static void muteListener(AsyncPlayerChatEvent e) {

        //Get player trying to send message by UUID
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();

        //If they can talk, leave the method
        if (canTalk(uuid)) {
            return;
        }

        //Determine what type of mute was applied (normal, shadow, temporary)
        JavaMuteEntry muteEntry = getEntry(uuid);
        // The entry is non-null here, since canTalk just returned false.
        if (muteEntry.getType().equals("regular")) {
            p.sendMessage(Chat.RED + "You are muted. You cannot talk in chat.");
            e.setCancelled(true);
            return;
        }

        //If shadow mute
        if (muteEntry.getType().equals("shadow")) {

            //send message to staff and to shadow muted non-staff players
            e.setCancelled(true);
            // Staff see the message tagged. Shadow-muted non-staff players, the sender included,
            // see it untagged, so to them it looks like normal chat.
            Staff.broadcast(getChatFormat(e) + Chat.GRAY + " (shadow muted)");
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                if (isShadowMuted(onlinePlayer.getUniqueId()) && !Permissions.isStaff(onlinePlayer)) {
                    onlinePlayer.sendMessage(getChatFormat(e));
                }
            }
            return;
        }

        //If temp mute
        if (muteEntry.getType().equals("temp")) {

            //If mute has expired, remove it
            long time = muteEntry.getExpiration();
            // An expired temp mute is removed on the player's next chat attempt. That message is
            // not cancelled, so it goes through.
            if (System.currentTimeMillis() > time) {
                Mute.unmute(uuid);
            } else {

                //Otherwise, tell player to hang on
                p.sendMessage("You are muted. Time remaining: " + Chat.GRAY + getUnmuteTime(time));
                e.setCancelled(true);
            }
        }
    }

    /**
     * Method is used in sending shadow muted messages.
     * Returns the chat format the player would see: "prefix + name + suffix: message".
     */
    public static String getChatFormat(AsyncPlayerChatEvent e) {

        //Get components
        Player p = e.getPlayer();
        String prefix = Utils.getPlayerPrefix(p);
        String suffix = Utils.getPlayerSuffix(p);

        //Concatenate them
        return (prefix != null ? prefix : "") + Chat.RESET + p.getName() + (suffix != null ? suffix : "") + Chat.RESET + ": " + e.getMessage();
    }

    /* ------------------------ Utilities ------------------------- */

    /**
     * Returns the JavaMuteEntry instance for the player.
     * Returns null if none found.
     */
    public static synchronized JavaMuteEntry getEntry(UUID uuid) {
        // Keys in the file are unique UUIDs, so there is at most one entry per player.
        for (JavaMuteEntry entry : mutes) {
            if (entry.getUUID().equals(uuid)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Obtains list of all mute entries/players who are muted.
     */
    public static List<JavaMuteEntry> getMuteEntries() {
        // Returns the live list, not a copy. rebuildMuteList clears and refills it in place.
        return mutes;
    }

    /**
     * Returns true if the player has no entry in the JavaMuteEntry list.
     */
    public static boolean canTalk(UUID uuid) {
        return getEntry(uuid) == null;
    }

    /**
     * Does the muted player have an entry in the JavaMuteEntry list for normal mute?
     */
    public static boolean isMuted(UUID uuid) {
        // Temp and shadow mutes return false here.
        if (JavaMute.getEntry(uuid) == null) {
            return false;
        }
        JavaMuteEntry entry = JavaMute.getEntry(uuid);
        return entry.getType().equals("regular");
    }

    /**
     * Timeframe is returned by this method in String format.
     */
    public static String getTimeRemaining(Player player) {
        JavaMuteEntry entry = getEntry(player.getUniqueId());
        // Expects a temp entry. Other types keep expiration 0, which gives a negative reading.
        return getUnmuteTime(entry.getExpiration());
    }

    /**
     * If the mute is temporary, this function will return true
     */
    public static boolean isTempMuted(JavaMuteEntry muteEntry) {
        return muteEntry.getType().equals("temp");
    }

    /**
     * If the player's messages are only visible to staff and other shadow muted players (ie. shadow muted)
     */
    public static boolean isShadowMuted(UUID uuid) {
        JavaMuteEntry entry = JavaMute.getEntry(uuid);
        return entry != null && entry.getType().equals("shadow");
    }

    /**
     * Gets a string that describes the remaining time a temp mute has left.
     * Goes by format hh mm ss
     */
    public static String getUnmuteTime(long ms) {

        // Takes an absolute epoch time, not a length. 3,725,000 ms left gives "1h 02m 05s",
        // 125,000 ms gives "2m 05s", and 7,000 ms gives "07s". The leading unit is never padded,
        // and any partial second is dropped.
        ms = ms - System.currentTimeMillis();
        long totalSecs = (ms / 1000);
        long hours = totalSecs / 3600;
        long mins = (totalSecs / 60) % 60;
        long secs = totalSecs % 60;
        String minsString = mins == 0 ? "00" : (mins < 10 ? "0" + mins : "" + mins);
        String secsString = secs == 0 ? "00" : (secs < 10 ? "0" + secs : "" + secs);
        if (hours > 0) {
            return hours + "h " + minsString + "m " + secsString + "s";
        }
        if (mins > 0) {
            return mins + "m " + secsString + "s";
        }
        return secsString + "s";
    }

    /**
     * Allows access to the muteYml.yml YamlConfiguration
     */
    public YamlConfiguration getYml() {
        return muteYml;
    }

    /**
     * Call this to save information to muteYml.yml file and rebuild the mute list
     */
    public static void save() {
        try {
            // Saves before rebuilding so the list reflects what was written. On IOException the
            // rebuild is skipped and the list keeps its previous contents.
            muteYml.save(muteFile);
            rebuildMuteList();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through muteYml.yml keys and translates them into JavaMuteEntry objects
     */
    public static synchronized void rebuildMuteList() {

        //Clear the list
        mutes.clear();

        //Get through the file
        for (String key : muteYml.getKeys(false)) {

            //Create JavaMuteEntry objects and add to list
            ConfigurationSection yml = muteYml.getConfigurationSection(key);
            // Every key must be a UUID string. Any other key throws in JavaMuteEntry and stops the
            // rebuild with the list only partly filled.
            JavaMuteEntry entry = new JavaMuteEntry(yml);
            mutes.add(entry);
        }
    }

    /* ------------------------ Permissions ------------------------- */

    @Override
    protected boolean hasPermission(CommandSender sender) {
        if (!Utils.isStaff(sender)) {
            return false;
        }
        if (sender instanceof ConsoleCommandSender) {
            return true;
        }
        return true;
    }

    @Override
    protected void noPermission(CommandSender sender) {
        sender.sendMessage("Only moderators can use that command.");
    }
}
