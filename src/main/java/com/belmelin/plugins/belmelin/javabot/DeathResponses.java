/*
 * Builds a themed remark for a particular way of dying and returns one of them at random. Each
 * public static method takes the entity that died, reads its name once or per line, and fills a
 * new list of candidate sentences, most of which embed that name. It then returns one entry chosen
 * uniformly through a single Random shared by every method. No other state is kept between calls,
 * so the methods can be called in any order and any number of times. The caller must pick the
 * method that matches the cause of death.
 */
package com.belmelin.plugins.belmelin.javabot;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * A stateless holder of static methods. Nothing here needs an instance; every method returns a
 * fresh String and leaves no list behind.
 */
public class DeathResponses {

    /**
     * Shared by all methods so each call advances one generator instead of creating and seeding a
     * new one. Every pick is made with nextInt(size) on a list that always has at least two
     * entries, so the bound is always positive.
     */
    private static Random random = new Random();

    /**
     * Tailors part of the pool to the dimension the player is standing in when the method runs. It
     * reads the player's current world, which may differ from where the damage began if the player
     * has moved between worlds.
     */
    public static String lavaDeath(Player p) {
        ArrayList<String> list  = new ArrayList<String>();
        String name = p.getName();
        // Only the environment enum is kept, because the branch below compares it against NETHER
        // and never needs the world itself.
        World.Environment world = p.getWorld().getEnvironment();

        // In the nether, three nether-specific lines join the pool and the water-bucket tip is
        // left out. Anywhere else, including the overworld and the end, only that single
        // water-bucket line is added.
        if (world == World.Environment.NETHER) {
            list.add("Fire resistance potions are useful when exploring the nether, " + name + ".");
            list.add("The nether is a dangerous place, " + name + ". You should bring a friend next time.");
            list.add("Water cannot be placed within the nether, " + name + ".");
        } else {
            list.add("You can use a a water bucket to extinguish yourself, " + name + ".");
        }
        // These six lines are added whatever the environment, so the pool has nine entries in the
        // nether, each with a 1-in-9 chance, and seven elsewhere, each with a 1-in-7 chance.
        list.add("" + name + ", lava is composed of primarily feldspars, feldspathoids, olivine, pyroxenes, amphiboles, micas and quartz.");
        list.add("" + name + ", did you know lava is a light-emitting fluid block that causes fire damage?");
        list.add("" + name + ", you can brew a potion of fire resistance with magma cream.");
        list.add("" + name + ", did you know lava generates in ruined portals and bastion remnants?");
        list.add("You can create a lava farm using pointed dripstone and a cauldron, " + name + ".");
        list.add("Players cannot survive long whilst standing in lava, " + name + ".");

        // Index selection is uniform over whatever was added above, so adding a line to either
        // branch changes the odds of every other line in that case.
        return (list.get(random.nextInt(list.size())));
    }

    /**
     * Accepts any LivingEntity rather than only a Player, since it needs nothing but getName. That
     * lets it produce text for non-player deaths too. The pool is fixed at seven lines.
     */
    public static String drownDeath(LivingEntity p) {
        ArrayList<String> list = new ArrayList<String>();
        String name = p.getName();

        list.add("Players cannot survive long underwater, " + name + ". Consider brewing a potion of Water Breathing.");
        list.add("" + name + " drowned to death. How embarrassing.");
        list.add("Water breathing potions can be used to breathe whilst underwater, " + name + ".");
        list.add("" + name + ", the sprint button can be used when underwater to swim.");
        list.add("That's just humiliating, " + name + ".");
        list.add("Maybe you shouldn't swim without a lifeguard present, " + name + ".");
        list.add("" + name + ", the bubble column from a magma block will recharge your air supply.");

        return (list.get(random.nextInt(list.size())));
    }

