/*
 * Checks travel through lit portals. One tick in a portal moves a player to that portal's
 * dimension, standing in a portal built there; a return trip follows after a wait, and a later
 * trip reuses the built portal. stepIntoPortal lights a portal in the overworld and puts a new
 * player inside. Tests then tick the server and read the player's level and the block at their
 * feet.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenbevio.civilizationworld.util.PortalManager;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

class PortalTravelTest {
    private final MinecraftServer server = Host.server();
    private final ServerLevel overworld = server.overworld();

    /** Lights a portal of the frame and igniter in the overworld and puts a player in its second row. */
    private ServerPlayer stepIntoPortal(int x, String frame, String igniter) {
        ServerPlayer player = new ServerPlayer(overworld, "Steve");
        BlockPos bottom = new BlockPos(x, -60, 0);
        if (frame.equals("minecraft:gold_block")) {
            Host.column(overworld, bottom, frame, "minecraft:diamond_block");
        } else {
            Host.frame(overworld, frame, bottom, Direction.EAST, 2, 3);
            // For a frame, bottom moves to the bottom frame block under the first inside column,
            // so the click and the player position line up with the inside.
            bottom = bottom.east();
        }
        Host.use(player, igniter, 1, bottom, Direction.UP);
        // bottom.above(2) is the upper diamond cell of a column, or the second inside row of a
        // frame.
        player.teleportTo(overworld, bottom.above(2).getBottomCenter());
        return player;
    }

    private static String dimension(ServerPlayer player) {
        return player.level().dimension().location().toString();
    }

    private static String blockAt(ServerPlayer player) {
        return player.level().getBlockState(player.blockPosition()).getBlock().toString();
    }

    @Test
    void eachPortalLeadsIntoAPortalBuiltOnItsDimensionsSurface() {
        String[][] kinds = {
                {"minecraft:gold_block", "minecraft:iron_ingot", "new_overworld", "civilizationworld:new_overworld_portal"},
                {"minecraft:blackstone", "minecraft:gold_ingot", "stalactite_dome", "civilizationworld:stalactite_portal"},
                {"minecraft:sandstone", "minecraft:stick", "sunken_sands", "civilizationworld:sunken_sands_portal"},
                {"minecraft:stone", "minecraft:flint_and_steel", "elite_plain", "civilizationworld:elite_plain_portal"}};
        for (int i = 0; i < kinds.length; i++) {
            ServerPlayer player = stepIntoPortal(10 * i, kinds[i][0], kinds[i][1]);
            // A single tick is enough for the first trip.
            server.tick();
            assertEquals("civilizationworld:" + kinds[i][2], dimension(player));
            assertEquals(kinds[i][3], blockAt(player));
            // On the surface at y 64, or on the stalactite dome's floor under its roof.
            assertEquals(65, player.blockPosition().getY(), kinds[i][2]);
        }
    }

    @Test
    void returnTripAfterTheCooldownAndTheNextTripReusesTheBuiltPortal() {
        ServerPlayer player = stepIntoPortal(0, "minecraft:blackstone", "minecraft:gold_ingot");
        server.tick();
        ServerLevel dome = Host.level(server, "civilizationworld:stalactite_dome");
        assertEquals(dome, player.level());

        server.tick();
        // Counting the tick above, 99 ticks after arrival the player is still in the dome, and the
        // 100th tick sends them back.
        for (int i = 0; i < 98; i++) server.tick();
        assertEquals(dome, player.level());
        server.tick();
        assertEquals(overworld, player.level());
        assertEquals("civilizationworld:stalactite_portal", blockAt(player));
        Vec3 back = player.position();
        // They return into the overworld portal's first inside row at y -59, centred on the frame
        // at z 0.5.
        assertEquals(-59, back.y());
        assertEquals(0.5, back.z());

        // A further 100 ticks send them to the dome again.
        for (int i = 0; i < 100; i++) server.tick();
        assertEquals(dome, player.level());
        int portalBlocks = 0;
        for (int x = -70; x <= 70; x++) {
            for (int y = 60; y <= 70; y++) {
                for (int z = -70; z <= 70; z++) {
                    if (blockAt(dome, x, y, z).equals("civilizationworld:stalactite_portal")) portalBlocks++;
                }
            }
        }
        // Six portal blocks in the scanned box make one 2 by 3 inside, so the second trip built no
        // further portal there.
        assertEquals(6, portalBlocks);
    }

    @Test
    void findNearestPortalFindsAnElitePlainPortal() {
        ServerPlayer player = stepIntoPortal(0, "minecraft:stone", "minecraft:flint_and_steel");
        // The player stands inside the portal, so a radius of 16 around their block reaches it.
        BlockPos found = PortalManager.findNearestPortal(overworld, player.blockPosition(), 16);
        assertEquals("civilizationworld:elite_plain_portal", blockAt(overworld, found.getX(), found.getY(), found.getZ()));
    }

    private static String blockAt(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock().toString();
    }
}
