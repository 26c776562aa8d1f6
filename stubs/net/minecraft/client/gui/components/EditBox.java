// Stand-in for the game's EditBox: takes typed text and tells its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder = s -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean charTyped(char c) {
        // Every character is appended here, with no length limit and no check that the box is
        // editable, unlike the game's EditBox.
        value += c;
        responder.accept(value);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        message = value.isEmpty() && hint != null ? hint : Component.literal(value);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }
}
