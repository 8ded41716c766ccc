// Stand-in for Minecraft: entries by id; an unknown id gives the default entry where there is one, as air for blocks.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public ResourceLocation getKey(T value) {
        return ids.getOrDefault(value, defaultId);
    }
}
