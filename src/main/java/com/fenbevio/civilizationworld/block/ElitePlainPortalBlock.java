/*
 * Defines a portal block that, when a player stands in it on the server, sends them to the
 * dimension configured for the frame around it. PortalManager supplies the frame lookup, a landing
 * spot, a search for a portal already at the destination and, if none is found, a newly built one.
 * The cooldown checked on entry is set again by a callback after arrival, so the player is not
 * bounced straight back by the portal they land in.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;

public class ElitePlainPortalBlock extends Block {

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public ElitePlainPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server-side players are handled; other entities and the client copy of the level
        // are ignored.
        if (level.isClientSide || !(entity instanceof ServerPlayer player)) return;
        if (PortalManager.isCoolingDown(player)) return;

        Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByFrame(level, pos, level.dimension().location());
        if (configOpt.isEmpty()) return;

        PortalManager.PortalInfo info = configOpt.get();
        // getLevel yields null when the server has no level with the configured dimension key, and
        // the player then stays where they are.
        ServerLevel destLevel = level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, info.targetDim()));

        if (destLevel != null) {
            BlockPos targetBasePos = PortalManager.getSafeLandingPos(destLevel, player.blockPosition());
            BlockPos finalPos;

            BlockPos existingPortal = PortalManager.findNearestPortalBlock(destLevel, targetBasePos, 64, info.portalBlock());
            
            // Reusing a portal found within radius 64 keeps repeated trips from building a new
            // portal each time.
            if (existingPortal != null) {
                finalPos = existingPortal;
            } else {
                Direction.Axis axis = state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS) 
                    ? state.getValue(BlockStateProperties.HORIZONTAL_AXIS) 
                    : Direction.Axis.X;
                
                PortalManager.generateDynamicDestinationPortal(destLevel, targetBasePos, info, axis);
                // The arrival point is one block above the base, e.g. base (100, 64, 20) gives
                // (100, 65, 20).
                finalPos = targetBasePos.above(1);
            }

            // getBottomCenter centres x and z and keeps the floor y, turning (100, 65, 20) into
            // (100.5, 65.0, 20.5).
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
}
