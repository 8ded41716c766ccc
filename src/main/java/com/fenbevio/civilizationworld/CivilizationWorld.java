package com.fenbevio.civilizationworld;

import com.fenbevio.civilizationworld.config.PortalConfig;
import com.fenbevio.civilizationworld.registration.BlockRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod("civilizationworld")
public class CivilizationWorld {

    public static final Logger LOGGER = LoggerFactory.getLogger("civilizationworld");

    /**
     * The loader hands in this mod's event bus and container. Both registers go on the mod bus,
     * and the portal and spawn settings become the COMMON config.
     */
    public CivilizationWorld(IEventBus modEventBus, ModContainer modContainer) {
        BlockRegistry.BLOCKS.register(modEventBus);
        BlockRegistry.ITEMS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, PortalConfig.SPEC);
    }
}
