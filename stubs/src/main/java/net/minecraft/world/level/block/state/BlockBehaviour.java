// Stand-in for Minecraft: the base of blocks, and the settings they are built with.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        /**
         * Each setter ignores its argument and returns this; Minecraft stores these settings on
         * the block.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties noCollission() {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        public Properties noLootTable() {
            return this;
        }
    }
}
