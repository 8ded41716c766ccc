/*
 * Implements a portal block that teleports a server-side player to the dimension configured for
 * its frame, and clears itself when the blocks it rests on are removed. The entry path goes
 * through PortalManager: frame lookup, landing spot, reuse of a portal within 64 blocks or a
 * freshly built one, then a cooldown set once the player has arrived. A private builder also lays
 * out a fixed 4-by-5 frame along the X axis.
 */
package com.fenbevio.civilizationworld.block;

import com.fenbevio.civilizationworld.util.PortalManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;

public class StalactitePortalBlock extends Block {

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public StalactitePortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.isClientSide || !(entity instanceof ServerPlayer player)) return;
        // The cooldown is set by the callback below on arrival, so this check keeps the player
        // from being sent straight back.
        if (PortalManager.isCoolingDown(player)) return;

        Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(level, pos, level.dimension().location());
        if (configOpt.isEmpty()) return;

        PortalManager.PortalInfo info = configOpt.get();
        // When the server has no level for the configured key, the method ends without
        // teleporting.
        ServerLevel destLevel = level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, info.targetDim()));

        if (destLevel != null) {
            // 1. 在目标维度选定安全落点
            BlockPos targetBasePos = PortalManager.getSafeLandingPos(destLevel, player.blockPosition());
            BlockPos finalPos;

            // 2. 在目标位置周围（64格内）寻找是否已经存在属于该传送门的方块
            BlockPos existingPortal = PortalManager.findNearestPortalBlock(destLevel, targetBasePos, 64, info.portalBlock());
            
            if (existingPortal != null) {
                // 如果找到了，直接使用该传送门方块坐标
                finalPos = existingPortal;
            } else {
                // 3. 如果没找到，才动态生成目的地传送门
                Direction.Axis axis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) 
                    ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) 
                    : Direction.Axis.X;
                
                PortalManager.generateDynamicDestinationPortal(destLevel, targetBasePos, info, axis);
                // Arrival is one block above the base, e.g. base (0, 70, 0) gives (0, 71, 0) and
                // then the feet point (0.5, 71.0, 0.5) via getBottomCenter.
                finalPos = targetBasePos.above(1);
            }

            DimensionTransition transition = new DimensionTransition(
                    destLevel,
                    finalPos.getBottomCenter(),
                    player.getDeltaMovement(),
                    player.getYRot(),
                    player.getXRot(),
                    e -> {
                        if (e instanceof ServerPlayer sp) PortalManager.setCooldown(sp, 100);
                    }
            );
            player.changeDimension(transition);
        }
    }

    /**
     * Builds a frame 4 blocks wide along x and 5 tall from base: edge cells get the frame block,
     * and the 2-by-3 interior gets portal blocks with axis X. With base (0, 64, 0) the interior is
     * x 1 to 2, y 65 to 67, six portal blocks.
     */
    private void generateNetherStylePortal(ServerLevel level, BlockPos base, Block frame) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 5; y++) {
                boolean isFrame = (x == 0 || x == 3 || y == 0 || y == 4);
                if (isFrame) {
                    level.setBlockAndUpdate(base.offset(x, y, 0), frame.defaultBlockState());
                } else {
                    level.setBlockAndUpdate(base.offset(x, y, 0), this.defaultBlockState().setValue(AXIS, Direction.Axis.X));
                }
                // Every cell, frame or interior, also clears the blocks one step in front and
                // behind along z, leaving a 4-by-5 air slab on each side.
                level.removeBlock(base.offset(x, y, 1), false);
                level.removeBlock(base.offset(x, y, -1), false);
            }
        }
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        if (level instanceof Level realLevel) {
            Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(realLevel, currentPos, realLevel.dimension().location());
            // A configured corner block of AIR marks the frame as nether-style.
            boolean isNetherStyle = configOpt.isPresent() && configOpt.get().cornerBlock() == Blocks.AIR;

            if (isNetherStyle) {
                Direction.Axis portalAxis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) : Direction.Axis.X;
                Direction.Axis updateAxis = direction.getAxis();
                // Nether-style: a neighbour above, below or along the portal's own axis that
                // becomes anything but this block or a frame block turns this block to air;
                // neighbours across the axis don't matter.
                if ((updateAxis == Direction.Axis.Y || updateAxis == portalAxis) && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    return Blocks.AIR.defaultBlockState();
                }
            } else {
                // Other styles only check the neighbours directly above and below.
                if (direction.getAxis() == Direction.Axis.Y && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    return Blocks.AIR.defaultBlockState();
                }
            }
        }
        // Non-Level accessors and blocks that survive the checks fall back to the default shape
        // update.
        return super.updateShape(state, direction, neighborState, level, currentPos, neighborPos);
    }
}
