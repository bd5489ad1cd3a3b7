/*
 * Builds the chat replies the bot gives to recognized player questions. Each static method takes
 * the asking Player, fills one or more lists of candidate sentences, mostly including the player's
 * name, and returns one at random, so a repeated question gets varied wording. Some methods choose
 * the list from the player's state: Permissions.isStaff or Permissions.isNick, whether Event
 * reports an event, or whether DeathLog holds a record for the player's UUID. Most methods draw
 * from one shared static Random, and no other state is kept, since every call rebuilds its lists
 * from scratch.
 */
package com.belmelin.plugins.belmelin.javabot;

import com.belmelin.plugins.belmelin.nickLog.DeathLog;
import com.belmelin.plugins.belmelin.playercommands.Event;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Answers
{
    /**
     * One generator for the class; nextInt(size) returns an index from 0 to size minus one, so a
     * three-entry list yields index 0, 1 or 2 with equal chance.
     */
    private static final Random random = new Random();

    public static String iNeedHelp(Player p)
    {
        // Candidates are rebuilt on every call, and the list is never left empty, which nextInt
        // needs because it throws for a bound of zero.
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // Only this variant adds the community chat invite; the other two give the /help hint
        // alone.
        l.add(name + ", you can type /help for a list of commands. You can also ask for help on our Discord: https://chat.example/invite");

        l.add(name + ", you can type /help for a list of commands.");

        l.add("You can type /help for a list of commands, " + name + ".");

        return l.get(random.nextInt(l.size()));
    }

    public static String isTherePvp(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add(name + ", you can type /pvp to toggle PVP combat. Before doing so, please read /rules pvp.");

        l.add(name + ", you can toggle PVP combat by typing /pvp on and /pvp off.");

        l.add(name + ", PVP combat is disabled by default. You can enable it with /pvp.");

        return l.get(random.nextInt(l.size()));
    }

    public static String event(Player p)
    {
        ArrayList<String> list = new ArrayList<>();

        // With no event only these two replies are possible, and Event's world, location and
        // leader are never read.
        if(!Event.exists())
        {
            list.add("It doesn't look like an event is taking place at the moment, " + p.getName() + ".");

            list.add("There isn't an event happening right now, " + p.getName() + ".");
        }
        else
        {
            // Read only when an event exists; world and location are formatted once and shared by
            // every sentence in both branches below.
            String world = Utils.worldToString(Event.getWorld());

            String location = Event.getLocation();

            // A null leader means an event with no host, handled by the last branch; getLeader is
            // called again inside rather than stored before the check.
            if(Event.getLeader() != null)
            {
                Player leader = Event.getLeader();

                // Reference comparison: the asking Player must be the very object Event holds as
                // leader to get the self-hosting wording.
                if(p == leader)
                {
                    list.add(p.getName() + ", you're currently hosting an event at " + location + " in the " + world + ".");

                    list.add(p.getName() + ", you're hosting an event at " + location + " in the " + world + ".");

                    list.add(p.getName() + ", you are hosting an event at " + location + " in the " + world + ".");

                    list.add(p.getName() + ", there is currently an event hosted by yourself at " + location + " in the " + world + ".");
                }
                else
                    {
                    list.add(leader.getName() + " is currently hosting an event at " + location + " in the " + world + ".");

                    list.add(p.getName() + ", there's an event being hosted by " + leader.getName() + " at " + location + " in the " + world + ".");

                    list.add(p.getName() + ", it looks like " + leader.getName() + " is hosting an event right now at " + location + " in the " + world + ".");

                    list.add("There's an ongoing event right now hosted by " + leader.getName() + " at " + location + " in the " + world + ".");

                }
            }
            else
            {
                list.add(p.getName() + ", there's an event going on right now at " + location + " in the " + world + ".");

                list.add(p.getName() + ", it looks like there's an event happening now at " + location + " in the " + world + ".");

                list.add("There is currently an event ongoing at " + location + " in the " + world + ".");
            }
        }

        // Picks from whichever branch filled the list, two to four entries; unlike most methods
        // this draws from a new Random on each call.
        return list.get(new Random().nextInt(list.size()));
    }

    public static String whereAmI(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        // Position and world text come from Utils and are read once, so both candidate sentences
        // report the same place.
        String location = Utils.locationToString(p);

        String world = Utils.worldToString(p.getWorld());

        String name = p.getName();

        l.add(name + ", you're located at " + location + " in the " + world + ".");

        l.add("You're at " + location + " in the " + world + ", " + name + ".");

        return l.get(random.nextInt(l.size()));
    }

    public static String iHateJavaBot(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add("I'm a robot, not a miracle worker, " + name + ".");

        // Only text is returned; nothing in this method mutes the player.
        l.add(name + ", I am muting you for 5 minutes for violating rule 6.");

        l.add("That's not nice of you to say, " + name + ".");

        l.add(name + ", I will submit your feedback to my creator.");

        l.add("You can /donate to the server to improve my hardware, " + name + ".");

        l.add("I'm sorry about that, " + name + ".");

        return l.get(random.nextInt(l.size()));
    }

    public static String iLoveJavaBot(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        ArrayList<String> nick = new ArrayList<>();

        String name = p.getName();

        l.add("You can support my hardware by typing /donate, " + name + ". ");

        l.add("I'm sorry, " + name + ", I am not programmed to love.");

        l.add(name + ": NullPointerException... love not found.");

        l.add(name + ", did you know you can buy me new computer parts if you /donate?");

        nick.add("I love you too, _OwnerQ. Or at least, that's what I'm programmed to say.");

        nick.add("According to my files, I love you too, " + name + ".");

        nick.add(name + ", without you, I would be nothing.");

        nick.add("Your words means the world and more to me, " + name + ".");

        // Players for whom Permissions.isNick is true get one of the four nick replies, others one
        // of the four in l; both lists are built either way.
        if(Permissions.isNick(p))
        {
            return nick.get(random.nextInt(nick.size()));
        }
        else
        {
            return l.get(random.nextInt(l.size()));
        }
    }

    public static String difficulty(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // The difficulty named is fixed text rather than read from the world.
        l.add(name + ", the difficulty is set to hard.");

        l.add(name + ", this server is set to hard difficulty.");

        l.add("The difficulty is set to hard, " + name + ".");

        return l.get(random.nextInt(l.size()));
    }

    public static String whereIsEnd(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // The coordinates are fixed text, not looked up from the world.
        l.add(name + ", the nether portal to the end can be found at x-118, y120, z585.");

        l.add(name + ", you'll find the nether portal to the end dimension at at x-118, y120, z585.");

        return l.get(random.nextInt(l.size()));
    }

    public static String whatsTheSeed(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // None of the replies reveal the seed; the method never reads it.
        l.add(name + ", I'm sorry, the world seed is not public.");

        l.add(name + ", the world seed is private.");

        l.add("I'm sorry " + name + ", I cannot give out the world seed.");

        l.add("Sorry, " + name + ", the world seed is not public.");

        return l.get(random.nextInt(l.size()));
    }

    /**
     * The same /rules pointer is given whatever was asked, since only the player reaches this
     * method, not the question.
     */
    public static String isXAllowed(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add(name + ", please type /rules to read the rules.");

        l.add(name + ", type /rules to view the server rules.");

        l.add(name + ", you can view the server rules by typing /rules.");

        l.add("That is against the rules, " + name + ". Please read the /rules.");

        return l.get(random.nextInt(l.size()));
    }

    public static String whereDidIDie(Player p)
    {
        ArrayList<String> died = new ArrayList<>();

        ArrayList<String> diedOnNetherRoof = new ArrayList<>();

        ArrayList<String> noDeath = new ArrayList<>();

        UUID id = p.getUniqueId();

        String name = p.getName();

        // A missing entry in DeathLog.reason for this UUID counts as no recorded death; the
        // location map is not consulted then.
        if(DeathLog.reason.get(id) == null)
        {
            noDeath.add("I don't have any records of you dying, " + name + ".");

            noDeath.add("Forgive me, " + name + ", I don't seem to have any record of you dying lately.");

            noDeath.add("I'm sorry, but I don't have any records of you dying, " + name + ".");

            noDeath.add("It doesn't look like you've died recently, " + name + ".");

            noDeath.add("This is awkward, " + name + ". I can't seem to find any record of you dying recently.");

            noDeath.add("I'm really sorry, " + name + ", but I don't have any record of you dying recently.");

            return noDeath.get(random.nextInt(noDeath.size()));
        }
        else
        {

            // Read only after a reason exists for the same UUID. The next step turns a message
            // like "<name> was slain by Zombie" into " were slain by Zombie", since replace
            // removes every occurrence of the name and changes every "was", so the replies read
            // "<name>, you were slain by Zombie ...".
            Location loc = DeathLog.location.get(id);

            // Strip the player's name from the death message, leaving e.g. " were slain by ..."
            String reason = DeathLog.reason.get(id).replace(name, "").replace("was", "were");

            // Roof case: the world must format as "nether" and the block Y must exceed 125, so a
            // death at Y 126 gets the roof wording while Y 125 falls to the general one.
            if(Utils.worldToString(loc.getWorld()).equals("nether") && loc.getBlockY() > 125)
            {
                diedOnNetherRoof.add(name + ", you" + reason + " on the nether roof at " + Utils.locationToString(loc) + ".");

                // The roof list holds a single entry, so no random pick is made.
                return diedOnNetherRoof.get(0);
            }

            else
                {
                died.add(name + ", you" + reason + " in the " + Utils.worldToString(loc.getWorld()) + " at " + Utils.locationToString(loc) + ".");

                died.add("It looks like you" + reason + " in the " + Utils.worldToString(loc.getWorld()) + " at " + Utils.locationToString(loc) + ", " + name + ".");

                // Two phrasings of the same world and location, chosen at random.
                return died.get(random.nextInt(died.size()));
            }

        }
    }

    public static String canITeleport(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        ArrayList<String> staff = new ArrayList<>();

        String name = p.getName();

        l.add(name + ", you cannot teleport on this server.");

        l.add(name + ", only staff can teleport.");

        staff.add(name + ", you can type /tp <player> to teleport to a player for staff duties only.");

        staff.add(name + ", you can use the /tp command to teleport to a player or to coordinates for staff duties only.");

        // Staff get /tp instructions; everyone else is told teleporting is not available to them.
        if(Permissions.isStaff(p))
        {
            return staff.get(random.nextInt(staff.size()));
        }
        else
            {
            return l.get(random.nextInt(l.size()));
        }

    }

    public static String whatsMyCoords(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // Points players to /loc or F3 instead of reading their position, unlike whereAmI.
        l.add(name + ", type /loc to display your coordinates.");

        l.add(name + ", you can type /loc to display your coordinates.");

        l.add(name + ", press F3 or type /loc to view your coordinates.");

        l.add(name + ", you can view your coordinates by typing /loc.");

        return l.get(random.nextInt(l.size()));
    }

    public static String donate(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add(name + ", you can donate by typing /donate.");

        l.add(name + ", you can donate to the server with /donate.");

        l.add(name + ", you can donate for cool perks with /donate.");

        l.add(name + ", I'd love a new processor. You can buy me one with /donate!");

        l.add(name + ", please don't let me die. Consider donating with /donate.");

        l.add(name + ", you can support Java Survival by typing /donate.");

        l.add(name + ", please help keep me alive. Type /donate.");

        // Seven variants, so each has a one-in-seven chance.
        return l.get(random.nextInt(l.size()));
    }

    public static String howOld(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add("The server was created by _OwnerQ on December 17th, 2021.");

        l.add(name + ", Java Survival began on December 17th, 2021.");

        l.add("_OwnerQ created the server on December 17th, 2021.");

        l.add("My records indicate the server began on December 17th, 2021.");

        ArrayList<String> nick = new ArrayList<>();

        nick.add("You created the server on December 17th, 2021, " + name + ".");

        nick.add("My records indicate that you created the server on December 17th, 2021, " + name + ".");

        // Players for whom isNick is true get one of the two second-person replies, others one of
        // the four third-person ones.
        if(Permissions.isNick(p))
        {
            return nick.get(random.nextInt(nick.size()));
        }
        else
        {
            return l.get(random.nextInt(l.size()));
        }

    }

    public static String discord(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add("The Discord link is https://chat.example/invite");

        l.add(name + ", here's the Discord link for you: https://chat.example/invite");

        l.add(name + ", you can join us on Discord here: https://chat.example/invite");

        return l.get(random.nextInt(l.size()));
    }

    public static String whereIsSpawn(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // Spawn coordinates are fixed text, not read from the world's spawn location.
        l.add("Spawn is located at 42, 72, -92.");

        l.add(name + ", spawn is located at 42, 72, -92.");

        l.add(name + ", the spawn point is located at 42, 72, -92.");

        return l.get(random.nextInt(l.size()));
    }

    public static String unlockChest(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        l.add("Containers can be unlocked by typing /unlock.");

        l.add(name + ", type /unlock and then punch the chest.");

        l.add(name + ", you can use /unlock to remove a protection. You may wish to use /cpublic.");

        l.add(name + ", type /unlock and then punch your protection. You may wish to use /cpersist.");

        return l.get(random.nextInt(l.size()));
    }

    public static String hopperAccess(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // Returns the same four container-unlock replies as unlockChest.
        l.add("Containers can be unlocked by typing /unlock.");

        l.add(name + ", type /unlock and then punch the chest.");

        l.add(name + ", you can use /unlock to remove a protection. You may wish to use /cpublic.");

        l.add(name + ", type /unlock and then punch your protection. You may wish to use /cpersist.");

        return l.get(random.nextInt(l.size()));
    }

    public static String claimLand(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // Five variants, none depending on the player's permissions.
        l.add(name + ", staff members can claim builds for you.");

        l.add("Staff members can claim builds for you, " + name + ".");

        l.add(name + ", you can ask a staff member to claim builds for you.");

        l.add(name + ", staff can protect builds for you.");

        l.add(name + ", you can ask a staff member to protect builds for you.");

        return l.get(random.nextInt(l.size()));
    }

    public static String worldBorder(Player p)
    {
        // Takes no random choice: the dimension wording comes from the world's environment, and
        // getSize returns a double, so a 5000-block border reads as "5000.0 blocks wide".
        if(p.getWorld().getEnvironment() == World.Environment.NORMAL)
        {
            return "The overworld border is " + p.getWorld().getWorldBorder().getSize() + " blocks wide.";
        }
        else if(p.getWorld().getEnvironment() == World.Environment.THE_END)
            {
            return "The end border is " + p.getWorld().getWorldBorder().getSize() + " blocks wide.";
        }
        else
            {
            // Any environment other than NORMAL and THE_END, including NETHER and CUSTOM, gets the
            // nether wording.
            return "The nether border is " + p.getWorld().getWorldBorder().getSize() + " blocks wide.";
        }

    }

    public static String canIBeStaff(Player p)
    {
        ArrayList<String> isStaff = new ArrayList<>();

        ArrayList<String> isNotStaff = new ArrayList<>();

        String name = p.getName();

        isStaff.add(name + ", it looks like you are already staff.");

        isStaff.add("You're already a staff member, " + name + ".");

        isStaff.add(name + ", you are already a member of staff.");

        isStaff.add(name + ", you're already staff.");

        isStaff.add(name + ", yes you can.");

        isNotStaff.add(name + ", no you may not.");

        isNotStaff.add(name + ", it doesn't look like there is a need for more staff at the moment.");

        isNotStaff.add(name + ", all of the staff positions are currently filled.");

        isNotStaff.add("Sorry, " + name + ", application denied.");

        isNotStaff.add(name + ", there is not a need for more staff members at this time.");

        // The staff check selects between the two five-entry lists.
        if(Permissions.isStaff(p))
        {
            return isStaff.get(random.nextInt(isStaff.size()));
        }
        else
            {
            return isNotStaff.get(random.nextInt(isNotStaff.size()));
        }
    }

    public static String whosNick(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // The owner's name is fixed text; the asking player's name only fills out the sentence.
        l.add(name + ", _Marlow is the owner of Java Survival.");

        l.add("_Marlow owns the server, " + name + ".");

        l.add("The server owner is _Marlow, " + name + ".");

        l.add("My records indicate that _Marlow is the server owner, " + name + ".");

        return l.get(random.nextInt(l.size()));
    }

    public static String whosJenguh(Player p)
    {
        ArrayList<String> l = new ArrayList<>();

        String name = p.getName();

        // The admin named is fixed text; the asking player's name only fills out the sentence.
        l.add(name + ", brindle is one of the server admins.");

        l.add("brindle is an admin on Java Survival, " + name + ".");

        l.add(name + ", brindle helps run the server as an admin.");

        return l.get(random.nextInt(l.size()));
    }
}
