// Stand-in for Minecraft: a client screen; init runs when it opens.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public void init() {
    }
}
