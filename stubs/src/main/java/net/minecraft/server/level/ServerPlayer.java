// Stand-in for Minecraft: a player on the server, who uses items on blocks and moves between levels.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        level.players().add(this);
    }

    /** A right-click on a block face: the event first, then, unless it was canceled, the held item's own use. */
    public void useItemOn(BlockPos pos, Direction face) {
        ItemStack stack = mainHand;
        if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, pos, face)).isCanceled()) {
            stack.getItem().useOn(level, this, pos, face, stack);
        }
    }

    public void teleportTo(ServerLevel newLevel, Vec3 pos) {
        ((ServerLevel) level).players().remove(this);
        level = newLevel;
        newLevel.players().add(this);
        setPos(pos.x(), pos.y(), pos.z());
    }

    public void changeDimension(DimensionTransition transition) {
        teleportTo(transition.newLevel(), transition.pos());
        transition.postDimensionTransition().onTransition(this);
    }
}
