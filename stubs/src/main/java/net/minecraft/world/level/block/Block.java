// Stand-in for Minecraft: a block type, its default state and the hooks that the level calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour {
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        StateDefinition.Builder<Block, BlockState> definition = new StateDefinition.Builder<>();
        createBlockStateDefinition(definition);
        defaultState = BlockState.of(this, definition);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    /** Called on each tick for each entity whose box overlaps this block. */
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** Called when the neighbour in direction changes; the state returned replaces this one. */
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        return state;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
