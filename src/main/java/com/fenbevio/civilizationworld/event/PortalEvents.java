/*
 * Turns a right-click with a configured igniter item into a portal, on the server only.
 * PortalManager looks up a config by current dimension and held item. A config whose corner block
 * is air uses a rectangular, Nether-like frame search; any other corner block uses a four-block
 * vertical totem. In both, portal blocks are placed only after the whole shape has been checked.
 * On success the event is cancelled, and one igniter is used up if the config says so and the
 * player is not in creative.
 */
package com.fenbevio.civilizationworld.event;

import com.fenbevio.civilizationworld.util.PortalManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "civilizationworld")
public class PortalEvents {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Returning on the client means blocks are placed and items shrink only on the server.
        if (level.isClientSide) return;

        ResourceLocation currentDim = level.dimension().location();
        ItemStack heldItem = event.getItemStack();

        // Check Config
        Optional<PortalManager.PortalInfo> configOpt = PortalManager.getConfigByItem(currentDim, BuiltInRegistries.ITEM.getKey(heldItem.getItem()));

        if (configOpt.isPresent()) {
            PortalManager.PortalInfo info = configOpt.get();
            BlockPos clickedPos = event.getPos();

            boolean success = false;

            // Air corner block selects Nether style, otherwise Totem style
            if (info.cornerBlock() == Blocks.AIR) {
                success = tryIgniteNetherStyle(level, clickedPos, info.frameBlock(), event.getFace(), info.portalBlock());
            } else {
                success = tryIgniteTotemStyle(level, clickedPos, info.frameBlock(), info.cornerBlock(), info.portalBlock());
            }

            // The event is cancelled only on success, so a failed attempt lets the normal
            // right-click go ahead.
            if (success) {
                if (info.consumeIgniter() && !event.getEntity().isCreative()) {
                    heldItem.shrink(1);
                }
                event.setCanceled(true);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Default Algorithm: Totem Style
    // Structure (bottom to top): Frame, Active, Active, Frame.
    // The two Active blocks are replaced with the Portal Block.
    // -------------------------------------------------------------------------
    private static boolean tryIgniteTotemStyle(Level level, BlockPos pos, Block frame, Block active, Block portalBlock) {
        // Tests the clicked block and the three below it, in that order, as the bottom frame, so
        // clicking the top frame finds a bottom three blocks down. The first match wins.
        BlockPos bottomPos = null;

        // Check the clicked block and up to 3 blocks below it for the bottom frame
        for (int i = 0; i > -4; i--) {
            BlockPos testPos = pos.offset(0, i, 0);
            if (checkTotemStructure(level, testPos, frame, active)) {
                bottomPos = testPos;
                break;
            }
        }

        if (bottomPos != null) {
            // Structure valid, fill middle area
            level.setBlockAndUpdate(bottomPos.above(1), portalBlock.defaultBlockState());
            level.setBlockAndUpdate(bottomPos.above(2), portalBlock.defaultBlockState());
            return true;
        }
        return false;
    }

    /**
     * Requires an exact column, from the bottom up: frame, active, active, frame.
     */
    private static boolean checkTotemStructure(Level level, BlockPos bottom, Block frame, Block active) {
        // Bottom: Frame
        if (!level.getBlockState(bottom).is(frame)) return false;

        // Middle: Active, Active; Top: Frame
        if (!level.getBlockState(bottom.above(1)).is(active)) return false;
        if (!level.getBlockState(bottom.above(2)).is(active)) return false;
        return level.getBlockState(bottom.above(3)).is(frame);
    }

    // -------------------------------------------------------------------------
    // Default Algorithm: Nether Style (rectangular frame, interior 2x3 up to 21x21)
    // User clicks any block.
    // -------------------------------------------------------------------------
    private static boolean tryIgniteNetherStyle(Level level, BlockPos clickedPos, Block frameBlock, Direction clickedFace, Block portalBlock) {
        // Starts at the block against the clicked face, such as the air above a floor frame block.
        // If that block is not air, the clicked block is used only if it is air itself; otherwise
        // the attempt fails.
        BlockPos startPos = clickedPos.relative(clickedFace);
        if (!level.getBlockState(startPos).isAir()) {
            if (!level.getBlockState(clickedPos).isAir()) return false;
            startPos = clickedPos; // Fall back to the clicked block if it is air
        }

        // Try X Axis
        if (isValidPortalFrame(level, startPos, Direction.Axis.X, frameBlock, portalBlock)) return true;

        // Try Z Axis
        return isValidPortalFrame(level, startPos, Direction.Axis.Z, frameBlock, portalBlock);
    }

    private static boolean isValidPortalFrame(Level level, BlockPos startPos, Direction.Axis axis, Block frameBlock, Block portalBlock) {
        // For axis X the search runs east and west; for Z it runs north and south.
        Direction rightDir = axis == Direction.Axis.X ? Direction.WEST : Direction.SOUTH;
        Direction leftDir = rightDir.getOpposite();

        // Each distance counts steps to the first frame block, with the start at step 0. With a
        // frame 1 step left and 2 steps right, the interior is the start plus one block, and width
        // = 1 + 2 - 1 = 2.
        int leftDist = getDistanceToFrame(level, startPos, leftDir, frameBlock, 21);
        int rightDist = getDistanceToFrame(level, startPos, rightDir, frameBlock, 21);
        if (leftDist < 0 || rightDist < 0) return false;
        int width = leftDist + rightDist - 1;
        // Interiors must be 2 to 21 wide and 3 to 21 tall.
        if (width < 2 || width > 21) return false;

        // Height is taken from the leftmost interior column only; the loops below check every
        // interior and frame block.
        BlockPos internalLeftPos = startPos.relative(leftDir, leftDist - 1);
        int downDist = getDistanceToFrame(level, internalLeftPos, Direction.DOWN, frameBlock, 21);
        int upDist = getDistanceToFrame(level, internalLeftPos, Direction.UP, frameBlock, 21);
        if (downDist < 0 || upDist < 0) return false;
        int height = downDist + upDist - 1;
        if (height < 3 || height > 21) return false;

        // This is the bottom-left interior corner; the loops index w along rightDir and h upward
        // from it.
        BlockPos internalBottomLeft = internalLeftPos.relative(Direction.DOWN, downDist - 1);

        // Check Internal Air
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                BlockPos checkPos = internalBottomLeft.relative(rightDir, w).above(h);
                // Any block that is not air fails the check, including portal blocks already
                // placed, so a filled frame is not relit.
                if (!level.getBlockState(checkPos).isAir()) return false;
            }
        }

        // Check Frames
        for (int w = 0; w < width; w++) {
            // The bottom row is just below h = 0 and the top row at h = height; the four corner
            // blocks are never checked.
            if (!level.getBlockState(internalBottomLeft.relative(rightDir, w).below()).is(frameBlock)) return false;
            if (!level.getBlockState(internalBottomLeft.relative(rightDir, w).above(height)).is(frameBlock))
                return false;
        }

        for (int h = 0; h < height; h++) {
            // The side columns sit one step left of the interior and width steps to the right of
            // its left edge.
            if (!level.getBlockState(internalBottomLeft.relative(leftDir).above(h)).is(frameBlock)) return false;
            if (!level.getBlockState(internalBottomLeft.relative(rightDir, width).above(h)).is(frameBlock))
                return false;
        }

        // Valid! Fill with config block
        BlockState portalState = portalBlock.defaultBlockState();
        // Only blocks with a horizontal axis property are turned to match the frame's plane.
        if (portalState.hasProperty(BlockStateProperties.HORIZONTAL_AXIS)) {
            portalState = portalState.setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);
        }

        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                // Fills width × height blocks; a 2×3 interior gets 6.
                level.setBlockAndUpdate(internalBottomLeft.relative(rightDir, w).above(h), portalState);
            }
        }
        return true;
    }

    private static int getDistanceToFrame(Level level, BlockPos start, Direction dir, Block frameBlock, int limit) {
        // Checks steps 0 through limit, 22 positions for 21. It returns the step of the first
        // frame block, and -1 on hitting any other solid block or on finding only air.
        for (int i = 0; i <= limit; i++) {
            BlockPos p = start.relative(dir, i);
            BlockState s = level.getBlockState(p);
            if (s.is(frameBlock)) return i;
            if (!s.isAir()) return -1;
        }
        return -1;
    }
}
