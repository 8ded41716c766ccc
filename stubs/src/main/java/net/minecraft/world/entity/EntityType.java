// Stand-in for Minecraft: the entity types that the config names, with their base max health and attack damage.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Base max health and attack damage sit on the type here, whereas Minecraft takes them from its
 * default attribute table; only five vanilla types are registered.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 20, 1);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 20, 3);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 20, 2);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new, 16, 2);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 500, 30);

    private final EntityFactory<T> factory;
    final double maxHealth;
    final double attackDamage;

    private EntityType(EntityFactory<T> factory, double maxHealth, double attackDamage) {
        this.factory = factory;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, double maxHealth, double attackDamage) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, maxHealth, attackDamage));
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
