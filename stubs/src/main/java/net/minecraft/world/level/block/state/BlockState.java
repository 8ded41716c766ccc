// Stand-in for Minecraft: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record BlockState(Block block, Map<EnumProperty<?>, Object> values) {
    /** The state with each property at its first value. */
    public static BlockState of(Block block, StateDefinition.Builder<Block, BlockState> definition) {
        Map<EnumProperty<?>, Object> values = new LinkedHashMap<>();
        definition.properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        return new BlockState(block, values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean hasProperty(EnumProperty<?> property) {
        return values.containsKey(property);
    }

    /**
     * A missing property gives null here; Minecraft throws IllegalArgumentException.
     */
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        return (T) values.get(property);
    }

    /**
     * Each call makes a new record, unlike Minecraft's shared state instances, so == between
     * states can fail here.
     */
    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        if (!hasProperty(property)) throw new IllegalArgumentException(block + " has no property " + property.getName());
        Map<EnumProperty<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + e.getValue().toString().toLowerCase())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
