/*
 * Creates, during BelmeLin.onEnable, each object that handles server events or owns a data file,
 * in the order below. No reference to any of them is kept here, so each must stay reachable on its
 * own, through Bukkit registration or static state as PVP does. This runs after CommandExecutors,
 * so it builds a second PlayerHome.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.admincommands.adminhomes.PlayerHome;
import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.group.JavaGroup;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.listeners.Listeners;
import com.belmelin.plugins.belmelin.listeners.OnCommandPreprocess;
import com.belmelin.plugins.belmelin.listeners.OnEntityDeathEvent;
import com.belmelin.plugins.belmelin.listeners.OnLoginAttempt;
import com.belmelin.plugins.belmelin.listeners.OnPickupItemEvent;
import com.belmelin.plugins.belmelin.listeners.OnPlayerChatEvent;
import com.belmelin.plugins.belmelin.listeners.OnPlayerJoin;
import com.belmelin.plugins.belmelin.modcommands.JavaFreeze;
import com.belmelin.plugins.belmelin.nickLog.EventHandlers;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.playercommands.birthday.JavaBirthdays;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.JavaPronouns;
import com.belmelin.plugins.belmelin.utilities.Donors;

/** Class used to instantiate listeners **/
public class ListenerHandler {
    public ListenerHandler(BelmeLin plugin) {
        new Listeners(plugin);
        new OnPlayerChatEvent(plugin);
        new OnLoginAttempt(plugin);
        new OnPlayerJoin(plugin);
        new OnEntityDeathEvent(plugin);
        new OnPickupItemEvent(plugin);
        new JavaFreeze(plugin);
        new NickGuard();
        new JavaMute();
        new JavaBirthdays();
        new PlayerHome();
        new Assassins();
        new JavaGroup();
        new JavaBot(plugin);
        new JavaPronouns();
        new OnCommandPreprocess(plugin);
        new EventHandlers(plugin);
        // Only binds the ferret command; the tracking timer does not start until run is called.
        new FerretTracker(plugin);
        new Donors();
        // Must be constructed before any static PVP method is used, because the constructor is
        // what loads pvp.yml into the static pvpYml.
        new PVP();
        new Tag();
    }
}
