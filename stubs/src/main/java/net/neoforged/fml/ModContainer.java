// Stand-in for NeoForge: one loaded mod, with its bus, its extension points and its configs.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path root;
    private final IEventBus eventBus;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, Path root, IEventBus eventBus) {
        this.modId = modId;
        this.root = root;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    /** The folder or jar that holds the mod's classes and data. */
    public Path getRoot() {
        return root;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getExtensionPoint(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return configs;
    }
}
