// Stand-in for the loader's RenderGuiLayerEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

/**
 * Only Post here; the loader's event also has a cancellable Pre.
 */
public abstract class RenderGuiLayerEvent extends Event {
    private final Identifier name;
    private final GuiGraphicsExtractor graphics;

    protected RenderGuiLayerEvent(Identifier name, GuiGraphicsExtractor graphics) {
        this.name = name;
        this.graphics = graphics;
    }

    public Identifier getName() {
        return name;
    }

    public GuiGraphicsExtractor getGuiGraphics() {
        return graphics;
    }

    public static class Post extends RenderGuiLayerEvent {
        public Post(Identifier name, GuiGraphicsExtractor graphics) {
            super(name, graphics);
        }
    }
}
