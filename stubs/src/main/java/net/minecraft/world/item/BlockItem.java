// Stand-in for Minecraft: an item that places its block against the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public void useOn(Level level, Player player, BlockPos pos, Direction face, ItemStack stack) {
        // Only places into air beside the face; Minecraft may instead replace a replaceable
        // clicked block.
        BlockPos target = pos.relative(face);
        if (!level.getBlockState(target).isAir()) return;
        level.setBlockAndUpdate(target, block.defaultBlockState());
        if (!player.isCreative()) stack.shrink(1);
    }
}
