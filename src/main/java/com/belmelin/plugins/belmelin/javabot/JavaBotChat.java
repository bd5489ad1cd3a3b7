/*
 * Listens to chat, join and death events and has the bot reply in public through
 * JavaBot.broadcast. Each chat message is first checked against the instant-ban phrases, then
 * counted for spam, then tested against trigger lists in a fixed order, where the first list that
 * matches picks the answer. Replies and messages are counted per player UUID in maps that
 * scheduled tasks later set back to zero. New players who pass those limits are cancelled, banned
 * or ignored. Deaths get a themed line from DeathResponses, and deaths caused by an entity use the
 * inherited MobDeaths checks.
 */
package com.belmelin.plugins.belmelin.javabot;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.playercommands.birthday.JavaBirthdays;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import github.scarsz.discordsrv.util.PlayerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Inherits the mob-death predicates so mobKilledPlayer can call them directly.
 */
public class JavaBotChat extends MobDeaths implements Listener {

    private final JavaBot javaBot;

    /**
     * Registers itself as a Bukkit listener when constructed, so creating the object is enough to
     * receive the events below; a second instance would receive every event twice.
     */
    public JavaBotChat(final JavaBot javaBot) {
        BelmeLin.getPlugin().getServer().getPluginManager().registerEvents(this, BelmeLin.getPlugin());
        this.javaBot = javaBot;
    }

    /**
     * Per-player reply counts, set back to zero 3600 ticks after an answer; onChat stops answering
     * new players at 15. AsyncPlayerChatEvent can fire off the main thread, and these maps are
     * touched both from chat handlers and from scheduled tasks.
     */
    public ConcurrentHashMap<UUID, Integer> replies = new ConcurrentHashMap<>();
    /**
     * Per-player chat message counts for the spam check, set back to zero 180 ticks after a
     * message.
     */
    public ConcurrentHashMap<UUID, Integer> messages = new ConcurrentHashMap<>();
    /**
     * UUIDs already banned for spamming, so later spam messages from the same player are cancelled
     * without another ban call.
     */
    List<UUID> impendingBan = Collections.synchronizedList(new ArrayList<>());

    /**
     * Only new, unmuted players are counted. The ninth message inside the reset window and every
     * one after it is cancelled: counts 1 to 8 pass, count 9 cancels and bans, and count 10 only
     * cancels because the UUID is by then in impendingBan.
     */
    public void checkForSpam(AsyncPlayerChatEvent e) {

        final Player player = e.getPlayer();
        final UUID uuid = player.getUniqueId();
        final int MAX_CHAT_ALLOWED = 9;

        // Muted players are not checked
        if (JavaMute.isMuted(uuid)) return;

        // We don't care about players that have enough playtime, they can't chatspam
        if (!TimeUtils.playerIsNew(player)) return;

        incrementMessage(uuid, 1);
        if (messages.get(uuid) >= MAX_CHAT_ALLOWED) {
           e.setCancelled(true);

           if (!impendingBan.contains(uuid)){
               JavaBot.ban(player, "spamming", "spamming", false);
           }
           impendingBan.add(uuid);
        }
    }

    public void resetMessages(UUID uuid) {
        // Every call schedules its own task 180 ticks later (3*60, about nine seconds at 20 ticks
        // per second); whichever pending task runs first sets the count to 0, not only the newest
        // one.
        Bukkit.getScheduler().runTaskLater(BelmeLin.getPlugin(), () -> messages.put(uuid, 0), 3*60L);
    }

    public void incrementMessage(UUID uuid, int amount) {
        // Seeds a zero so the get below never unboxes null; every increment also schedules a
        // reset.
        messages.putIfAbsent(uuid, 0);
        messages.put(uuid, messages.get(uuid) + amount);
        resetMessages(uuid);
    }

    public void incrementReplies(UUID uuid, int amount) {
        replies.putIfAbsent(uuid, 0);
        replies.put(uuid, replies.get(uuid) + amount);
        resetReplies(uuid);
    }

    public void resetReplies(UUID uuid) {
        // 3600 ticks is about three minutes at 20 ticks per second.
        Bukkit.getScheduler().runTaskLater(BelmeLin.getPlugin(), () -> replies.put(uuid, 0), 3600L);
    }

    /**
     * Matches if the whole input equals an entry, with or without a trailing question mark,
     * ignoring case, or if the input contains the entry as an exact-case substring. With entry
     * "how craft shield", the input "HOW CRAFT SHIELD?" matches by the first test and "so how
     * craft shield" matches by containment, but "so HOW craft shield" does not match.
     */
    public boolean chatInArray(final String input, final String[] array){
        for(String s : array) {
            if(input.equalsIgnoreCase(s.concat("?")) || input.equalsIgnoreCase(s) || input.contains(s.concat("?")) || input.contains(s)) return true;
        }
        return false;
    }

