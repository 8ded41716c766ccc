package com.fenbevio.civilizationworld;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Starts the mod on the stand-in server as its start command does (the mod is loaded once per
 * test class, each in its own JVM), and builds blocks in a level.
 */
final class Host {

    static MinecraftServer server() {
        if (ModLoader.getMods().isEmpty()) ModLoader.load(Dist.DEDICATED_SERVER);
        return new MinecraftServer();
    }

    static ServerLevel level(MinecraftServer server, String dimension) {
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)));
    }

    /** Reads the given text as config/civilizationworld-common.toml; an empty text restores the defaults. */
    static void config(String toml) {
        try {
            Path dir = Files.createTempDirectory("config");
            Files.writeString(dir.resolve("civilizationworld-common.toml"), toml);
            ModLoader.loadConfigs(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void set(Level level, BlockPos pos, String block) {
        level.setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block)).defaultBlockState());
    }

    /** Puts count of the item in the player's main hand and right-clicks that face of the block with it. */
    static void use(ServerPlayer player, String item, int count, BlockPos pos, Direction face) {
        player.mainHand = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)), count);
        player.useItemOn(pos, face);
    }

    static String block(Level level, BlockPos pos) {
        return level.getBlockState(pos).toString();
    }

    /** A ring of frame blocks around a width x height inside, from corner towards right and up. */
    static void frame(Level level, String frame, BlockPos corner, Direction right, int width, int height) {
        for (int w = 0; w <= width + 1; w++) {
            for (int h = 0; h <= height + 1; h++) {
                if (w == 0 || h == 0 || w == width + 1 || h == height + 1) set(level, corner.relative(right, w).above(h), frame);
            }
        }
    }

    /** Frame, corner, corner, frame from bottom upward. */
    static void column(Level level, BlockPos bottom, String frame, String corner) {
        set(level, bottom, frame);
        set(level, bottom.above(1), corner);
        set(level, bottom.above(2), corner);
        set(level, bottom.above(3), frame);
    }
}
