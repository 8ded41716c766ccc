// Stand-in for NeoForge: the generic config screen; it prints each entry of the mod's configs.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }

    @Override
    public void init() {
        mod.getConfigs().forEach((type, spec) -> spec.getValues().forEach(value -> {
            int last = value.getPath().size() - 1;
            System.out.println(type + " [" + String.join(".", value.getPath().subList(0, last)) + "] "
                    + value.getPath().get(last) + " = " + value.get());
        }));
    }
}
