// Stand-in for Minecraft: a count of one item; an empty stack holds air.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return count <= 0 ? Items.AIR : item;
    }

    public int getCount() {
        return Math.max(count, 0);
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
