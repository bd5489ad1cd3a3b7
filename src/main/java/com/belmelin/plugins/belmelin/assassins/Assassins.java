/*
 * Runs a ring-style assassins event. Registered players are kept in one ordered list in which each
 * player's target is the next entry, and the list wraps from last to first. The constructor loads
 * that list from a YAML file in the plugin's data folder, registers the command executor and the
 * event listener, and builds the subcommands that /assassins dispatches to by name. Every change
 * to the list is written back through saveYml. On an elimination the ring closes over the gap, the
 * assassin is told their new target and paid points, and a configured game master gets the details
 * by Discord private message.
 */
package com.belmelin.plugins.belmelin.assassins;

import com.google.common.collect.Iterables;
import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.assassins.subcommands.AddPlayer;
import com.belmelin.plugins.belmelin.assassins.subcommands.CheckPlayer;
import com.belmelin.plugins.belmelin.assassins.subcommands.ListCommand;
import com.belmelin.plugins.belmelin.assassins.subcommands.RemovePlayer;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.points.JavaHeadCreator;
import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import github.scarsz.discordsrv.dependencies.jda.api.entities.User;
import github.scarsz.discordsrv.util.DiscordUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Assassins extends ModCommandBase implements TabCompleter {

    public static final String tag = Chat.RED+"[Assassins]"+Chat.RESET+" ";
    private final YamlConfiguration assassinsYml;
    private final File targetsFile;
    private final List<AssassinCommand> commands = new ArrayList<>();

    /**
     * Static so the listener and subcommands share one ring through the static helpers; position
     * alone decides who hunts whom, so order must be kept.
     */
    protected static final LinkedList<UUID> assassins = new LinkedList<>();

    public static final Sound SOUND = Sound.ENTITY_LIGHTNING_BOLT_THUNDER;

    public Assassins() {
        BelmeLin.getPlugin().getCommand("assassins").setExecutor(this);
        new AssassinsListener(this);

        targetsFile = new File(BelmeLin.getPlugin().getDataFolder(), "assassintargets.yml");
        assassinsYml = YamlConfiguration.loadConfiguration(targetsFile);
        // The value the game master lookups fall back to when the file sets no gameMasterDiscord
        // entry.
        assassinsYml.addDefault("gameMasterDiscord", "100000000000000000");

        // Cleared first because the list is static; building a second Assassins would otherwise
        // append the stored players again and duplicate ring entries.
        assassins.clear();
        // Each stored entry must be a UUID string; anything else makes the cast or UUID.fromString
        // throw and stops construction.
        assassinsYml.getList("assassins", new ArrayList<>())
                .forEach(assassin -> assassins.add(UUID.fromString((String) assassin)));

        commands.add(new AddPlayer(this));
        commands.add(new RemovePlayer(this));
        commands.add(new ListCommand(this));
        commands.add(new CheckPlayer(this));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender s, @NotNull Command cmd, @NotNull String commandLabel, String[] args) {

        // Senders without the permission only ever see their own status: registered players get
        // the next name in the ring, anyone else the closed sign-up message. The toggle is not
        // checked on this path.
        if (!hasPermission(s)) {
            Player p = (Player) s;
            OfflinePlayer target = getTarget(p);
            String message = assassins.contains(p.getUniqueId()) ? tag + "Your target is " + (target == null ? null : target.getName())
                    : tag + "The assassins event has begun! Sign ups are closed. Talk to staff to sign up for the next event.";
            p.sendMessage(message);
            return true;
        }

        if (!BelmeLin.getToggleState(Toggle.ASSASSINS)) {
            s.sendMessage("Assassins is disabled. Use /toggle assassins to enable.");
            return true;
        }

        if (args.length < 1) {
            final String main = Chat.GOLD;
            final String suffix = Chat.WHITE;
            final String params = Chat.GRAY;
            s.sendMessage(Chat.BAR + ">>" + Chat.RED + " Java Survival Assassins " + Chat.GOLD + "<<" + Chat.BAR);
            s.sendMessage(main + "/as (add|remove) " + params + "<player>" + suffix
                    + " - Add or remove a player from the event");
            s.sendMessage(main + "/as set " + params + "<player> <target>" + suffix + " - Set a player's target");
            s.sendMessage(main + "/as check " + params + "<player>" + suffix + " - Check a player's target");
            s.sendMessage(main + "/as " + params + "list" + suffix + " - Display all assassins and their targets");
            return true;
        }

        // Subcommands receive the arguments after the name, e.g. /as check Steve calls
        // execute(sender, [Steve]). Matching is exact and case-sensitive; an unknown name returns
        // false, which Bukkit answers with the command's usage text.
        String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);
        for (AssassinCommand subCmd : commands) {
            if (subCmd.getName().equals(args[0])) {
                subCmd.execute(s, restOfArgs);
                return true;
            }
        }
        return false;
    }

    public static boolean isAssassin(OfflinePlayer p) {
        return assassins.contains(p.getUniqueId());
    }

    public void discordMessageGameMaster(String message) {
        User gmDiscord = DiscordUtil.getMemberById(assassinsYml.getString("gameMasterDiscord")).getUser();
        DiscordUtil.privateMessage(gmDiscord, message);
    }

    @Nullable
    public static OfflinePlayer getTarget(OfflinePlayer p) {
        // Needs at least two players with p among them. Iterables.cycle repeats the list
        // endlessly, so the entry after p is found even when p is last: in [A, B, C], C's target
        // is A. The loop ends because p is known to be present.
        if (assassins.size() <= 1) return null;
        if (!assassins.contains(p.getUniqueId())) return null;
        UUID target = null;

        boolean nextTarget = false;
        for (UUID assassin : Iterables.cycle(assassins)) {
            if (nextTarget) {
                target = assassin;
                break;
            }
            if (assassin.equals(p.getUniqueId())) nextTarget = true;
        }
        return Bukkit.getOfflinePlayer(target);
    }

    @Nullable
    public static OfflinePlayer getAssassin(OfflinePlayer p) {
        if (assassins.size() <= 1) return null;
        if (!assassins.contains(p.getUniqueId())) return null;
        UUID previousAssassin = null;

        // Walks the cycled ring remembering the previous entry. The null check skips a match on
        // the very first element, so the wrap-around pass supplies its predecessor: in [A, B, C],
        // A's assassin is C, found on the second pass.
        for (UUID assassin : Iterables.cycle(assassins)) {
            if (previousAssassin != null && assassin.equals(p.getUniqueId())) {
                return Bukkit.getOfflinePlayer(previousAssassin);
            }
            previousAssassin = assassin;
        }
        return null;
    }

    public List<String> assassinUsernames() {
        ArrayList<String> usernames = new ArrayList<>();
        getAssassins().forEach(player -> usernames.add(player.getName()));
        return usernames;
    }

    public static List<OfflinePlayer> getAssassins() {
        List<OfflinePlayer> players = new ArrayList<>();
        for (UUID assassin : assassins) {
            players.add(Bukkit.getOfflinePlayer(assassin));
        }
        return players;
    }

    /**
     * Returns the live list itself, so a caller that modifies it changes the ring directly without
     * writing the file.
     */
    public static LinkedList<UUID> getAssassinsLinkedList() {
        return assassins;
    }

    public void addAssassin(OfflinePlayer p) {
        assassins.add(p.getUniqueId());
        saveYml();
    }

    /**
     * Inserting at index puts the player between two neighbours: the entry before index now
     * targets the new player, who targets the one that was at index. LinkedList throws
     * IndexOutOfBoundsException outside 0 to size.
     */
    public void addAssassin(OfflinePlayer p, int index) {
        assassins.add(index, p.getUniqueId());
        saveYml();
    }

    public void eliminateAssassin(OfflinePlayer player, EntityDamageEvent.DamageCause cause, @Nullable Player killer, Location deathLocation) {
        // Looked up before removal, because once the player leaves the list getAssassin returns
        // null for them.
        OfflinePlayer assassin = Assassins.getAssassin(player);
        // Removing the entry closes the ring, so the former assassin inherits the eliminated
        // player's target.
        assassins.removeFirstOccurrence(player.getUniqueId());
        saveYml();

        if (player.isOnline()) {
            Bukkit.getPlayer(player.getUniqueId()).sendMessage(tag + "You have been eliminated.");
        }
        for (Player p: Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), SOUND, SoundCategory.VOICE, 1, 1);
        }

        if (assassin != null && assassin.isOnline()) {
            Bukkit.getPlayer(assassin.getUniqueId()).sendMessage(tag + "Target eliminated!");

            // Read after removal, this is the eliminated player's former target. With only the
            // assassin left the ring size is 1, getTarget returns null and the assassin is
            // announced as winner.
            OfflinePlayer newTarget = Assassins.getTarget(assassin);

            if (newTarget != null) {
                Bukkit.getPlayer(assassin.getUniqueId()).sendMessage(tag + "You have been assigned a new target: "
                        + Chat.GRAY + newTarget.getName());
            } else {
                Bukkit.broadcastMessage(tag + assassin.getName() + " has won!");
            }

            // The reward depends on how many remain after removal: 4 players down to 3 pays 5000,
            // 3 down to 2 pays 25000, and the final elimination leaving 1 pays 50000.
            int points = 5000;
            if (assassins.size() == 2) {
                points = 25000;
            }
            if (assassins.size() == 1) {
                points = 50000;
            }

            PointsHandler.handler().add(assassin.getUniqueId(), points);
            assassin.getPlayer().sendMessage("You've received " + Utils.formatNumber(points) + " points as a reward for your elimination!");

            // The eliminated player's head drops at the death spot with the assassin set as owner,
            // which in Bukkit keeps other entities from picking it up.
            JavaHeadCreator creator = new JavaHeadCreator();
            assassin.getPlayer().getWorld().dropItemNaturally(deathLocation, creator.getHeadOf(player),
                    item -> item.setOwner(assassin.getUniqueId()));
        }

        // Runs whether or not the assassin was online, so the game master hears of every
        // elimination.
        User gmDiscord = DiscordUtil.getMemberById(assassinsYml.getString("gameMasterDiscord")).getUser();
        DiscordUtil.privateMessage(gmDiscord, player.getName() + " was eliminated!");
        DiscordUtil.privateMessage(gmDiscord, "Cause: " + cause.name());
        DiscordUtil.privateMessage(gmDiscord, "Location: " + Utils.copyableLocation(deathLocation));
        // killer is the recorded killer, or the nearby assassin when the listener found no
        // recorded killer.
        if (killer != null) {
            DiscordUtil.privateMessage(gmDiscord, "Killer: " + killer.getName());
            DiscordUtil.privateMessage(gmDiscord, "Item: " + killer.getInventory().getItemInMainHand().getType().name());
        }
        // Names are joined in ring order, each followed by an arrow, e.g. "A -> B -> C -> ",
        // showing who now hunts whom; the last entry targets the first.
        if (!getAssassins().isEmpty()) {
            DiscordUtil.privateMessage(gmDiscord, getAssassins().stream()
                    .map(member -> member.getName() + " -> ").collect(Collectors.joining()));
        }
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, String[] args) {
        if (!hasPermission(commandSender)) return Collections.emptyList();
        List<String> results = new ArrayList<>();
        for (AssassinCommand subCommand: commands) {
            // With one argument, suggest the subcommand names that start with it, ignoring case.
            // With more, hand the remaining arguments to the subcommand whose name matches
            // exactly, or return an empty list if none does.
            if (args.length == 1) {
                if (subCommand.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                    results.add(subCommand.getName());
                }
                continue;
            }
            if (subCommand.getName().equals(args[0])) {
                return subCommand.onTabComplete(commandSender, command, label, Arrays.copyOfRange(args, 1, args.length));
            }
        }
        return results;
    }

    public void saveYml() {
        // Writes the ring as UUID strings under the same key and in the same format the
        // constructor reads, so order survives a restart. A failed save is only printed, and the
        // in-memory ring stays changed.
        assassinsYml.set("assassins", assassins.stream().map(UUID::toString).collect(Collectors.toList()));
        try {
            assassinsYml.save(targetsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
