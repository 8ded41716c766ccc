// Stand-in for NeoForge: an item that a DeferredRegister fills in at registration.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<I extends Item> implements Supplier<I> {
    private final ResourceLocation id;

    DeferredItem(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public I get() {
        return (I) BuiltInRegistries.ITEM.get(id);
    }
}
