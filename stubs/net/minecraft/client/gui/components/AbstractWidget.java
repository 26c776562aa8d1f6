// Stand-in for the game's AbstractWidget: a box that takes clicks inside its bounds and draws its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean mouseClicked(MouseButtonEvent event) {
        // Only the bounds are checked here; the game also needs the widget active and visible and
        // the button valid.
        if (event.x() < x || event.x() >= x + width || event.y() < y || event.y() >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public boolean charTyped(char c) {
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.text(Minecraft.getInstance().font, message, x, y, 0xFFFFFFFF, true);
    }
}
