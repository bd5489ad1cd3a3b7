package com.belmelin.plugins.belmelin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Confirmation Handler
 */
public class ConfirmationHandler {


    // Map that stores the UUID and a Runnable call.
    private final Map<UUID, Runnable> map = new HashMap<>();

    // Adds a player to the map with a Runnable object, that's it!
    public void addToConfirmationMap(UUID uuid, Runnable theCall) {
        // A player holds at most one pending action. Adding another replaces the earlier one
        // without running it.
        map.put(uuid, theCall);
    }

    // You can call this method before executing any command to check if a player is in confirmation or not.
    public boolean checkConfirmation(UUID uuid) {
        return map.containsKey(uuid);
    }

    // Confirm the action
    public void confirm(UUID uuid) {
        try {
            Runnable theRunnable = map.get(uuid);
            theRunnable.run();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The entry is removed even when the action throws, so a failed action cannot be confirmed
        // a second time.
        map.remove(uuid);
    }



}
