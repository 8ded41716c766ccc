// Stand-in for Minecraft: collects the properties that a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public class StateDefinition {
    public static class Builder<O, S> {
        final List<EnumProperty<?>> properties = new ArrayList<>();

        public Builder<O, S> add(EnumProperty<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }
}
