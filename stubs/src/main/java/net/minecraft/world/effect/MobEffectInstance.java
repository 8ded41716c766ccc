// Stand-in for Minecraft: an effect on an entity, for a duration in ticks, at an amplifier (0 is level I).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public record MobEffectInstance(ResourceLocation effect, int duration, int amplifier) {
    @Override
    public String toString() {
        return effect + " " + (amplifier + 1) + " for " + duration;
    }
}
