/*
 * Holds resource keys that name three of the mod's dimensions and their dimension types. A key
 * only names a registry entry, and it resolves to a level only when a dimension with that id is
 * loaded. Sunken sands has no key pair here; PortalManager matches that dimension by its string
 * id.
 */
package com.fenbevio.civilizationworld.registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class DimensionRegistry {

    /**
     * Level keys live in Registries.DIMENSION and type keys in Registries.DIMENSION_TYPE. Each
     * pair differs only by the "_type" suffix, as in "new_overworld" and "new_overworld_type".
     */
    public static final ResourceKey<Level> NEW_OVERWORLD_LEVEL_KEY = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "new_overworld"));
    public static final ResourceKey<DimensionType> NEW_OVERWORLD_TYPE_KEY = ResourceKey.create(Registries.DIMENSION_TYPE,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "new_overworld_type"));

    public static final ResourceKey<Level> STALACTITE_DOME_KEY = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "stalactite_dome"));
    public static final ResourceKey<DimensionType> STALACTITE_DOME_TYPE_KEY = ResourceKey.create(Registries.DIMENSION_TYPE,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "stalactite_dome_type"));

    public static final ResourceKey<Level> ELITE_PLAIN_LEVEL_KEY = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "elite_plain"));
    public static final ResourceKey<DimensionType> ELITE_PLAIN_TYPE_KEY = ResourceKey.create(Registries.DIMENSION_TYPE,
            ResourceLocation.fromNamespaceAndPath("civilizationworld", "elite_plain_type"));
}
