/* Stand-in for the game server's EntityType (Bukkit API): the entity types the plug-ins name, each able to create its entity. */
package org.bukkit.entity;

import java.util.function.BiFunction;

import org.bukkit.Location;

public enum EntityType {
    PLAYER(null), ITEM(Item::new), ARMOR_STAND(ArmorStand::new), ARROW(Arrow::new), CREEPER(Creeper::new),
    ENDER_CRYSTAL(EnderCrystal::new), ENDERMAN(Enderman::new), FALLING_BLOCK(FallingBlock::new), GOAT(Goat::new),
    HOGLIN(Hoglin::new), HORSE(Horse::new), ITEM_FRAME(ItemFrame::new), PAINTING(Painting::new), PHANTOM(Phantom::new),
    ZOMBIFIED_PIGLIN(PigZombie::new), PIGLIN(Piglin::new), SKELETON(Skeleton::new), SKELETON_HORSE(SkeletonHorse::new),
    VILLAGER(Villager::new), ZOMBIE(Zombie::new), WOLF(Wolf::new), COW(LivingEntity::new), PIG(LivingEntity::new),
    SHEEP(LivingEntity::new), FISHING_HOOK(Entity::new);

    private final BiFunction<EntityType, Location, ? extends Entity> factory;

    EntityType(BiFunction<EntityType, Location, ? extends Entity> factory) { this.factory = factory; }

    public Entity create(Location location) { return factory.apply(this, location); }
    /**
     * Lower-cases the constant's name, so ENDER_CRYSTAL gives "ender_crystal", where Bukkit gives
     * the game's key, "end_crystal".
     */
    public String getName() { return name().toLowerCase(); }
}
