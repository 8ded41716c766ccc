/*
 * Resolves configured two-way portal links between dimensions and builds and places the matching
 * portals. Each config entry is keyed by a host dimension and holds lines of the form
 * target|frame|corner|igniter. Lookups match such a line either by the held item or by a block
 * next to a clicked position, and return a PortalInfo whose destination is the other end of the
 * link. The search, landing and generation methods then work on the destination level. Two static
 * fields are shared across calls: a per-player cooldown map and a frame-block cache that is filled
 * once, on the first isFrameBlock call, so the config must be loaded before that call.
 */
package com.fenbevio.civilizationworld.util;

import com.fenbevio.civilizationworld.config.PortalConfig;
import com.fenbevio.civilizationworld.registration.BlockRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

public class PortalManager {

    /**
     * Maps a player UUID to the game time at which that player's cooldown ends. Entries are only
     * added or overwritten here and never removed.
     */
    public static final Map<UUID, Long> PORTAL_COOLDOWNS = new HashMap<>();

    /**
     * Returns true only while the current level's game time is before the stored end time. For
     * example, a cooldown of 40 ticks set at time 1000 stores 1040, so this is true at 1039 and
     * false from 1040 on.
     */
    public static boolean isCoolingDown(Player player) {
        return PORTAL_COOLDOWNS.containsKey(player.getUUID()) && player.level().getGameTime() < PORTAL_COOLDOWNS.get(player.getUUID());
    }

    public static void setCooldown(Player player, int ticks) {
        PORTAL_COOLDOWNS.put(player.getUUID(), player.level().getGameTime() + ticks);
    }

    /**
     * Stays null until the first isFrameBlock call and is never rebuilt afterwards, so config
     * changes made after that call are not seen.
     */
    private static Set<Block> validFrameCache = null;

