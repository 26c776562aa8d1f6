// Stand-in for the game's GuiGraphicsExtractor: keeps the text, fills, items and entities drawn, and the tooltip.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public record Drawn<T>(T what, int x, int y) {
    }

    public final List<Drawn<String>> texts = new ArrayList<>();
    public final List<Drawn<Integer>> fills = new ArrayList<>();
    public final List<Drawn<ItemStack>> items = new ArrayList<>();
    public final List<Drawn<LivingEntity>> entities = new ArrayList<>();
    public Component tooltip;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Only the colour and the top-left corner are kept; the far corner is dropped.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Drawn<>(color, x1, y1));
    }

    /**
     * Unlike item, text and fills keep the coordinates given, without the pose the game applies to
     * them.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Drawn<>(text.getString(), x, y));
    }

    /** Kept at its place on the screen, after the pose. */
    public void item(ItemStack stack, int x, int y) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        items.add(new Drawn<>(stack, Math.round(at.x), Math.round(at.y)));
    }

    public void entity(LivingEntity entity, int x, int y) {
        entities.add(new Drawn<>(entity, x, y));
    }

    /**
     * Does nothing here, so nothing is clipped; the game limits later drawing to this rectangle
     * until disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltip = text;
    }
}
