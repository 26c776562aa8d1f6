// Stand-in for the game's Gui: the open screen and whether the HUD is hidden.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static class Hud {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }

    public final Hud hud = new Hud();
    /**
     * Fixed at 480 by 270, while the game sizes screens from the window's scaled size.
     */
    public int width = 480;
    public int height = 270;
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, width, height);
    }
}
