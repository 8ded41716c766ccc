// Stand-in for NeoForge: a config's values by path, read live from the loaded file; a value missing or out of range gives its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private UnmodifiableConfig config;

    public void acceptConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * The comment is dropped here; NeoForge writes it above the next value in the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            return value;
        }

        private List<String> pathOf(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return full;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(spec, pathOf(key), defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(spec, pathOf(key), defaultValue, o -> o instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(spec, pathOf(key), defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(spec, pathOf(key), defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Before acceptConfig, or when the entry is absent or fails its check, this returns the
         * default; NeoForge throws IllegalStateException if a value is read before its config is
         * loaded.
         */
        public T get() {
            Object raw = spec.config == null ? null : spec.config.get(path);
            return raw != null && validator.test(raw) ? convert(raw) : defaultValue;
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, boolean defaultValue) {
            super(spec, path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, List<String> path, int defaultValue, Predicate<Object> validator) {
            super(spec, path, defaultValue, validator);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, List<String> path, double defaultValue, Predicate<Object> validator) {
            super(spec, path, defaultValue, validator);
        }

        @Override
        protected Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
