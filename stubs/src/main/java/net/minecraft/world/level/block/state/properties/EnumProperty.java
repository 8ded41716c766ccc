// Stand-in for Minecraft: a block state property with a fixed set of enum values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> {
    private final String name;
    private final List<T> values;

    private EnumProperty(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T... values) {
        return new EnumProperty<>(name, List.of(values));
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }
}