    /**
     * The damage argument is spliced into the text as a plain int. Callers holding a fractional
     * damage value have to round or truncate it before calling.
     */
    public static String fallDeath(Player p, int damage) {

        ArrayList<String> list = new ArrayList<String>();
        String name = p.getName();
        list.add("Armor itself does not reduce fall damage, " + name + ".");
        list.add("The Feather Falling and Protection enchantments can be used to reduce fall damage, " + name + ".");
        list.add("Hay bales, honey blocks, beds, cobwebs and sweet berry bushes will negate all fall damage when landed on, " + name + ".");
        list.add("You can sneak to prevent yourself from falling off of blocks, " + name + ".");
        list.add("You can toss an Ender pearl whilst in mid air to avoid fall damage, " + name + ".");
        list.add("" + name + ", did you know you can place down water before landing to soften your fall?");
        // The boast line is added only for damage strictly above 100, so the pool has ten entries
        // then and nine otherwise. For example, damage 150 gives ten entries, and the "Impressive"
        // line comes up one time in ten. Damage of exactly 100 stays at nine entries.
        if (damage > 100) {
            list.add("You took " + damage + " damage in that fall, " + name + ". Impressive.");
        }
        // These two damage-quoting lines are added for every fall, so the value always has a
        // chance to appear even when the boast line is absent.
        list.add("You took " + damage + " damage in that fall, " + name + ". That's got to hurt.");
        list.add("You took " + damage + " damage in that fall, " + name + ". Ouch.");
        list.add("You should watch where you're walking next time, " + name + ".");
        // Returns one of the nine or ten entries built above, each with equal probability.
        return (list.get(random.nextInt(list.size())));
    }

    /**
     * Takes a LivingEntity and draws from a fixed pool of seven lines on gliding and collision.
     * One of those lines calls getName again instead of using the cached name, which gives the
     * same text.
     */
    public static String flyIntoWall(LivingEntity p) {
        ArrayList<String> list = new ArrayList<String>();
        String name = p.getName();
        list.add("You should use a pickaxe to mine blocks, not your face, " + name + ".");
        list.add("At a pitch of 30° above the horizon, the player has the lowest possible airspeed of 7.2 m/sec, " + name + ".");
        list.add("You can calculate the Elytra glide range by dividing the altitude by the tangent of the glide angle, " + name + ".");
        list.add("To use an Elytra, press the jump key whilst falling, " + name + ".");
        list.add("Horses are a great travel alternative to those who do not possess great flight skills, " + name + ".");
        list.add(p.getName() + ", directly hitting any surface while gliding too fast causes damage proportional to flight speed.");
        list.add("" + name + ", sharp turns are a fast way to lose speed. Quicker turns cause greater losses");

        return (list.get(random.nextInt(list.size())));
    }

