// Stand-in for Minecraft: the attributes that the mod scales.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final ResourceLocation MAX_HEALTH = ResourceLocation.withDefaultNamespace("generic.max_health");
    public static final ResourceLocation ATTACK_DAMAGE = ResourceLocation.withDefaultNamespace("generic.attack_damage");
}
