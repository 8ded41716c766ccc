// Stand-in for Minecraft: named values kept with an entity.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, Integer> ints = new TreeMap<>();

    public void putInt(String key, int value) {
        ints.put(key, value);
    }

    public int getInt(String key) {
        return ints.getOrDefault(key, 0);
    }

    @Override
    public String toString() {
        return ints.toString();
    }
}
