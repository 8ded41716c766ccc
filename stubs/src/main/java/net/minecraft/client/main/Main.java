// Stand-in for Minecraft's client start: loads the mod for the client, runs client setup, then opens each mod's config screen as the mods list's Config button does.
package net.minecraft.client.main;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Main {
    public static void main(String[] args) {
        int named = Arrays.asList(args).indexOf("--username");
        new Minecraft(new User(named >= 0 ? args[named + 1] : "Player"));
        for (ModContainer mod : ModLoader.load(Dist.CLIENT)) {
            mod.getEventBus().post(new FMLClientSetupEvent());
            mod.getExtensionPoint(IConfigScreenFactory.class).ifPresent(factory -> factory.createScreen(mod, null).init());
        }
    }
}
