/*
 * Provides a portal block oriented on X or Z that carries a server-side player to the dimension
 * its frame is configured for, and breaks when neighbours it depends on disappear. entityInside
 * checks a cooldown, resolves the frame through PortalManager, lands the player at an existing
 * portal within 64 blocks or builds one, and sets the cooldown once the player arrives.
 * updateShape reads the same frame configuration to pick which neighbour directions hold the block
 * in place.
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

public class SunkenSandsPortalBlock extends Block {

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public SunkenSandsPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Client-side calls and non-player entities return immediately, so only the server moves
        // players.
        if (level.isClientSide || !(entity instanceof ServerPlayer player)) return;
        if (PortalManager.isCoolingDown(player)) return;

        Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(level, pos, level.dimension().location());
        if (configOpt.isEmpty()) return;

        PortalManager.PortalInfo info = configOpt.get();
        ServerLevel destLevel = level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, info.targetDim()));

        if (destLevel != null) {
            BlockPos targetBasePos = PortalManager.getSafeLandingPos(destLevel, player.blockPosition());
            BlockPos finalPos;

            // A null result means no matching portal block was found, and only then is one built
            // at the landing spot.
            BlockPos existingPortal = PortalManager.findNearestPortalBlock(destLevel, targetBasePos, 64, info.portalBlock());
            
            if (existingPortal != null) {
                finalPos = existingPortal;
            } else {
                Direction.Axis axis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) 
                    ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) 
                    : Direction.Axis.X;
                
                PortalManager.generateDynamicDestinationPortal(destLevel, targetBasePos, info, axis);
                // The player then appears one block above the base, e.g. (50, 63, -8) becomes (50,
                // 64, -8), centred to (50.5, 64.0, -7.5).
                finalPos = targetBasePos.above(1);
            }

            DimensionTransition transition = new DimensionTransition(
                    destLevel,
                    finalPos.getBottomCenter(),
                    player.getDeltaMovement(),
                    player.getYRot(),
                    player.getXRot(),
                    e -> {
                        // Set after arrival so the portal the player lands in cannot send them
                        // back while the cooldown lasts.
                        if (e instanceof ServerPlayer sp) PortalManager.setCooldown(sp, 100);
                    }
            );
            player.changeDimension(transition);
        }
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Accessors that are not a full Level skip the check and keep the default behaviour.
        if (level instanceof Level realLevel) {
            Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(realLevel, currentPos, realLevel.dimension().location());
            boolean isNetherStyle = configOpt.isPresent() && configOpt.get().cornerBlock() == Blocks.AIR;

            if (isNetherStyle) {
                Direction.Axis portalAxis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) : Direction.Axis.X;
                Direction.Axis updateAxis = direction.getAxis();
                // With axis Z, a change to the north or south neighbour, or above or below, that
                // leaves neither this block nor a frame block removes this one; east and west are
                // ignored.
                if ((updateAxis == Direction.Axis.Y || updateAxis == portalAxis) && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    return Blocks.AIR.defaultBlockState();
                }
            } else {
                // Non-nether frames only depend on the vertical neighbours.
                if (direction.getAxis() == Direction.Axis.Y && !neighborState.is(this) && !PortalManager.isFrameBlock(neighborState.getBlock())) {
                    return Blocks.AIR.defaultBlockState();
                }
            }
        }
        return super.updateShape(state, direction, neighborState, level, currentPos, neighborPos);
    }
}
