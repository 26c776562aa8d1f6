// Stand-in for the game's Screen: sized and initialised when set on the Gui; its widgets take clicks, and the
// focused one takes keys and typed characters.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    /**
     * The title is dropped here; the game's Screen keeps it and getTitle returns it.
     */
    protected Screen(Component title) {
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : children) w.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget w : children) {
            if (w.mouseClicked(event)) {
                children.forEach(other -> other.setFocused(other == w));
                return true;
            }
        }
        children.forEach(w -> w.setFocused(false));
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    private AbstractWidget focused() {
        return children.stream().filter(AbstractWidget::isFocused).findFirst().orElse(null);
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape and Tab are not handled here; the game's Screen closes on Escape and moves focus
        // with Tab.
        return focused() != null && focused().keyPressed(event);
    }

    public boolean charTyped(char c) {
        return focused() != null && focused().charTyped(c);
    }

    public void tick() {
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
