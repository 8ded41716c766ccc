/*
 * Checks which right-clicks light a portal: a gold column with diamond corners lit by an iron
 * ingot, and blackstone, sandstone and stone frames lit by a gold ingot, a stick and flint and
 * steel. Each case builds in the overworld with Host, uses an item on a frame block's face, and
 * reads back block states with their axis and the stack left in hand. Config is reset after each
 * test.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

class PortalIgnitionTest {
    private final MinecraftServer server = Host.server();
    private final ServerLevel overworld = server.overworld();
    private final ServerPlayer player = new ServerPlayer(overworld, "Steve");

    @AfterEach
    void defaults() {
        Host.config("");
    }

    @Test
    void totemColumnTurnsItsCornerBlocksIntoPortal() {
        BlockPos bottom = new BlockPos(0, -60, 0);
        Host.column(overworld, bottom, "minecraft:gold_block", "minecraft:diamond_block");
        // The ingot goes on the north face of the top gold block, so a side face lights the column
        // too. Both diamonds become portal, the gold ends stay, and by default the ingot is kept.
        Host.use(player, "minecraft:iron_ingot", 1, bottom.above(3), Direction.NORTH);
        assertEquals("civilizationworld:new_overworld_portal[axis=x]", Host.block(overworld, bottom.above(1)));
        assertEquals("civilizationworld:new_overworld_portal[axis=x]", Host.block(overworld, bottom.above(2)));
        assertEquals("minecraft:gold_block", Host.block(overworld, bottom.above(3)));
        assertEquals(1, player.mainHand.getCount());
    }

    @Test
    void eachFrameFillsWithItsDimensionsPortalAlongTheFrame() {
        String[][] kinds = {
                {"minecraft:blackstone", "minecraft:gold_ingot", "civilizationworld:stalactite_portal"},
                {"minecraft:sandstone", "minecraft:stick", "civilizationworld:sunken_sands_portal"},
                {"minecraft:stone", "minecraft:flint_and_steel", "civilizationworld:elite_plain_portal"}};
        for (int i = 0; i < kinds.length; i++) {
            // Frames are 4 blocks wide and 5 high, placed 10 apart along x, with the second row at
            // z 10, so no two frames touch.
            BlockPos alongX = new BlockPos(10 * i, -60, 0);
            Host.frame(overworld, kinds[i][0], alongX, Direction.EAST, 2, 3);
            Host.use(player, kinds[i][1], 1, alongX.east(), Direction.UP);
            BlockPos alongZ = new BlockPos(10 * i, -60, 10);
            Host.frame(overworld, kinds[i][0], alongZ, Direction.SOUTH, 2, 3);
            Host.use(player, kinds[i][1], 1, alongZ.south(), Direction.UP);
            for (int w = 1; w <= 2; w++) {
                for (int h = 1; h <= 3; h++) {
                    // A frame running east fills with axis=x; one running south fills with axis=z.
                    assertEquals(kinds[i][2] + "[axis=x]", Host.block(overworld, alongX.relative(Direction.EAST, w).above(h)));
                    assertEquals(kinds[i][2] + "[axis=z]", Host.block(overworld, alongZ.relative(Direction.SOUTH, w).above(h)));
                }
            }
        }
    }

    @Test
    void wrongItemBrokenFrameBlockedOrOversizedInsideLightNothing() {
        BlockPos column = new BlockPos(0, -60, 0);
        Host.column(overworld, column, "minecraft:gold_block", "minecraft:diamond_block");
        // The gold ingot lights blackstone frames, not the column, so the column stays diamond.
        Host.use(player, "minecraft:gold_ingot", 1, column, Direction.NORTH);
        assertEquals("minecraft:diamond_block", Host.block(overworld, column.above(1)));

        BlockPos broken = new BlockPos(10, -60, 0);
        Host.frame(overworld, "minecraft:blackstone", broken, Direction.EAST, 2, 3);
        // broken.above(2) is the left side block at height 2, which leaves a gap in the ring.
        Host.set(overworld, broken.above(2), "minecraft:air");
        Host.use(player, "minecraft:gold_ingot", 1, broken.east(), Direction.UP);
        assertEquals("minecraft:air", Host.block(overworld, broken.east().above()));

        BlockPos blocked = new BlockPos(20, -60, 0);
        Host.frame(overworld, "minecraft:blackstone", blocked, Direction.EAST, 2, 3);
        // The dirt fills the top right inside cell. The first inside cell must still be air, so a
        // blocked inside is not filled partly.
        Host.set(overworld, blocked.relative(Direction.EAST, 2).above(3), "minecraft:dirt");
        Host.use(player, "minecraft:gold_ingot", 1, blocked.east(), Direction.UP);
        assertEquals("minecraft:air", Host.block(overworld, blocked.east().above()));

        // The inside may be 2 to 21 wide and 3 to 21 high.
        int[][] sizes = {{1, 3, 0}, {2, 2, 0}, {22, 3, 0}, {21, 21, 1}};
        // Each row is width, height and whether the first inside cell should become portal. The
        // first three rows each miss a limit by one; 21 by 21 lights.
        for (int[] size : sizes) {
            BlockPos corner = new BlockPos(0, -60, 20);
            Host.frame(overworld, "minecraft:blackstone", corner, Direction.EAST, size[0], size[1]);
            Host.use(player, "minecraft:gold_ingot", 1, corner.east(), Direction.UP);
            assertEquals(size[2] == 1 ? "civilizationworld:stalactite_portal[axis=x]" : "minecraft:air",
                    Host.block(overworld, corner.east().above()), size[0] + "x" + size[1]);
            // Every size reuses the same corner, so the whole frame area, portal included, is
            // cleared before the next size is built.
            for (int w = 0; w <= size[0] + 1; w++) {
                for (int h = 0; h <= size[1] + 1; h++) Host.set(overworld, corner.relative(Direction.EAST, w).above(h), "minecraft:air");
            }
        }
    }

    @Test
    void igniterIsUsedUpOnlyWhenConfiguredAndNotInCreative() {
        // Only the stalactite dome uses up its igniter, the gold ingot.
        Host.config("""
                [PortalSettings.civilizationworld_stalactite_dome]
                consumeIgniter = true
                """);
        BlockPos survival = new BlockPos(0, -60, 0);
        Host.frame(overworld, "minecraft:blackstone", survival, Direction.EAST, 2, 3);
        Host.use(player, "minecraft:gold_ingot", 3, survival.east(), Direction.UP);
        // In survival one ingot of three is used up.
        assertEquals(2, player.mainHand.getCount());

        player.creative = true;
        BlockPos creative = new BlockPos(10, -60, 0);
        Host.frame(overworld, "minecraft:blackstone", creative, Direction.EAST, 2, 3);
        Host.use(player, "minecraft:gold_ingot", 3, creative.east(), Direction.UP);
        // In creative the stack stays at 3, but the portal still lights.
        assertEquals(3, player.mainHand.getCount());
        assertEquals("civilizationworld:stalactite_portal[axis=x]", Host.block(overworld, creative.east().above()));
    }

    @Test
    void portalItemPlacesItsBlockWhenNothingIsLit() {
        BlockPos stone = new BlockPos(0, -60, 0);
        Host.set(overworld, stone, "minecraft:stone");
        // With no frame around, the portal item places its own block on top of the stone with axis
        // x, and the single item is used up.
        Host.use(player, "civilizationworld:elite_plain_portal", 1, stone, Direction.UP);
        assertEquals("civilizationworld:elite_plain_portal[axis=x]", Host.block(overworld, stone.above()));
        assertEquals(0, player.mainHand.getCount());
    }
}
