// Stand-in for Minecraft: a player, with the stack in its main hand and its game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean creative;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public boolean isCreative() {
        return creative;
    }

    @Override
    public String toString() {
        return name;
    }
}
