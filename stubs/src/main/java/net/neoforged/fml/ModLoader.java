// Stand-in for NeoForge's loader: finds the mod on the classpath, constructs it, registers its subscribers, fills the registries and reads its config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final List<ModContainer> MODS = new ArrayList<>();

    public static List<ModContainer> getMods() {
        return MODS;
    }

    /** Loads every classpath root that holds META-INF/neoforge.mods.toml, then reads the configs from ./config. */
    public static List<ModContainer> load(Dist dist) {
        BuiltInRegistries.bootStrap();
        try {
            Enumeration<URL> descriptors = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (descriptors.hasMoreElements()) {
                URI uri = descriptors.nextElement().toURI();
                if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
                Path descriptor = Path.of(uri);
                Config toml = TomlFormat.instance().createParser().parse(Files.readString(descriptor));
                String modId = ((List<Config>) toml.get("mods")).get(0).get("modId");
                ModContainer container = new ModContainer(modId, descriptor.getParent().getParent(), BusBuilder.builder().build());
                List<Class<?>> classes = new ArrayList<>();
                try (Stream<Path> files = Files.walk(container.getRoot())) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = container.getRoot().relativize(file).toString().replace(".class", "").replace('/', '.');
                        if (!name.endsWith("-info")) classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                    }
                }
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && Arrays.asList(mod.dist()).contains(dist)) construct(type, container, dist);
                }
                for (Class<?> type : classes) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                        boolean modBus = Arrays.stream(type.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                                && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                        (modBus ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
                    }
                }
                // Only the block and item registries get a RegisterEvent, each posted once on this
                // mod's bus; NeoForge fires the event for every registry.
                container.getEventBus().post(new RegisterEvent(BuiltInRegistries.BLOCK));
                container.getEventBus().post(new RegisterEvent(BuiltInRegistries.ITEM));
                MODS.add(container);
                LOGGER.info("Loaded mod {} from {} for {}", modId, container.getRoot(), dist);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        loadConfigs(Path.of("config"));
        return MODS;
    }

    private static void construct(Class<?> type, ModContainer container, Dist dist) throws Exception {
        Constructor<?> constructor = type.getConstructors()[0];
        // Any parameter that is neither IEventBus nor ModContainer receives the Dist, whatever its
        // type, while NeoForge rejects a constructor parameter type it does not support.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : dist)
                .toArray();
        constructor.newInstance(args);
    }

    /** Reads each registered config from configDir/<modid>-<type>.toml; a missing file leaves every default. */
    public static void loadConfigs(Path configDir) {
        for (ModContainer mod : MODS) {
            // No file is ever written here and invalid entries stay in place; NeoForge creates a
            // missing file with defaults and corrects bad values on load.
            mod.getConfigs().forEach((type, spec) -> spec.acceptConfig(TomlFormat.instance().createParser().parse(
                    configDir.resolve(mod.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"), FileNotFoundAction.READ_NOTHING)));
        }
    }
}
