// Stand-in for Minecraft: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
}
