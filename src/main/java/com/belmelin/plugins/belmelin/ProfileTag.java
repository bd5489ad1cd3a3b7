/*
 * Lists the profile tags a player can carry, each pairing a lowercase key with the colored chat
 * text shown for it.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.utilities.Chat;

public enum ProfileTag {
    /**
     * Each display text colors the plus sign, then resets the color before the label.
     */
    ADMIN("admin", Chat.RED + "+ " + Chat.RESET + "Server Admin"),
    GAMEMOD("gamemod", Chat.BLUE + "+ " + Chat.RESET + "Game Mod"),
    HEADMOD("headmod", Chat.BLUE + "+ " + Chat.RESET + "Head Mod"),
    CHATMOD("chatmod", Chat.RESET + "+ " + Chat.RESET + "Chat Mod"),
    GROUPLEADER("groupleader", Chat.RESET + "+ " + Chat.RESET + "Group Leader"),
    EVENTWINNER("eventwinner", Chat.GOLD + "+ " + Chat.RESET + "Event Winner"),
    DONOR("donor", Chat.GREEN + "+ " + Chat.RESET + "Donor"),
    NEW("new", Chat.GREEN + "+ " + Chat.RESET + "New Player"),
    VETERAN("veteran", Chat.GRAY + "+ " + Chat.RESET + "Veteran"),
    THEYTHEM("theythem", Chat.RESET + "+ " + Chat.RESET + "They/them"),
    DEVELOPER("developer", Chat.RED + "+ " + Chat.RESET + "Developer"),
    NONE("none", "");

    /**
     * This field is separate from Enum.name(): for ADMIN it holds admin, while name() returns
     * ADMIN.
     */
    public final String name;
    public final String displayText;

    ProfileTag(String name, String displayText) {
        this.displayText = displayText;
        this.name = name;
    }
}