    /**
     * Counts the reply toward the player's limit before broadcasting, so welcome-back lines sent
     * through here also use up replies.
     */
    public void answer(final Player player, final String message){
        incrementReplies(player.getUniqueId(), 1);
        JavaBot.broadcast(player, message);
    }

    /**
     * Reads welcomeMessage.<uuid> from the plugin config; a missing key reads as false, so admins
     * and donors get no welcome-back line until that key is set to true.
     */
    private boolean welcomeToggledOn(Player p){
        return (BelmeLin.getPlugin().getConfig().getBoolean("welcomeMessage."+p.getUniqueId()));
    }

    /**
     * LOWEST priority makes this run before other join handlers. Vanished players get nothing, a
     * first join gets the welcome line, and a birthday returns after its greeting, which skips the
     * welcome-back lines. Admins are tested before donors, so a player who is both gets the admin
     * list.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(final PlayerJoinEvent e) {

        final Player player = e.getPlayer();
        final String name = player.getName();
        final Random random = new Random();

        if (PlayerUtil.isVanished(player)) return;

        if (!player.hasPlayedBefore()) JavaBot.broadcast(player, "Welcome to the server, " + name + "!");

        if (JavaBirthdays.isBirthday(player)) {
            JavaBot.broadcast(player, "Happy birthday, " + name + "!");
            return;
        }

        if (Permissions.isAdmin(player)) {
            if (!welcomeToggledOn(player)) return;
            // Two of the three entries are the same, so that line is picked two times in three.
            ArrayList<String> l = new ArrayList<>();
            l.add("Welcome back, " + name + ".");
            l.add("Welcome back " + name + "!");
            l.add("Welcome back, " + name + ".");
            answer(player, l.get(random.nextInt(l.size())));
            return;
        }

        if (Permissions.isDonor(player)) {
            if (!welcomeToggledOn(player)) return;
            ArrayList<String> l = new ArrayList<>();
            l.add("Welcome back, " + name + ". Thank you for your support!");
            // More likely to pick this one
            for (int i = 0; i < 12; i++) l.add("Welcome back, " + name + ".");
            l.add("Great to see you again, " + name + "!");
            answer(player, l.get(random.nextInt(l.size())));
        }
    }

    /**
     * Sends nothing when there is no recorded last damage or when the ASSASSINS toggle is on. Each
     * cause is tested with its own if; entity attacks have no branch here, and mobKilledPlayer
     * covers those.
     */
    @EventHandler
    public void onPlayerDeath(final PlayerDeathEvent e) {

        EntityDamageEvent.DamageCause causeOfDeath;
        final Player player = e.getEntity();

        if (player.getLastDamageCause() == null) return;
        causeOfDeath = player.getLastDamageCause().getCause();

        if (BelmeLin.getToggleState(Toggle.ASSASSINS)) return;

        if (causeOfDeath == EntityDamageEvent.DamageCause.STARVATION) JavaBot.broadcast(player, DeathResponses.starvedDeath(player));
        if (causeOfDeath == EntityDamageEvent.DamageCause.DROWNING) JavaBot.broadcast(player, DeathResponses.drownDeath(player));
        if (causeOfDeath == EntityDamageEvent.DamageCause.VOID) JavaBot.broadcast(player, DeathResponses.voidDeath(player));
        // The last damage amount is cut to an int before it goes into the message, so 7.9 becomes
        // 7.
        if (causeOfDeath == EntityDamageEvent.DamageCause.FALL) JavaBot.broadcast(player, DeathResponses.fallDeath(player, (int) player.getLastDamage()));
        if (causeOfDeath == EntityDamageEvent.DamageCause.LAVA) JavaBot.broadcast(player, DeathResponses.lavaDeath(player));
        if (causeOfDeath == EntityDamageEvent.DamageCause.FLY_INTO_WALL) JavaBot.broadcast(player, DeathResponses.flyIntoWall(player));
        // The block checked is the one the player died in. The berry-bush message needs a bush
        // in exactly that spot.
        Material block = player.getLocation().getBlock().getType();
        if (causeOfDeath == EntityDamageEvent.DamageCause.CONTACT && block == Material.SWEET_BERRY_BUSH) JavaBot.broadcast(player, DeathResponses.sweetBerryBush(player));
        if (causeOfDeath == EntityDamageEvent.DamageCause.FREEZE) JavaBot.broadcast(player, DeathResponses.frozeToDeath(player));

    }

