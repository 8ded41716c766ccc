// Stand-in for Minecraft's server: a flat overworld, one level per dimension file of the loaded mods, and the tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private long gameTime;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionType(false, -64, 384),
                List.of(block("minecraft:bedrock"), block("minecraft:dirt"), block("minecraft:dirt"), block("minecraft:grass_block"))));
        for (ModContainer mod : ModLoader.getMods()) {
            Path data = mod.getRoot().resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data, 3)) {
                files.filter(f -> f.getParent().getFileName().toString().equals("dimension") && f.toString().endsWith(".json"))
                        .forEach(f -> addDimension(data, f));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A data/<ns>/dimension/<name>.json with a minecraft:flat generator, and the dimension_type that it names. */
    private void addDimension(Path data, Path file) {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(
                file.getParent().getParent().getFileName().toString(), file.getFileName().toString().replace(".json", "")));
        JsonObject dimension = read(file);
        ResourceLocation typeId = ResourceLocation.parse(dimension.get("type").getAsString());
        JsonObject type = read(data.resolve(typeId.namespace()).resolve("dimension_type").resolve(typeId.path() + ".json"));
        List<Block> layers = new ArrayList<>();
        for (JsonElement layer : dimension.getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")) {
            Block block = block(layer.getAsJsonObject().get("block").getAsString());
            for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block);
        }
        levels.put(key, new ServerLevel(this, key, new DimensionType(type.get("has_ceiling").getAsBoolean(),
                type.get("min_y").getAsInt(), type.get("height").getAsInt()), layers));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public long getGameTime() {
        return gameTime;
    }

    /** One tick: the game time goes on, then each level ticks and each player's box touches the blocks it overlaps. */
    public void tick() {
        gameTime++;
        for (ServerLevel level : levels.values()) {
            // Only the Pre event is posted and no entity ticks, whereas Minecraft ticks each
            // entity and NeoForge also posts LevelTickEvent.Post.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            for (ServerPlayer player : List.copyOf(level.players())) {
                double x = player.position().x(), y = player.position().y(), z = player.position().z();
                for (int bx = (int) Math.floor(x - 0.3); bx < x + 0.3; bx++) {
                    for (int by = (int) Math.floor(y); by < y + 1.8; by++) {
                        for (int bz = (int) Math.floor(z - 0.3); bz < z + 0.3; bz++) {
                            BlockPos pos = new BlockPos(bx, by, bz);
                            BlockState state = level.getBlockState(pos);
                            if (player.level() == level) state.getBlock().entityInside(state, level, pos, player);
                        }
                    }
                }
            }
        }
    }
}
