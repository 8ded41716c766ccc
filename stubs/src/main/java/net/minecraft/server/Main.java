// Stand-in for Minecraft's dedicated server start: loads the mod, puts one player in the overworld and runs console commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Unlike Minecraft's Main, which starts a full dedicated server with its saved world, this loads
 * the mods, builds the flat server and puts one player, named by --username or else Player, on top
 * of the overworld column at 0,0. It then runs one console command per line until stop or the end
 * of input, and prints each result or the exception that the command raised.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        int named = Arrays.asList(args).indexOf("--username");
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld(), named >= 0 ? args[named + 1] : "Player");
        player.setPos(0.5, server.overworld().getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        System.out.println("Server ready; levels: " + server.getAllLevels().stream().map(l -> l.dimension().location()).toList());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                System.out.println(run(server, player, line.trim().split("\\s+")));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static String run(MinecraftServer server, ServerPlayer player, String[] a) {
        Level level = player.level();
        switch (a[0]) {
            case "setblock":
                level.setBlockAndUpdate(pos(a), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[4])).defaultBlockState());
            case "block":
                return pos(a) + ": " + level.getBlockState(pos(a));
            case "give":
                player.mainHand = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1])), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                return "Main hand: " + player.mainHand;
            case "gamemode":
                player.creative = a[1].equals("creative");
                return "Game mode: " + (player.creative ? "creative" : "survival");
            case "use":
                player.useItemOn(pos(a), Direction.valueOf(a[4].toUpperCase(Locale.ROOT)));
                return "Used; main hand: " + player.mainHand;
            case "tp":
                ServerLevel target = a.length > 4 ? server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(a[4]))) : (ServerLevel) level;
                player.teleportTo(target, new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
            case "player":
                return player + " in " + player.level().dimension().location() + " at " + player.position() + ", main hand: " + player.mainHand
                        + (player.creative ? ", creative" : ", survival");
            case "tick":
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) server.tick();
                return "Game time: " + server.getGameTime();
            case "entities":
                StringBuilder list = new StringBuilder(level.getEntities().size() + " entities");
                for (Entity entity : level.getEntities()) list.append('\n').append(entity);
                return list.toString();
            default:
                return "Unknown command: " + a[0];
        }
    }
}
