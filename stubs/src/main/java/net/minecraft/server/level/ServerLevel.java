// Stand-in for Minecraft: a level on the server, with its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Adds only a player list; Minecraft's ServerLevel also manages chunks and saving.
 */
public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, List<Block> layers) {
        super(server, dimension, dimensionType, layers);
    }

    public List<ServerPlayer> players() {
        return players;
    }
}
