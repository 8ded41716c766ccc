/*
 * Declares the mod's four portal blocks and one block item per block, as lazy suppliers in two
 * deferred registers under the "civilizationworld" namespace. Each item supplier calls its block's
 * get(), so it depends on blocks being registered before items, which NeoForge's registry order
 * provides. None of this reaches the game until BLOCKS and ITEMS are registered with the mod event
 * bus. PortalManager reads the blocks through the DeferredBlock handles.
 */
package com.fenbevio.civilizationworld.registration;

import com.fenbevio.civilizationworld.block.ElitePlainPortalBlock;
import com.fenbevio.civilizationworld.block.NewOverworldPortalBlock;
import com.fenbevio.civilizationworld.block.StalactitePortalBlock;
import com.fenbevio.civilizationworld.block.SunkenSandsPortalBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegistry {

    // --- 注册表管理器 ---
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("civilizationworld");

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("civilizationworld");

    // =========================================================================
    // 1. 新主世界传送门 (The First Gate)
    // =========================================================================
    public static final DeferredBlock<Block> NEW_OVERWORLD_PORTAL = BLOCKS.register("new_overworld_portal",
            () -> new NewOverworldPortalBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GRAY)
                    .strength(-1.0F, 3600000.0F)
                    .noCollission()
                    .noOcclusion()
            )
    );

    /**
     * The block is looked up with get() inside the supplier rather than when the class loads, so
     * the lookup only happens once the block exists.
     */
    public static final DeferredItem<Item> NEW_OVERWORLD_PORTAL_ITEM = ITEMS.register("new_overworld_portal",
            () -> new BlockItem(NEW_OVERWORLD_PORTAL.get(), new Item.Properties()));


    // =========================================================================
    // 2. 钟乳石穹顶传送门 (The Cave Gate)
    // =========================================================================
    public static final DeferredBlock<Block> STALACTITE_PORTAL = BLOCKS.register("stalactite_portal",
            () -> new StalactitePortalBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .strength(-1.0F)
                    .lightLevel(state -> 11)
                    .noLootTable()
            )
    );

    public static final DeferredItem<Item> STALACTITE_PORTAL_ITEM = ITEMS.register("stalactite_portal",
            () -> new BlockItem(STALACTITE_PORTAL.get(), new Item.Properties()));


    // =========================================================================
    // 3. 深渊沙漠传送门 (The Desert Gate)
    // =========================================================================
    public static final DeferredBlock<Block> SUNKEN_SANDS_PORTAL = BLOCKS.register("sunken_sands_portal",
            () -> new SunkenSandsPortalBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .strength(-1.0F)
                    .lightLevel(state -> 11)
                    .noLootTable()
            )
    );

    public static final DeferredItem<Item> SUNKEN_SANDS_PORTAL_ITEM = ITEMS.register("sunken_sands_portal",
            () -> new BlockItem(SUNKEN_SANDS_PORTAL.get(), new Item.Properties()));


    // =========================================================================
    // 4. 精英平原传送门 (The Plain Gate)
    // =========================================================================
    public static final DeferredBlock<Block> ELITE_PLAIN_PORTAL = BLOCKS.register("elite_plain_portal",
            () -> new ElitePlainPortalBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .strength(-1.0F)
                    .lightLevel(state -> 11)
                    .noLootTable()
            )
    );

    public static final DeferredItem<Item> ELITE_PLAIN_PORTAL_ITEM = ITEMS.register("elite_plain_portal",
            () -> new BlockItem(ELITE_PLAIN_PORTAL.get(), new Item.Properties()));
}