    /**
     * Collects parts[1] of every line with at least four fields, across all config entries. A line
     * whose id throws while parsing is skipped by the catch.
     */
    public static boolean isFrameBlock(Block block) {
        if (validFrameCache == null) {
            validFrameCache = new HashSet<>();
            for (PortalConfig.DimensionRules rules : PortalConfig.CONFIG_MAP.values()) {
                for (String line : rules.portalDefinitions.get()) {
                    try {
                        String[] parts = line.split("\\|");
                        if (parts.length >= 4) {
                            validFrameCache.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[1])));
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
        return validFrameCache.contains(block);
    }

    /**
     * targetDim is where the player goes from the current dimension, which is not always the
     * target field of the config line. portalBlock is chosen by the host key of the entry.
     */
    public record PortalInfo(
            ResourceLocation targetDim,
            Block frameBlock,
            Block cornerBlock,
            ResourceLocation igniterItem,
            boolean consumeIgniter,
            Block portalBlock
    ) {}

    /**
     * Matches the host-dimension config key. Any other key falls back to NEW_OVERWORLD_PORTAL, so
     * both ends of a link use the same portal block.
     */
    private static Block getPortalBlockByDimension(String dimId) {
        if (dimId.equals("civilizationworld:stalactite_dome")) return BlockRegistry.STALACTITE_PORTAL.get();
        if (dimId.equals("civilizationworld:sunken_sands")) return BlockRegistry.SUNKEN_SANDS_PORTAL.get();
        if (dimId.equals("civilizationworld:elite_plain")) return BlockRegistry.ELITE_PLAIN_PORTAL.get();

        return BlockRegistry.NEW_OVERWORLD_PORTAL.get();
    }

    /**
     * Returns the first config line, in CONFIG_MAP iteration order and then line order, whose
     * igniter equals the held item and which links to the current dimension. Lines that are short
     * or fail to parse are skipped.
     */
    public static Optional<PortalInfo> getConfigByItem(ResourceLocation currentDimId, ResourceLocation heldItemId) {
        for (Map.Entry<String, PortalConfig.DimensionRules> entry : PortalConfig.CONFIG_MAP.entrySet()) {
            ResourceLocation hostDimConfig = ResourceLocation.parse(entry.getKey());
            PortalConfig.DimensionRules rules = entry.getValue();
            Block targetPortalBlock = getPortalBlockByDimension(entry.getKey());

            // 每行格式：目标维度|框架方块|角方块|点火物品
            for (String line : rules.portalDefinitions.get()) {
                try {
                    String[] parts = line.split("\\|");
                    if (parts.length < 4) continue;
                    ResourceLocation targetDimConfig = ResourceLocation.parse(parts[0]);
                    ResourceLocation igniter = ResourceLocation.parse(parts[3]);

                    if (!igniter.equals(heldItemId)) continue;

                    ResourceLocation actualDestination = null;
                    // Links work in both directions. For a host key H and a line T|F|C|I, a player
                    // in H goes to T and a player in T goes to H. From any other dimension the
                    // line is skipped.
                    if (currentDimId.equals(hostDimConfig)) {
                        actualDestination = targetDimConfig;
                    } else if (currentDimId.equals(targetDimConfig)) {
                        actualDestination = hostDimConfig;
                    }

                    if (actualDestination == null) continue;

                    return Optional.of(new PortalInfo(
                            actualDestination,
                            BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[1])),
                            BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[2])),
                            igniter,
                            rules.consumeIgniter.get(),
                            targetPortalBlock
                    ));
                } catch (Exception ignored) {}
            }
        }
        return Optional.empty();
    }

    /**
     * Same matching as getConfigByItem, but it keys on a frame block found next to pos, and the
     * igniter is taken from the config line instead of from the hand.
     */
    public static Optional<PortalInfo> getConfigByFrame(Level level, BlockPos pos, ResourceLocation currentDimId) {
        Block frameCandidate = null;
        // Direction.values() runs DOWN, UP, NORTH, SOUTH, WEST, EAST. The first neighbour that is
        // not air and not a portal becomes the candidate, so the block below pos takes precedence.
        for (Direction dir : Direction.values()) {
            BlockState state = level.getBlockState(pos.relative(dir));
            if (!state.isAir() && !(state.getBlock() instanceof NetherPortalBlock) && !isPortalBlock(state.getBlock())) {
                frameCandidate = state.getBlock();
                break;
            }
        }
        if (frameCandidate == null) return Optional.empty();

        for (Map.Entry<String, PortalConfig.DimensionRules> entry : PortalConfig.CONFIG_MAP.entrySet()) {
            ResourceLocation hostDimConfig = ResourceLocation.parse(entry.getKey());
            PortalConfig.DimensionRules rules = entry.getValue();
            Block targetPortalBlock = getPortalBlockByDimension(entry.getKey());

            for (String line : rules.portalDefinitions.get()) {
                try {
                    String[] parts = line.split("\\|");
                    if (parts.length < 4) continue;
                    ResourceLocation targetDimConfig = ResourceLocation.parse(parts[0]);
                    Block configFrame = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[1]));

                    // Comparing by identity works because the registry returns the single shared
                    // Block instance for each id.
                    if (configFrame != frameCandidate) continue;

                    ResourceLocation actualDestination = null;
                    if (currentDimId.equals(hostDimConfig)) {
                        actualDestination = targetDimConfig;
                    } else if (currentDimId.equals(targetDimConfig)) {
                        actualDestination = hostDimConfig;
                    }

                    if (actualDestination == null) continue;

                    return Optional.of(new PortalInfo(
                            actualDestination,
                            configFrame,
                            BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[2])),
                            ResourceLocation.parse(parts[3]),
                            rules.consumeIgniter.get(),
                            targetPortalBlock
                    ));
                } catch (Exception ignored) {}
            }
        }
        return Optional.empty();
    }

    /**
     * Excludes the mod's own portal blocks from the frame candidates, so portal blocks are never
     * mistaken for a frame.
     */
    private static boolean isPortalBlock(Block block) {
        return block == BlockRegistry.NEW_OVERWORLD_PORTAL.get()
                || block == BlockRegistry.STALACTITE_PORTAL.get()
                || block == BlockRegistry.SUNKEN_SANDS_PORTAL.get()
                || block == BlockRegistry.ELITE_PLAIN_PORTAL.get();
    }

    /**
     * Searches one portal type at a time in a fixed order. A later type is searched only when no
     * block of the earlier types was found in the whole region.
     */
    public static BlockPos findNearestPortal(ServerLevel level, BlockPos targetPos, int radius) {
        BlockPos found = findNearestPortalBlock(level, targetPos, radius, BlockRegistry.NEW_OVERWORLD_PORTAL.get());
        if (found == null) found = findNearestPortalBlock(level, targetPos, radius, BlockRegistry.STALACTITE_PORTAL.get());
        if (found == null) found = findNearestPortalBlock(level, targetPos, radius, BlockRegistry.SUNKEN_SANDS_PORTAL.get());
        if (found == null) found = findNearestPortalBlock(level, targetPos, radius, BlockRegistry.ELITE_PLAIN_PORTAL.get());
        return found;
    }

    /**
     * Scans x, then z, then y upward, starting at the (-radius, -radius) corner. The first match
     * in that order is returned, which is not necessarily the closest one. The y range is 32 below
     * to 32 above targetPos, clamped to build limits. A radius of 16 reads up to 33 × 33 × 65 =
     * 70785 block states. Returns null when nothing matches.
     */
    public static BlockPos findNearestPortalBlock(ServerLevel level, BlockPos targetPos, int radius, Block portalBlock) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int minY = Math.max(level.getMinBuildHeight(), targetPos.getY() - 32);
        int maxY = Math.min(level.getMaxBuildHeight(), targetPos.getY() + 32);

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = minY; y <= maxY; y++) {
                    mutablePos.set(targetPos.getX() + x, y, targetPos.getZ() + z);
                    // mutablePos is reused on every step, so an immutable copy has to be returned.
                    if (level.getBlockState(mutablePos).getBlock() == portalBlock) return mutablePos.immutable();
                }
            }
        }
        return null;
    }

    public static BlockPos getSafeLandingPos(ServerLevel level, BlockPos pos) {
        int x = pos.getX();
        int z = pos.getZ();
        // 64 is the fallback used when none of the searches below finds a spot.
        int y = 64;

        // In ceiling dimensions the heightmap would report the roof, so the column is searched for
        // a standing spot instead: a non-air block below and two air blocks above it.
        if (level.dimensionType().hasCeiling()) {
            boolean found = false;
            // First scans downward from y 70. With minBuildHeight 0, the lowest position checked
            // is y 2, whose floor is y 1.
            for (int searchY = 70; searchY > level.getMinBuildHeight() + 1; searchY--) {
                BlockPos checkPos = new BlockPos(x, searchY, z);
                if (!level.getBlockState(checkPos.below()).isAir() &&
                        level.getBlockState(checkPos).isAir() &&
                        level.getBlockState(checkPos.above()).isAir()) {
                    y = searchY;
                    found = true;
                    break;
                }
            }
            // Only if nothing is found below 70 does it scan upward from 10 above the floor to 6
            // below the top. If that also fails, y stays 64.
            if (!found) {
                for (int searchY = level.getMinBuildHeight() + 10; searchY < level.getMaxBuildHeight() - 5; searchY++) {
                    BlockPos checkPos = new BlockPos(x, searchY, z);
                    if (!level.getBlockState(checkPos.below()).isAir() &&
                            level.getBlockState(checkPos).isAir() &&
                            level.getBlockState(checkPos.above()).isAir()) {
                        y = searchY;
                        break;
                    }
                }
            }

        } else {
            // The MOTION_BLOCKING height is the first position above the highest motion-blocking
            // block.
            y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
            // A height within 5 of the floor is treated as an empty column. The column is
            // rescanned from the top for any non-air block with air above it, and y is set to one
            // above that block.
            if (y <= level.getMinBuildHeight() + 5) {
                for (int searchY = level.getMaxBuildHeight() - 5; searchY > level.getMinBuildHeight(); searchY--) {
                    BlockPos checkPos = new BlockPos(x, searchY, z);
                    if (!level.getBlockState(checkPos).isAir() && level.getBlockState(checkPos.above()).isAir()) {
                        y = searchY + 1;
                        break;
                    }
                }
            }
            // Guards against a column that is entirely air, where neither lookup gives a usable
            // height.
            if (y <= level.getMinBuildHeight()) y = 64;
        }

        return new BlockPos(x, y, z);
    }

    public static void generateDynamicDestinationPortal(ServerLevel level, BlockPos basePos, PortalInfo info, Direction.Axis axis) {
        // A corner of AIR selects the full framed portal. Any other corner selects the
        // single-column layout in the else branch, and the corner block is not placed in either
        // layout.
        if (info.cornerBlock() == Blocks.AIR) {
            Block frame = info.frameBlock();
            Block portal = info.portalBlock();
            BlockState portalState = portal.defaultBlockState();

            // Only blocks that have HORIZONTAL_AXIS get the axis set; other portal blocks keep
            // their default state.
            if (portalState.hasProperty(BlockStateProperties.HORIZONTAL_AXIS)) {
                portalState = portalState.setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);
            }

            // The frame starts one block before basePos and extends in rightDir, so basePos.above(1),
            // where the player lands, is inside the portal. The two removeBlock calls clear one
            // block on each side of the plane so the portal can be walked through.
            Direction rightDir = axis == Direction.Axis.X ? Direction.WEST : Direction.SOUTH;

            // The frame is a 4-wide by 5-tall rectangle. Cells with w 0 or 3, or h 0 or 4, make up
            // 14 frame blocks. The remaining 2 × 3 interior (w 1–2, h 1–3) is filled with portal
            // blocks.
            for (int w = 0; w < 4; w++) {
                for (int h = 0; h < 5; h++) {
                    boolean isFrame = (w == 0 || w == 3 || h == 0 || h == 4);
                    BlockPos p = basePos.relative(rightDir, w - 1).above(h);
                    if (isFrame) level.setBlockAndUpdate(p, frame.defaultBlockState());
                    else level.setBlockAndUpdate(p, portalState);
                    // The cleared cells are perpendicular to the portal plane: north and south for
                    // axis X, east and west otherwise. Because of this, they never overwrite
                    // blocks already placed in the plane.
                    level.removeBlock(p.relative(axis == Direction.Axis.X ? Direction.NORTH : Direction.EAST), false);
                    level.removeBlock(p.relative(axis == Direction.Axis.X ? Direction.SOUTH : Direction.WEST), false);
                }
            }

        } else {
            Block frame = info.frameBlock();
            Block portal = info.portalBlock();

            // The fallback layout is a column of four blocks: frame at heights 0 and 3, and
            // default-state portal blocks at heights 1 and 2.
            level.setBlockAndUpdate(basePos, frame.defaultBlockState());
            level.setBlockAndUpdate(basePos.above(1), portal.defaultBlockState());
            level.setBlockAndUpdate(basePos.above(2), portal.defaultBlockState());
            level.setBlockAndUpdate(basePos.above(3), frame.defaultBlockState());

            // Clears all four horizontal neighbours of each of the four cells, so the column can
            // be entered from any side.
            for (int i = 0; i <= 3; i++) {
                BlockPos p = basePos.above(i);
                level.removeBlock(p.north(), false);
                level.removeBlock(p.south(), false);
                level.removeBlock(p.east(), false);
                level.removeBlock(p.west(), false);
            }
        }
    }
}
