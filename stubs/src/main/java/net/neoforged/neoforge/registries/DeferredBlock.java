// Stand-in for NeoForge: a block that a DeferredRegister fills in at registration.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> implements Supplier<B> {
    private final ResourceLocation id;

    DeferredBlock(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public B get() {
        return (B) BuiltInRegistries.BLOCK.get(id);
    }
}
