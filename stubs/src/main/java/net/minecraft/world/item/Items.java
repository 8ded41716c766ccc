// Stand-in for Minecraft: the vanilla items that are not block items and that the config names.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("air"), new Item(new Item.Properties()));

    static {
        for (String name : List.of("iron_ingot", "gold_ingot", "stick", "flint_and_steel")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
        }
    }
}
