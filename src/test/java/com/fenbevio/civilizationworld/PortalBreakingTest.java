/*
 * Checks when a lit portal clears. Removing part of its frame empties the whole inside, while
 * placing a block next to a portal block leaves it lit. One case uses a sandstone frame lit with a
 * stick, the other a gold and diamond column lit with an iron ingot.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

class PortalBreakingTest {
    private final ServerLevel overworld = Host.server().overworld();
    private final ServerPlayer player = new ServerPlayer(overworld, "Steve");

    @Test
    void frameSheetClearsWhenASideFrameBlockGoesButNotForABlockInFront() {
        BlockPos corner = new BlockPos(0, -60, 0);
        Host.frame(overworld, "minecraft:sandstone", corner, Direction.EAST, 3, 4);
        // The stick is used on the top face of the bottom frame block right of the corner, which
        // lights the 3 by 4 inside.
        Host.use(player, "minecraft:stick", 1, corner.east(), Direction.UP);
        Host.set(overworld, corner.east().above(2).north(), "minecraft:dirt");
        assertEquals("civilizationworld:sunken_sands_portal[axis=x]", Host.block(overworld, corner.east().above(2)));

        // The right side of the frame sits at width + 1 = 4 from the corner. Removing its block at
        // height 1 must empty all 12 inside cells.
        Host.set(overworld, corner.relative(Direction.EAST, 4).above(1), "minecraft:air");
        for (int w = 1; w <= 3; w++) {
            for (int h = 1; h <= 4; h++) assertEquals("minecraft:air", Host.block(overworld, corner.relative(Direction.EAST, w).above(h)));
        }
    }

    @Test
    void columnClearsWhenItsTopGoesButNotForABlockBeside() {
        BlockPos bottom = new BlockPos(0, -60, 0);
        Host.column(overworld, bottom, "minecraft:gold_block", "minecraft:diamond_block");
        Host.use(player, "minecraft:iron_ingot", 1, bottom.above(3), Direction.UP);
        Host.set(overworld, bottom.above(1).east(), "minecraft:dirt");
        assertEquals("civilizationworld:new_overworld_portal[axis=x]", Host.block(overworld, bottom.above(1)));

        // Removing the top gold block clears both diamond cells that had turned to portal.
        Host.set(overworld, bottom.above(3), "minecraft:air");
        assertEquals("minecraft:air", Host.block(overworld, bottom.above(1)));
        assertEquals("minecraft:air", Host.block(overworld, bottom.above(2)));
    }
}
