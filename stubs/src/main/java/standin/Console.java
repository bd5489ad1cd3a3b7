/*
 * The start of the game server stand-in: the server's console. Started in a folder whose plugins/ holds the plug-in jars,
 * it loads and enables them, ticks 20 times a second and reads console lines (see README): commands, players joining,
 * chatting, running commands and acting in the world.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private static volatile boolean running;

    private Console() {}

    public static void main(String[] args) throws Exception {
        Server server = Server.start(new File(args.length > 0 ? args[0] : "."));
        File[] jars = new File(server.getFolder(), "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) server.loadPlugin(jar);
        }
        server.enablePlugins();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            lines.add("/stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        running = true;
        while (running) {
            long next = System.nanoTime() + 50_000_000L;
            for (String line; running && (line = lines.poll()) != null; ) run(line);
            server.tick(1);
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        server.shutdown();
        System.exit(0);
    }

    /** Called by `stop`: the console ends after the line being run. */
    public static void stop() {
        running = false;
        System.out.println("Stopping the server");
    }

    /** Runs one console line. */
    public static void run(String line) {
        if (line.isBlank()) return;
        line = line.stripLeading();
        Server server = Bukkit.getServer();
        String[] words = line.split(" ");
        try {
            if (line.startsWith("/")) {
                server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            } else if (words[0].equals("join") && words.length == 2) {
                server.join(words[1]);
            } else if (words[0].equals("quit") && words.length == 2) {
                server.quit(player(words[1]), null);
            } else if (words[0].equals("op") && words.length == 2) {
                server.dispatchCommand(server.getConsoleSender(), line);
            } else if (words[0].equals("tab") && words.length >= 3) {
                tab(player(words[1]), line.substring(line.indexOf('/') + 1));
            } else if (words[0].equals("discord") && line.contains(": ")) {
                String[] head = line.substring(0, line.indexOf(": ")).split(" ");
                OtherPlugins.discord(head[1], head[2], line.substring(line.indexOf(": ") + 2));
            } else if (words[0].endsWith(":")) {
                Player player = player(words[0].substring(0, words[0].length() - 1));
                String said = line.substring(words[0].length() + 1);
                if (said.startsWith("/")) server.playerCommand(player, said); else server.chat(player, said);
            } else if (words.length >= 2) {
                act(player(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
            } else {
                System.out.println("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("Console line failed: " + line + ": " + e);
        }
    }

    private static Player player(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static void tab(Player player, String typed) {
        String[] words = typed.split(" ", -1);
        var command = Bukkit.getServer().getPluginCommand(words[0]);
        List<String> answer = command == null ? List.of() : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length));
        System.out.println("[tab " + player.getName() + "] " + answer);
    }

    /** A player's action in `world`, firing the event the server fires for it and applying its outcome. */
    private static void act(Player player, String verb, String[] args) {
        var events = Bukkit.getPluginManager();
        switch (verb) {
            case "breaks" -> {
                Block block = Bukkit.getWorld("world").getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                block.setType(Material.valueOf(args[0]));
                BlockBreakEvent event = new BlockBreakEvent(block, player);
                events.callEvent(event);
                if (event.isCancelled()) return;
                player.incrementStatistic(Statistic.MINE_BLOCK, block.getType());
                // The game server drops the block's items here (in survival, with a fitting tool);
                // this stub only turns the block to air.
                block.setType(Material.AIR);
            }
            case "places" -> {
                Block block = Bukkit.getWorld("world").getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                Material before = block.getType();
                var replaced = block.getState();
                block.setType(Material.valueOf(args[0]));
                BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, block.getRelative(0, -1, 0), new ItemStack(block.getType()), player);
                events.callEvent(event);
                if (event.isCancelled()) block.setType(before);
            }
            case "fishes" -> {
                Item caught = (Item) player.getWorld().spawnEntity(player.getLocation(), EntityType.ITEM);
                caught.setItemStack(new ItemStack(Material.valueOf(args[0])));
                PlayerFishEvent event = new PlayerFishEvent(player, caught, PlayerFishEvent.State.CAUGHT_FISH);
                events.callEvent(event);
                // The game server throws the caught item toward the player to be picked up; this
                // stub removes it and puts its stack straight into the inventory.
                caught.remove();
                if (!event.isCancelled()) player.getInventory().addItem(caught.getItemStack());
            }
            case "moves" -> {
                Location to = new Location(player.getWorld(), Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
                events.callEvent(event);
                if (!event.isCancelled()) player.teleport(event.getTo());
            }
            case "dies" -> {
                EntityDamageEvent.DamageCause cause = args.length > 0 ? EntityDamageEvent.DamageCause.valueOf(args[0]) : EntityDamageEvent.DamageCause.FALL;
                player.setLastDamageCause(new EntityDamageEvent(player, cause, 20));
                List<ItemStack> drops = new ArrayList<>(Arrays.stream(player.getInventory().getContents()).filter(i -> i != null).toList());
                PlayerDeathEvent death = new PlayerDeathEvent(player, drops, 0, player.getName() + " died");
                events.callEvent(death);
                // Unlike the game server, the items in the event's drops list are never spawned in
                // the world; the inventory is only cleared unless keepInventory was set.
                if (!death.getKeepInventory()) player.getInventory().clear();
                if (death.getDeathMessage() != null) Bukkit.broadcastMessage(death.getDeathMessage());
                player.incrementStatistic(Statistic.DEATHS);
                player.setStatistic(Statistic.TIME_SINCE_DEATH, 0);
                PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, player.getWorld().getSpawnLocation(), false);
                events.callEvent(respawn);
                player.teleport(respawn.getRespawnLocation());
            }
            default -> System.out.println("Unknown action: " + verb);
        }
    }
}
