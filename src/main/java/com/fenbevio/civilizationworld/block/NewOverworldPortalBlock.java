/*
 * Implements a horizontal-axis portal block that teleports a server-side player to the dimension
 * tied to its frame, and removes itself when its supporting neighbours are gone. Teleporting
 * reuses a portal near the landing spot found by PortalManager or builds one there, then sets a
 * cooldown after arrival that entityInside checks first. Shape updates look up the same frame
 * configuration to decide which neighbour directions the block depends on.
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

public class NewOverworldPortalBlock extends Block {

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public NewOverworldPortalBlock(BlockBehaviour.Properties properties) {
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
        if (PortalManager.isCoolingDown(player)) return;

        Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(level, pos, level.dimension().location());
        if (configOpt.isEmpty()) return;

        PortalManager.PortalInfo info = configOpt.get();
        // When the server has no level for the configured key, the trip is dropped quietly.
        ServerLevel destLevel = level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, info.targetDim()));

        if (destLevel != null) {
            BlockPos targetBasePos = PortalManager.getSafeLandingPos(destLevel, player.blockPosition());
            BlockPos finalPos;

            BlockPos existingPortal = PortalManager.findNearestPortalBlock(destLevel, targetBasePos, 64, info.portalBlock());
            
            if (existingPortal != null) {
                finalPos = existingPortal;
            } else {
                // The new destination portal copies this block's axis; the X fallback only applies
                // to states without the property, which this block's own states always carry.
                Direction.Axis axis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) 
                    ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) 
                    : Direction.Axis.X;
                
                PortalManager.generateDynamicDestinationPortal(destLevel, targetBasePos, info, axis);
                finalPos = targetBasePos.above(1);
            }

            DimensionTransition transition = new DimensionTransition(
                    destLevel,
                    finalPos.getBottomCenter(),
                    player.getDeltaMovement(),
                    player.getYRot(),
                    player.getXRot(),
                    e -> {
                        // Runs after the player arrives, so the cooldown starts in the destination
                        // and keeps the portal there from sending them back at once.
                        if (e instanceof ServerPlayer sp) PortalManager.setCooldown(sp, 100);
                    }
            );
            player.changeDimension(transition);
        }
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Only a full Level can be asked for its dimension; other accessors skip the checks and
        // fall through to the default handling.
        if (level instanceof Level realLevel) {
            Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(realLevel, currentPos, realLevel.dimension().location());
            // A frame whose configured corner block is AIR is treated as nether-style.
            boolean isNetherStyle = configOpt.isPresent() && configOpt.get().cornerBlock() == Blocks.AIR;

            if (isNetherStyle) {
                Direction.Axis portalAxis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) : Direction.Axis.X;
                Direction.Axis updateAxis = direction.getAxis();
                // Nether-style blocks depend on neighbours above, below and along their own axis:
                // with axis X, an east neighbour becoming anything that is neither this portal nor
                // a frame block removes this block, while a change to the north is ignored.
                if ((updateAxis == Direction.Axis.Y || updateAxis == portalAxis) && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    // Returning air replaces this block; its own neighbours then get shape
                    // updates, which can clear the rest of the portal one block at a time.
                    return Blocks.AIR.defaultBlockState();
                }
            } else {
                // Other frames only tie the block to what is directly above and below it.
                if (direction.getAxis() == Direction.Axis.Y && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    return Blocks.AIR.defaultBlockState();
                }
            }
        }
        return super.updateShape(state, direction, neighborState, level, currentPos, neighborPos);
    }
}