    /**
     * Takes a plain Entity, since getName is all it needs. It calls getName separately for each of
     * the four entries rather than caching it, so each pick has a 1-in-4 chance.
     */
    public static String cactusDeath(Entity player) {
        ArrayList<String> l = new ArrayList<String>();
        l.add(player.getName() + ", what do you reckon is the most embarrassing way to die in Minecraft?");
        l.add("You'd have to fall on a cactus block twenty times to perish to their prickles, " + player.getName() + ". Oh, the shame.");
        l.add("" + player.getName() + ", did you know cacti destroy any items that come into contact with them?");
        l.add("" + player.getName() + ", you can place cactus blocks on top of a cactus in order to create an arbitrarily tall cactus.");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Five fixed entries, each with a 1-in-5 chance. The entity's name is read once and reused for
     * all of them.
     */
    public static String sweetBerryBush(Entity player) {
        ArrayList<String> l = new ArrayList<String>();
        String name = player.getName();
        l.add(name + ", did you know sweet berry bushes are one of three plants which deal damage to players?");
        l.add(name + ", did you know sweet berry bushes only deal damage while you're moving?");
        l.add(name + ", did you know sweet berry bushes can be mined instantly with any tool or by hand?");
        l.add(name + ", placing sweet berries into a composter has a 30% chance of raising the compost level by 1.");
        l.add("Sweet berries can be fed to foxes to breed them, " + name + ".");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Draws from four lines, each with a 1-in-4 chance.
     */
    public static String voidDeath(Player p) {
        ArrayList<String> list = new ArrayList<String>();
        String name = p.getName();
        // This entry does not include the player's name, so about one call in four returns text
        // that never names the player.
        list.add("Lost time is never found again. - Benjamin Franklin.");
        list.add("Maybe the real treasure is the friends you made along the way, " + name + ".");
        list.add("The void is completely empty, " + name + ", and so is your inventory.");
        list.add("" + name + ", did you know the void extends for 2^1024 blocks (1.07×10301) on the Y-axis?");
        return (list.get(random.nextInt(list.size())));
    }

    /**
     * The smallest general pool, with three entries, so each has a one-in-three chance. There is
     * no environment or damage input.
     */
    public static String explosionDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add(p.getName() + ", did you know explosions can redirect projectiles, including Ender pearls?");
        l.add(p.getName() + ", did you  know standing behind blocks during an explosion reduces knock back and damage taken?");
        l.add("RIP " + p.getName() + ".");
        return l.get(random.nextInt(l.size()));
    }

    /**
     * Four fixed entries, each with a 1-in-4 chance. One of them states the server's difficulty as
     * fixed text; nothing here reads the difficulty setting.
     */
    public static String starvedDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add("That's just embarrassing, " + p.getName() + ".");
        l.add("This server is on hard difficulty, " + p.getName() + ", you will die if you don't eat.");
        l.add("There are more than 39 different foods, " + p.getName() + ", and you still managed to starve to death.");
        l.add("" + p.getName() + ", food can be eaten by holding down the right-click button with the food item in hand.");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Six entries, each with a 1-in-6 chance. One of them reads the name through p.getName again
     * instead of the cached n, which gives the same result.
     */
    public static String goatDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String n = p.getName();
        l.add(n + ", you are not the G.O.A.T.");
        l.add("Mess with the goat and you get the horns, " + p.getName() + ".");
        l.add("" + n + ", did you know goats are a great source of milk and goat horns?");
        l.add("You have goat to be kidding me, " + n + ".");
        l.add("" + n + ", did you know goat horns emit the same sound as a raid horn?");
        l.add("" + n + ", did you know there is a small chance a goat will spawn in as a screaming goat?");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Four fixed entries, each with a 1-in-4 chance, all built around leather armor and freezing.
     */
    public static String frozeToDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add("" + name + ", did you know leather armor will prevent freezing damage?");
        l.add("" + name + ", unlike snow golems, strays, or polar bears, players are not immune to freezing damage.");
        l.add(name + " forgot their leather armor.");
        l.add("Wearing any piece of leather armor will prevent damage from powdered snow, " + name + ".");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Three entries, each with a one-in-three chance, about helmets and stalactites.
     */
    public static String fallingStalactite(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add("" + name + ", did you know a helmet will reduce stalactite damage by 1/4th?");
        l.add("" + name + ", a stalactite is not necessarily a speleothem, though speleothems are the most common form of stalactite.");
        l.add("That must have hurt, " + name + ". Next time, maybe avoid the giant falling spike.");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Builds the same three strings, word for word, as fallingStalactite. Its output distribution
     * is therefore identical to that method's, and a change to one set of lines does not carry
     * over to the other.
     */
    public static String stalagmite(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add("" + name + ", did you know a helmet will reduce stalactite damage by 1/4th?");
        l.add("" + name + ", a stalactite is not necessarily a speleothem, though speleothems are the most common form of stalactite.");
        l.add("That must have hurt, " + name + ". Next time, maybe avoid the giant falling spike.");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Holds the largest pool in the file, ten entries, so each line has a 1-in-10 chance.
     */
    public static String creeperDeath(Player p) {

        ArrayList<String> list = new ArrayList<String>();
        String name = p.getName();
        list.add("A creeper explodes only if it has uninterrupted line-of-sight with the player, " + name + ".");
        list.add("A creeper jumps down to a player if it can survive the fall. Beware the infamous \"drop creeper\", " + name + ".");
        list.add("A shield is a great defense against a creeper, " + name + ".");
        list.add(name + ", a creeper's detonation can be halted if the player leaves the blast radius");
        list.add("" + name + ", unlike most mobs, the creeper does not have an idle sound, nor does it have unique step sounds.");
        list.add("" + name + ", did you know the detection range of creepers is reduced whilst wearing a creeper head?");
        list.add("Invisibility potions can be used to sneak by creepers, " + name + ".");
        list.add("Creepers can climb up ladders, vines and similar blocks like any other mob, but do not do so intentionally, " + name + ".");
        list.add("" + name + ", did you know creepers will flee from ocelots and cats?");
        list.add("" + name + ", creepers flee from ocelots and cats within a 6 block radius, with faster movement than when pursuing a player.");

        return (list.get(random.nextInt(list.size())));
    }

    /**
     * Only two entries, so each call is effectively a coin flip between them.
     */
    public static String chargedCreeperDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add("A charged creeper is created only when lightning strikes within four blocks of a normal creeper, " + name + ". Unlucky.");
        l.add(p.getName() + ", did you know charged creepers explode with double the explosive power of a regular creeper?");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Ten entries, each with a 1-in-10 chance. Two of the entries build the name into a
     * score-style or joke phrase rather than the usual "name, tip" form.
     */
    public static String skeletonDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add(name + " took an arrow to the knee.");
        l.add("Try zig-zagging next time, " + name + ".");
        l.add("" + name + ", did you know skeletons will sink in water, but cannot drown?");
        l.add("" + name + ", did you know a skeleton will flee at the sight of a wolf?");
        l.add("You can craft a shield with 1 iron ingot and 6 planks, " + name + ".");
        l.add("" + name + ", skeletons burn at dawn when the sun is 15 degrees or greater above the ground");
        l.add("" + name + ", did you know skeletons are undead mobs, causing them to be damaged by the Instant Health potion effect?");
        l.add(name + ": 0, Mr. Bones: 1");
        l.add("Learn from your defeat, " + name + ". That wasn't even Mr. Bones' final form.");
        l.add("" + name + ", did you know skeletons have a 0.04% chance of spawning with a full set of diamond armor?");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Four fixed entries, each with a 1-in-4 chance.
     */
    public static String zombieDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        String name = p.getName();
        l.add("" + name + ", zombies are easily identified by their GREEN skin and blue shirts.");
        l.add("" + name + ", did you know zombies used to drop feathers when killed?");
        l.add("" + name + ", a bow with the Punch enchantment is an effective weapon against zombies.");
        l.add("" + name + ", because they are undead mobs, zombies will heal when hit with a potion of harming.");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Four entries, each with a 1-in-4 chance. It calls getName inline for each entry instead of
     * caching it.
     */
    public static String endermanDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add(p.getName() + ", you can avoid death by endermen by avoiding their gaze.");
        l.add("" + p.getName() + ", wearing a pumpkin on your head is a good way to prevent death by endermen.");
        l.add("" + p.getName() + ", did you know a group of endermen is referred to as a haunting?");
        l.add("" + p.getName() + ", enderman are repelled by water. You can use a water bucket to ward them off.");

        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Five entries, each with a 1-in-5 chance. Each one reads the name inline.
     */
    public static String babyZombieDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add("A very small zombie can cast a very large shadow, " + p.getName() + ".");
        l.add("They took Ph1LzA from us, and now they've taken " + p.getName() + ", too.");
        l.add(p.getName() + ", a water bucket is an effective way to keep baby zombies at bay.");
        l.add("At least it wasn't an armored baby zombie riding a chicken, " + p.getName() + ".");
        l.add("Did you know baby zombies can ride wolves, foxes, spiders and pands, " + p.getName() + "?");
        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Eight entries, so each comes up with a 1-in-8 chance. Three of them give the golden-armor
     * advice in different wording, so that theme turns up about three times in eight.
     */
    public static String piglinDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add(p.getName() + ", piglins won't become hostile if you're wearing a piece of golden armor.");
        l.add(p.getName() + ", you should wear a piece of golden armor before approaching a piglin.");
        l.add(p.getName() + " piglins will not attack you if you're wearing a piece of golden armor.");
        l.add(p.getName() + ", did you know piglins cannot swim?");
        l.add(p.getName() + ", did you know piglins can open wooden doors?");
        l.add(p.getName() + ", did you know baby piglins never mature?");
        l.add("It looks like you came to the wrong neighborhood, " + p.getName() + ".");
        l.add("You can toss a piglin a golden item to briefly stop their attacks, " + p.getName() + ".");

        return (l.get(random.nextInt(l.size())));
    }

    /**
     * Five entries, each with a 1-in-5 chance. It uses the same build-then-pick pattern as the
     * other methods.
     */
    public static String hoglinDeath(Player p) {
        ArrayList<String> l = new ArrayList<String>();
        l.add(p.getName() + ", hoglins will avoid warped fungus, nether portals, and respawn anchors.");
        l.add(p.getName() + " forgot their warped fungus.");
        l.add("Did you know you can ward off hoglins using warped fungus, " + p.getName() + "?");
        l.add(p.getName() + ", did you know hoglins are resistant to knockback?");
        l.add("Hoglins are hostile mobs that exist within the nether, " + p.getName() + ".");

        // Returns directly from the list without wrapping parentheses. The behaviour matches every
        // other method: one uniform pick from a fresh list.
        return l.get(random.nextInt(l.size()));
    }

}
