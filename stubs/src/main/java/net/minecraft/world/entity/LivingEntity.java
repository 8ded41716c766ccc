// Stand-in for Minecraft: an entity with health, attributes and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Only max health and attack damage exist as attributes here, and addEffect appends every
 * instance, whereas Minecraft keeps one instance per effect, merges new ones into it and counts
 * durations down.
 */
public class LivingEntity extends Entity {
    private final Map<ResourceLocation, AttributeInstance> attributes = new HashMap<>();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.maxHealth));
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(type.attackDamage));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(ResourceLocation attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    @Override
    public String toString() {
        return super.toString() + " health " + health + "/" + getMaxHealth() + " attack " + getAttribute(Attributes.ATTACK_DAMAGE).getValue()
                + " data " + getPersistentData() + " effects " + effects;
    }
}
