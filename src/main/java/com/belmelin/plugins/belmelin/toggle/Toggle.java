package com.belmelin.plugins.belmelin.toggle;

/**
 * Keys that each toggle reports through getToggle, so ToggleHandler can look up its state.
 */
public enum Toggle {
	JAVABOT_AUTOBAN,
	NOOB_WHITELIST,
	ASSASSINS,
	LOW_TPS_WARNING,
	DISCORD_PINGS,
	DOUBLE_POINTS,
	STAFF_CHAT,
	MOD_STATUS,
	TOGGLE_TYPO,
	COMMAND_SPY,
	PM_SPY,
}
