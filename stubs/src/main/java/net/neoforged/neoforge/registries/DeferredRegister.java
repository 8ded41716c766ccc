// Stand-in for NeoForge: entries kept until the registry's RegisterEvent, then registered under the namespace.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    protected ResourceLocation add(String name, Supplier<? extends T> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // A repeated name silently replaces the earlier supplier here; NeoForge throws
        // IllegalArgumentException for a duplicate registration.
        entries.put(id, supplier);
        return id;
    }

    public void register(IEventBus bus) {
        // Each call adds another listener, so entries register once per call; NeoForge throws
        // IllegalStateException on a second call.
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String namespace) {
            super(BuiltInRegistries.BLOCK, namespace);
        }

        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return new DeferredBlock<>(add(name, supplier));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return new DeferredItem<>(add(name, supplier));
        }
    }
}
