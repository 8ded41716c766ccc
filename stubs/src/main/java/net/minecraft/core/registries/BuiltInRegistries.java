// Stand-in for Minecraft: the block, item and entity type registries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null);

    /** Loads the vanilla entries: the blocks with their items, the other items and the entity types. */
    public static void bootStrap() {
        List.of(Blocks.AIR, Items.AIR, EntityType.ZOMBIE);
    }
}
