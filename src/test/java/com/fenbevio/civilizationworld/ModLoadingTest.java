/*
 * Checks what loading the mod on a dedicated server produces and how the common config file is
 * read. The first case looks up each portal id in the block and item registries and each dimension
 * on the server. The second writes config text through Host and reads PortalConfig values back at
 * once. Defaults are restored after each test.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenbevio.civilizationworld.block.ElitePlainPortalBlock;
import com.fenbevio.civilizationworld.block.NewOverworldPortalBlock;
import com.fenbevio.civilizationworld.block.StalactitePortalBlock;
import com.fenbevio.civilizationworld.block.SunkenSandsPortalBlock;
import com.fenbevio.civilizationworld.config.PortalConfig;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.BlockItem;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

class ModLoadingTest {

    @AfterEach
    void defaults() {
        Host.config("");
    }

    @Test
    void serverLoadRegistersThePortalsAndTheirDimensions() {
        MinecraftServer server = Host.server();
        // Each id must give a block of its own class, plus a BlockItem under the same id in the
        // item registry.
        Map<String, Class<?>> blocks = Map.of("new_overworld_portal", NewOverworldPortalBlock.class,
                "stalactite_portal", StalactitePortalBlock.class, "sunken_sands_portal", SunkenSandsPortalBlock.class,
                "elite_plain_portal", ElitePlainPortalBlock.class);
        blocks.forEach((name, type) -> {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("civilizationworld", name);
            assertInstanceOf(type, BuiltInRegistries.BLOCK.get(id));
            assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id));
        });
        for (String dimension : List.of("new_overworld", "stalactite_dome", "sunken_sands", "elite_plain")) {
            assertNotNull(Host.level(server, "civilizationworld:" + dimension), dimension);
        }
        // The client-only class is not constructed on the server, so no config screen is registered.
        assertTrue(ModLoader.getMods().get(0).getExtensionPoint(IConfigScreenFactory.class).isEmpty());
    }

    @Test
    void configFileValuesAreReadLiveAndOutOfRangeValuesFallBack() {
        // The server is created only so the mod, and with it the config spec, is loaded before the
        // file is read.
        Host.server();
        Host.config("""
                [PortalSettings.civilizationworld_stalactite_dome]
                consumeIgniter = true
                [PortalSettings.elite_plain_spawn_settings]
                spawnIntervalTicks = 40
                ordinaryMinCount = 99
                bossSpawnChance = 0.5
                ordinarySpawnRules = ["minecraft:warden|1"]
                """);
        // Only the stalactite dome section turns consumeIgniter on; the new overworld is absent
        // from the file and keeps false.
        assertTrue(PortalConfig.STALACTITE_DOME.consumeIgniter.get());
        assertFalse(PortalConfig.NEW_OVERWORLD.consumeIgniter.get());
        assertEquals(40, PortalConfig.ELITE_PLAIN_SPAWN_INTERVAL_TICKS.get());
        // 99 is out of range for ordinaryMinCount, so the default 6 is read. The other values are
        // in range and read as written, and the rule list is kept verbatim even though it names a
        // warden.
        assertEquals(6, PortalConfig.ORDINARY_MIN_COUNT.get());
        assertEquals(0.5, PortalConfig.BOSS_SPAWN_CHANCE.get());
        assertEquals(List.of("minecraft:warden|1"), PortalConfig.ORDINARY_SPAWN_RULES.get());

        Host.config("");
        // Reloading with empty text brings the interval back to its default of 100.
        assertEquals(100, PortalConfig.ELITE_PLAIN_SPAWN_INTERVAL_TICKS.get());
    }
}
