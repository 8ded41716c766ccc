// Stand-in for Minecraft: what block shape updates read from.
package net.minecraft.world.level;

public interface LevelAccessor {
}
