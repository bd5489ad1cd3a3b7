package me.lornerex.utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Actions waiting for their sender to confirm them, one a sender.
 */
public class Confirmation {

	private final Map<UUID, Runnable> map = new HashMap<>();

	public void addToConfirmationMap(UUID uuid, Runnable theCall) {
		// A later action replaces the pending one without running it.
		map.put(uuid, theCall);
	}

	public boolean checkConfirmation(UUID uuid) {
		return map.containsKey(uuid);
	}

	public void confirm(UUID uuid) {
		try {
			map.get(uuid).run();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Removed even when the action throws, so it cannot be confirmed twice.
		map.remove(uuid);
	}
}
