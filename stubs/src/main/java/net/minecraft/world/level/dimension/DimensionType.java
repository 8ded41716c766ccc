// Stand-in for Minecraft: the parts of a dimension type that the mod and the host read.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling, int minY, int height) {
}