    /**
     * Runs on every hit an entity lands on a player and treats the hit as a death only when
     * playerDied says it is fatal. Mute, the bot ignoring the player, and the ASSASSINS toggle
     * each silence it. The checks are separate ifs, and the creeper check relies on the playerDied
     * test above because it does not test death itself.
     */
    @EventHandler
    public void mobKilledPlayer(final EntityDamageByEntityEvent e){

        if (!(e.getEntity() instanceof Player p)) return;

        if (JavaMute.isMuted(p.getUniqueId())) return;

        if (!playerDied(p, e)) return;

        if (javaBot.ignoringPlayer(p.getUniqueId())) return;

        if (BelmeLin.getToggleState(Toggle.ASSASSINS)) return;

        if (creeperKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.creeperDeath(p));
        if (chargedCreeperKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.chargedCreeperDeath(p));
        if (zombieKilledPlayer(e)) JavaBot.broadcast(p,  DeathResponses.zombieDeath(p));
        if (babyZombieKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.babyZombieDeath(p));
        if (endermanKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.endermanDeath(p));
        if (piglinKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.piglinDeath(p));
        if (hoglinKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.hoglinDeath(p));
        if (goatKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.goatDeath(p));
        if (skeletonKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.skeletonDeath(p));
        if (stalactiteKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.fallingStalactite(p));
        if (stalagmiteKilledPlayer(e)) JavaBot.broadcast(p, DeathResponses.stalagmite(p));

    }

    /**
     * Phrases that ban on sight; chatInArray matches them as whole messages ignoring case, or as
     * exact-case substrings.
     */
    private final String[] instantban = {"faggot", "nigger", "n!gger", "./\\/igger", "/\\/igger"};

    /**
     * Banned phrases are handled before the spam count, so such a message bans without being
     * counted. Answers stop for new players with 15 or more replies in the current window and for
     * players the bot ignores. Otherwise the first trigger list that matches picks the single
     * answer, so earlier lists win when a message fits several.
     */
    @EventHandler
    public void onChat(final AsyncPlayerChatEvent e){

        final Player p = e.getPlayer();
        final String chat = e.getMessage();

        if (chatInArray(chat, instantban)) {
            e.setCancelled(true);
            JavaBot.ban(p, "using inappropriate language", chat);
            return;
        }

        checkForSpam(e);

        // Seeds zero so the comparison below never unboxes null.
        replies.putIfAbsent(p.getUniqueId(), 0);

        if (replies.get(p.getUniqueId()) >= 15 && TimeUtils.playerIsNew(p)) return;
        if (javaBot.ignoringPlayer(p.getUniqueId())) return;

        if (chatInArray(chat, Triggers.iNeedHelp)){answer(p, Answers.iNeedHelp(p)); return;}
        if (chatInArray(chat, Triggers.donate)){answer(p, Answers.donate(p)); return;}
        if (chatInArray(chat, Triggers.whereDidIDie)){answer(p, Answers.whereDidIDie(p)); return;}
        if (chatInArray(chat, Triggers.discord)){answer(p, Answers.discord(p)); return;}
        if (chatInArray(chat, Triggers.howOld)){answer(p, Answers.howOld(p)); return;}
        if (chatInArray(chat, Triggers.whatsTheSeed)){answer(p, Answers.whatsTheSeed(p)); return;}
        if (chatInArray(chat, Triggers.event)){answer(p, Answers.event(p)); return;}
        if (chatInArray(chat, Triggers.isXAllowed)){answer(p, Answers.isXAllowed(p)); return;}
        if (chatInArray(chat, Triggers.whereIsSpawn)){answer(p, Answers.whereIsSpawn(p)); return;}
        if (chatInArray(chat, Triggers.whosJenguh)){answer(p, Answers.whosJenguh(p)); return;}
        if (chatInArray(chat, Triggers.whereIsEnd)){answer(p, Answers.whereIsEnd(p)); return;}
        if (chatInArray(chat, Triggers.teleport)){answer(p, Answers.canITeleport(p)); return;}
        if (chatInArray(chat, Triggers.canIBeStaff)){ answer(p, Answers.canIBeStaff(p)); return;}
        if (chatInArray(chat, Triggers.whosNick)){ answer(p, Answers.whosNick(p)); return;}
        if (chatInArray(chat, Triggers.worldBorder)) {  answer(p, Answers.worldBorder(p)); return;}
        if (chatInArray(chat, Triggers.unlockChest)) {  answer(p, Answers.unlockChest(p)); return;}
        if (chatInArray(chat, Triggers.hopperAccess)) {  answer(p, Answers.hopperAccess(p)); return;}
        if (chatInArray(chat, Triggers.difficulty)){ answer(p, Answers.difficulty(p)); return;}
        if (chatInArray(chat, Triggers.claimLand)){ answer(p, Answers.claimLand(p)); return;}
        if (chatInArray(chat, Triggers.whatsMyCoords)){ answer(p, Answers.whatsMyCoords(p)); return;}
        if (chatInArray(chat, Triggers.isTherePvp)) {  answer(p, Answers.isTherePvp(p)); return;}
        if (chatInArray(chat, Triggers.whereAmI)) {  answer(p, Answers.whereAmI(p)); return;}
        if (chatInArray(chat, JavaBotRecipes.shieldRecipe)) {  answer(p, JavaBotRecipes.recipeAnswer(p, "https://recipes.example/SMJrLknz4rPZ")); return;}

    }

}
