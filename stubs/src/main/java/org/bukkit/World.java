/* Stand-in for the game server's World (Bukkit API): blocks kept by coordinates (AIR where never set), entities, a border. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    /**
     * Always (0.5, 64, 0.5) in this stub; the server gives the world's own spawn point.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public WorldBorder getWorldBorder() { return border; }

    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new standin.WorldBlock(this, x, y, z)); }
    public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }
    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }

    /** Entities in the world, and the online players in it. */
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(entities);
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).forEach(all::add);
        return all;
    }
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type.create(location);
        entities.add(entity);
        return entity;
    }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Player> getPlayers() { return new ArrayList<>(Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).toList()); }
    public Item dropItem(Location location, ItemStack item) { return dropItemNaturally(location, item, dropped -> {}); }
    /** Drops an item stack as an Item entity; the function sees it before it is in the world. */
    public Item dropItemNaturally(Location location, ItemStack item, Consumer<? super Item> function) {
        // Drops exactly at the location given, without the small random offset the server adds.
        Item dropped = (Item) EntityType.ITEM.create(location);
        dropped.setItemStack(item);
        function.accept(dropped);
        entities.add(dropped);
        return dropped;
    }
    public List<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        // Compares only entity positions with the box, where the server tests entity bounding
        // boxes against it.
        return new ArrayList<>(getEntities().stream().filter(e -> Math.abs(e.getLocation().getX() - at.getX()) <= x
                && Math.abs(e.getLocation().getY() - at.getY()) <= y && Math.abs(e.getLocation().getZ() - at.getZ()) <= z).toList());
    }

    /** Stand-in for WorldBorder: its size. */
    public static class WorldBorder {
        private double size = 60000000;
        public double getSize() { return size; }
    }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }
}
