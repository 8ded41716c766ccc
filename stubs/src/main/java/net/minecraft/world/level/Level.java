// Stand-in for Minecraft: a dimension's blocks, set over its generated layers, and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final List<Block> layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** layers holds the generated block of each y from the bottom up; above them is air. */
    protected Level(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, List<Block> layers) {
        this.isClientSide = false;
        this.server = server;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.layers = layers;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public long getGameTime() {
        return server.getGameTime();
    }

    public int getMinBuildHeight() {
        return dimensionType.minY();
    }

    public int getMaxBuildHeight() {
        return dimensionType.minY() + dimensionType.height();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        int layer = pos.getY() - getMinBuildHeight();
        return (layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR).defaultBlockState();
    }

    /** Sets the state, then lets each neighbour reshape itself; a neighbour that changes is set the same way. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Unlike Minecraft, no neighborChanged notices or client updates follow; only updateShape
        // runs, recursing into each neighbour that changes.
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight() || getBlockState(pos).equals(state)) return false;
        blocks.put(pos.immutable(), state);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = getBlockState(neighborPos);
            setBlockAndUpdate(neighborPos, neighbor.getBlock().updateShape(neighbor, direction.getOpposite(), state, this, neighborPos, pos));
        }
        return true;
    }

    /**
     * isMoving is ignored and air always replaces the block, whereas Minecraft puts the position's
     * fluid back.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** MOTION_BLOCKING: the first free y above the column's top block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and any non-air block counts, while Minecraft's
        // MOTION_BLOCKING skips blocks without collision, such as flowers, unless they hold fluid.
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinBuildHeight();
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.position())).map(type::cast).toList();
    }
}
