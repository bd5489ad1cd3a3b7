/*
 * Holds static lists of chat phrases grouped by topic, such as server rules, locations, donations
 * and staff questions, and many groups end with a short command that starts with "!". Each list is
 * a package-private, mutable static String array with no methods, so only classes in this package
 * can read it, and any of them could change its elements. Lists mix capitalized and lowercase
 * forms of the same phrase, and several repeat entries verbatim.
 */
package com.belmelin.plugins.belmelin.javabot;

public class Triggers {

	/**
	 * Three phrasings of a hopper complaint; unlike most lists it has no "!" command entry.
	 */
	static String[] hopperAccess = {
			"my hopper won't work",	
			"hopper isn't working",
			"hopper won't transfer",
	};

	/**
	 * Holds "is pvp", which is also the start of "is pvp enabled", "is pvp on" and "is pvp
	 * allowed", next to the command "!pvp".
	 */
	static String[] isTherePvp = {
			"is there pvp",
			"does this server have pvp",
			"is pvp enabled",
			"is pvp on",
			"is pvp allowed",
			"is pvp",
			"is there pvp on this server",
			"!pvp",
	};

	static String[] iNeedHelp = {
			"i need help",
			"please help",
			"someone please help",
			"someone help",
	};

	/**
	 * Two of the four entries differ only by the apostrophe in "what's" versus "whats".
	 */
	static String[] difficulty = {
			"what's the difficulty",
			"is this server on hard",
			"what is the difficulty",
			"whats the difficulty",
	};

	/**
	 * Fourteen entries but only ten distinct strings: "How long has the server been around"
	 * appears three times and two other phrases twice each, while "How old is the server" and "how
	 * old is the server" differ only in case.
	 */
	static String[] howOld = {
			"How old is the server",
			"How long has the server been around",
			"How long has the server been around for",
			"How long has the server been around",
			"How long has the server been around",
			"how old is this server",
			"how old is this server",
			"how old is the server",
			"how long has this server been up",
			"how long has this server been up",
			"how long has this server",
			"when did this server",
			"when was this server made",
			"!howold",
	};

	/**
	 * Questions about one particular player and about who owns or founded the server, written with
	 * and without an underscore-prefixed account name and with a shortened name, ending with a "!"
	 * command.
	 */
	static String[] whosNick = {
			"Who is _Marlow",
			"Who's _Marlow",
			"who is marl",
			"why does _Marlow own everything",
			"who is marlow",
			"who's marlow",
			"whose marlow",
			"is marlow an admin",
			"is marlow an admin",
			"why does marlow own everything",
			"who's marlow",
			"whos _Marlow",
			"whos marl",
			"who is marlow",
			"Who's _marlow",
			"who is the owner",
			"who's the owner",
			"who's the server owner",
			"Who founded this server",
			"who owns this server",
			"!marl",
	};

	/**
	 * Like whosNick but for a second player, with no "!" command entry; the blank line before the
	 * closing brace adds no element.
	 */
	static String[] whosJenguh = {
			"Who is brindle",
			"Who's brindle",
			"why does brindle own everything",
			"who is brin",
			"is brindle an admin",
			"is brin an admin",
			"why does brin own everything",
			"is brindle staff",
			"brindle got demoted",

	};

	/**
	 * "where is the end" is a prefix of "where is the end portal".
	 */
	static String[] whereIsEnd = {
			"where is the end portal",
			"where is the end",
			"!end",
	};

	/**
	 * The first two entries differ only in the case of "I", each "how can i" phrase appears twice,
	 * and "how do i unlock" is a prefix of both longer "how do i unlock" questions.
	 */
	static String[] unlockChest = {
			"how do I unlock a chest",
			"how do i unlock a chest",
			"how do i unlock my chest",
			"how do I unlock my chest",
			"how can i unlock a chest",
			"how can i unlock a chest",
			"how can i unlock my chest",
			"how can i unlock my chest",
			"how do i unlock",
			"!unlock",
	};

	/**
	 * Offers two command forms, "!loc" and "!location", next to three questions about the player's
	 * own position.
	 */
	static String[] whereAmI = {
			"where am i",
			"what are my coords",
			"what are my coordinates",
			"!loc",
			"!location",
	};

	/**
	 * Mixes "are there" and "is there" wordings and spells coordinates as "cords".
	 */
	static String[] areThereShops = {
			"Are there shops",
			"is there shops",
			"are there any shops",
			"where are the shops",
			"where do you shop",
			"where is the shopping",
			"cords to the shopping district",
			"!shop",
	};

	/**
	 * The first two entries are identical.
	 */
	static String[] whatsTheSeed = {
			"whats the seed",
			"whats the seed",
			"is the seed public",
			"what is the seed",
			"!seed",
	};

	/**
	 * Three phrasings of affection toward the bot; only the first is capitalized, and iHateJavaBot
	 * below mirrors them with "hate".
	 */
	static String[] iLoveJavaBot = {
			"I love javabot",
			"javabot i love you",
			"i love you javabot",
	};
	static String[] iHateJavaBot = {
			"I hate javabot",
			"javabot i hate you",
			"i hate you javabot",
	};

