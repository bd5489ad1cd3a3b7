/*
 * Holds the one shared staff listener and the role mention strings that Staff inserts for pings.
 * Constructing it creates a new listener, stores it statically and subscribes it to DiscordSRV, so
 * Staff's Discord sends need construction first.
 */
package com.belmelin.plugins.belmelin.utilities.discord;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.util.DiscordUtil;

public class JavaDiscord
{
    public static DiscordStaffChatListener staffChatListener;
    public static String adminRole = "<@&665978206217699367>";
    public static String modRole = "<@&766729281081835520>";

    public JavaDiscord()
    {
        staffChatListener = new DiscordStaffChatListener();

        DiscordSRV.api.subscribe(staffChatListener);
    }

    public static void privateMessageDiscordUser(String discordID, String message)
    {
        DiscordUtil.privateMessage(DiscordUtil.getMemberById(discordID).getUser(), message);
    }
}
