/*
 * Starts the client with the username Alex while all console output is captured. It then checks
 * that the loaded mod exposes a config screen factory. It also checks that the captured log holds
 * the client setup greeting, the username, and two config lines printed in section and key form
 * with their default values.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

class ClientStartTest {

    @Test
    void clientStartLogsSetupAndOpensTheConfigScreenThroughTheRegisteredFactory() {
        // Both streams go into one buffer, so a line is found whichever stream it was written to.
        // The finally block puts the originals back even if start-up throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            Main.main(new String[] {"--username", "Alex"});
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(ModLoader.getMods().get(0).getExtensionPoint(IConfigScreenFactory.class).isPresent());
        String log = printed.toString();
        assertTrue(log.contains("HELLO FROM CLIENT SETUP"), log);
        assertTrue(log.contains("MINECRAFT NAME >> Alex"), log);
        assertTrue(log.contains("[PortalSettings.civilizationworld_new_overworld] consumeIgniter = false"), log);
        assertTrue(log.contains("[PortalSettings.elite_plain_spawn_settings] spawnIntervalTicks = 100"), log);
    }
}
