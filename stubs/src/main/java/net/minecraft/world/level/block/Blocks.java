// Stand-in for Minecraft: the vanilla blocks that the config, the dimension data and the host name, each with its block item.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"), new Block(BlockBehaviour.Properties.of()));

    static {
        for (String name : List.of("stone", "gold_block", "diamond_block", "blackstone", "sandstone", "sand", "bedrock", "dirt", "grass_block")) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
            Block block = BuiltInRegistries.BLOCK.register(id, new Block(BlockBehaviour.Properties.of()));
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        }
    }
}
