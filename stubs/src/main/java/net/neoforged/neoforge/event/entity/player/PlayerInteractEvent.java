// Stand-in for NeoForge: posted on the game bus when a player right-clicks a block with the main hand.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    private final Direction face;

    protected PlayerInteractEvent(Player player, BlockPos pos, Direction face) {
        this.player = player;
        this.pos = pos;
        this.face = face;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.level();
    }

    /**
     * This always gives the main-hand stack; NeoForge gives the stack in the hand the event was
     * fired for.
     */
    public ItemStack getItemStack() {
        return player.mainHand;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getFace() {
        return face;
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickBlock(Player player, BlockPos pos, Direction face) {
            super(player, pos, face);
        }
    }
}
