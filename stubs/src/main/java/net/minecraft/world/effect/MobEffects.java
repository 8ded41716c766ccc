// Stand-in for Minecraft: the effects that the mod gives.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final ResourceLocation MOVEMENT_SPEED = ResourceLocation.withDefaultNamespace("speed");
    public static final ResourceLocation DAMAGE_RESISTANCE = ResourceLocation.withDefaultNamespace("resistance");
}
