// Stand-in for Minecraft: an item type.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Item.Properties properties) {
    }

    /** The item's own use on a clicked block face; a plain item does nothing. */
    public void useOn(Level level, Player player, BlockPos pos, Direction face, ItemStack stack) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
    }
}