	/**
	 * Seven questions about griefing, stealing and looting; the last has no trailing comma and the
	 * list has no "!" command.
	 */
	static String[] isXAllowed = {
			"is griefing allowed",
			"can you grief",
			"is stealing allowed",
			"are you allowed to grief",
			"are you allowed to steal",
			"can you loot unclaimed",
			"is looting allowed"
	};

	/**
	 * Holds the same four strings in the same order as teleport below.
	 */
	static String[] canITeleport = {
			"can i teleport to spawn",
			"is there a way to teleport",
			"are there warps",
			"can you teleport me",
	};

	/**
	 * Contents are identical to canITeleport, but the two are separate arrays, so editing one does
	 * not change the other.
	 */
	static String[] teleport = {
			"can i teleport to spawn",
			"is there a way to teleport",
			"are there warps",
			"can you teleport me",
	};

	/**
	 * Apart from "!buildshop", each question appears twice, either verbatim or differing only in
	 * the case of "I".
	 */
	static String[] buildShop = {
			"can I build a shop",
			"how do i build a shop",
			"can i build a shop",
			"how do i build a shop",
			"may i build a shop",
			"may i build a shop",
			"where do i build a shop",
			"where do i build a shop",
			"!buildshop"
	};

	/**
	 * Includes lost-item complaints such as "omg my stuff" next to direct questions about the
	 * death location.
	 */
	static String[] whereDidIDie = {
			"where did i die",
			"i can't find where i died",
			"not sure where i died",
			"any way to see where i died",
			"omg my stuff",
			"i can't find my stuff",
			"i can't find my items",
			"is there a way to see where you died",
			"is there a way to see where i died",
			"!death"
	};

	/**
	 * "How do you claim" and "how do you claim" differ only in case, and "how do i claim" is a
	 * prefix of "how do i claim land".
	 */
	static String[] claimLand = {
			"how do i claim",
			"can i claim land",
			"how do i claim land",
			"is there claims",
			"are there claims",
			"can you claim on this server",
			"can you claim land on this server",
			"are there claims on this server",
			"are there land claims on this server",
			"How do you claim",
			"how do you claim",
			"!claim"
	};

	/**
	 * The command "!discord" sits before the last entry rather than at the end.
	 */
	static String[] discord = {
			"what's the discord",
			"what is the discord",
			"discord link",
			"whats the discord",
			"!discord",
			"is there a discord"
	};

	static String[] event = {
			"wheres the event",
			"where's the event",
			"is there an event",
			"coords for the event",
			"where is the event",
			"!event"
	};

	/**
	 * The only list here whose last entry is neither a "!" command nor absent one by design, and
	 * "how can i see my coordinates?" is the only entry in any list that ends with a question
	 * mark.
	 */
	static String[] whatsMyCoords = {
			"how do i see my cords",
			"how do i view my coords",
			"where do i see coords",
			"how do i display my coordinates",
			"how do i display my cords",
			"how do i see my coordinates",
			"how do i view my coordinates",
			"how do you view your coordinates",
			"how can i see my coordinates?",
			"how do i see my coords",
			"how do i view my cords"
	};

	/**
	 * "where is spawn located", "where is spawn at" and "where is the spawn" each appear twice,
	 * and "Where is spawn" differs from "where is spawn" only in case.
	 */
	static String[] whereIsSpawn = {
			"Where is spawn",
			"where is spawn",
			"where is spawn located",
			"coords for spawn",
			"wheres spawn",
			"where's spawn",
			"where is spawn located",
			"where is spawn at",
			"where is spawn at",
			"where is the spawn",
			"where is the spawn",
			"how do i get to spawn",
			"!spawn"
	};

	/**
	 * The first eight entries are four phrases each written twice, and the two donor-tag questions
	 * also appear twice.
	 */
	static String[] donate = {
			"how do i donate",
			"how do i donate",
			"where do i donate",
			"where do i donate",
			"where can i donate",
			"where can i donate",
			"can we donate",
			"can we donate",
			"how do i get a donor tag",
			"how do you get a donor tag",
			"how do i get a donor tag",
			"how do you get a donor tag",
			"i would like to donate",
			"I'd like to help support java survival",
			"!donate"
	};

	/**
	 * "where is the nether hub", "where is the hub", "where's the nether" and "where is the
	 * nether" each appear twice.
	 */
	static String[] whereIsNetherHub = {
			"where is the nether hub",
			"where is the nether hub",
			"where is the hub",
			"where's the nether portal",
			"where's the nether",
			"where is the nether",
			"where is the nether",
			"where is the hub",
			"where's the nether",
			"is there a nether hub",
			"!netherhub"
	};

	/**
	 * Most phrases appear twice, verbatim or differing in case, and two entries ask about world or
	 * map size without the word border.
	 */
	static String[] worldBorder = {
			"what's the world border",
			"what's the world border",
            "what is the world border",
            "what is the world border",
            "what is world border",
            "what is world borer",
            "what's the world border set at",
            "What's the world border set at",
            "whats the world border",
            "whats the world border",
            "how big is the world",
            "how big is the map",
            "!worldborder"
	};

	/**
	 * Two phrases, each listed twice.
	 */
	static String[] canIBeStaff = {
			"can i be staff",
			"can i be staff",
			"may i be staff",
			"may i be staff"
	};

}
