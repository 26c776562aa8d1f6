/*
 * Builds a full-screen picker of morph forms, in two tabs, blocks and creatures, filtered by
 * unlocks and a search box. Each refresh collects every id of the current tab from the registries,
 * keeps only the unlocked ones that match the query, and sorts them by display name into the list
 * that rendering and clicks both index. Rendering lays out that list as a grid of square cells,
 * shifted by the scroll offset. Creature cells draw cached live entities, which tick while they
 * are visible. A click sends a morph request for the id in that cell and closes the screen.
 */
package com.mivobex.client;

import com.mivobex.MivobexMod;
import com.mivobex.data.MorphIds;
import com.mivobex.net.Payloads;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Morph selector: a scrolling grid of the unlocked blocks and creatures.
 * Blocks show their item, creatures show a live preview. The preview is an entity
 * created once per id and drawn like the player model in the inventory.
 */
public class MorphScreen extends Screen {

    /**
     * Side of a square cell in GUI pixels. It sets the column count, the row height, the scroll
     * range and the preview scale.
     */
    private static final int CELL = 44;
    /**
     * Static, so the cached previews outlive each screen instance until clearCaches runs.
     */
    private static final Map<String, LivingEntity> PREVIEWS = new HashMap<>();
    /**
     * Ids whose preview failed to be created or drawn. They are never tried again until
     * clearCaches runs.
     */
    private static final Set<String> BROKEN = new HashSet<>();

    private boolean blocksTab;
    private EditBox search;
    private List<String> shown = List.of();
    private int scroll;
    /**
     * Grid origin, width, height and column count. These are computed in init and used by drawing,
     * scrolling and click mapping.
     */
    private int gx, gy, gw, gh, cols;
    /**
     * Previews drawn in the most recent frame, rebuilt on every render so that tick animates only
     * on-screen entities.
     */
    private final List<LivingEntity> visible = new ArrayList<>();

    public MorphScreen() {
        super(Component.translatable("mivobex.screen.title"));
    }

    public static void clearCaches() {
        PREVIEWS.clear();
        BROKEN.clear();
    }

    @Override
    protected void init() {
        int cx = width / 2;
        addRenderableWidget(Button.builder(Component.translatable("mivobex.tab.mobs"),
                        b -> setTab(false)).bounds(cx - 155, 8, 70, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("mivobex.tab.blocks"),
                        b -> setTab(true)).bounds(cx - 80, 8, 70, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("mivobex.unmorph"),
                        b -> choose("")).bounds(cx + 85, 8, 70, 20).build());
        search = new EditBox(font, cx - 155, 32, 310, 18,
                Component.translatable("mivobex.search"));
        search.setHint(Component.translatable("mivobex.search"));
        // Each edit of the search text rebuilds the filtered list.
        search.setResponder(s -> refresh());
        addRenderableWidget(search);
        // For example, a width of 400 gives (400-30)/44 = 8 columns, gw = 352 and gx = 24, which
        // centres the grid. Very narrow screens still get one column.
        cols = Math.max(1, (width - 30) / CELL);
        gw = cols * CELL;
        gx = (width - gw) / 2;
        gy = 56;
        gh = height - gy - 12;
        refresh();
    }

    private void setTab(boolean blocks) {
        blocksTab = blocks;
        scroll = 0;
        refresh();
    }

    /** Creative players see everything; everyone else only what they unlocked. */
    private boolean unlocked(String id) {
        var p = Minecraft.getInstance().player;
        if (p != null && p.isCreative()) return true;
        return com.mivobex.net.ClientMorphs.UNLOCKS.contains(id);
    }

    /** Every morphable id of the current tab, read from the registries. */
    private List<String> all() {
        List<String> out = new ArrayList<>();
        if (blocksTab) {
            for (net.minecraft.world.level.block.Block b : net.minecraft.core.registries.BuiltInRegistries.BLOCK) {
                // Blocks without an item are left out, because their cells are drawn as item
                // stacks.
                if (b.asItem() != net.minecraft.world.item.Items.AIR) out.add(MorphIds.block(b));
            }
        } else {
            for (EntityType<?> t : net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE) {
                // The player type is skipped. Types without default attributes are skipped too,
                // which keeps mostly living creatures here, since preview needs a LivingEntity.
                if (t == EntityTypes.PLAYER || !DefaultAttributes.hasSupplier(t)) continue;
                out.add(MorphIds.entity(t));
            }
        }
        return out;
    }

    private Component nameOf(String id) {
        if (MorphIds.isBlock(id)) return MorphIds.blockOf(id).getName();
        return MorphIds.entityType(id).getDescription();
    }

    private void refresh() {
        // Before init creates the box, the query is empty. The query matches case-insensitively
        // against either the raw id or the displayed name.
        String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT).trim();
        List<String> out = new ArrayList<>();
        for (String id : all()) {
            if (!unlocked(id)) continue;
            if (!q.isEmpty() && !id.contains(q)
                    && !nameOf(id).getString().toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(id);
        }
        // The sort is by localized name, ignoring case, so the order follows what the player
        // reads, not the id.
        out.sort((a, b) -> nameOf(a).getString().compareToIgnoreCase(nameOf(b).getString()));
        shown = out;
        clampScroll();
    }

    private int maxScroll() {
        // This is ceiling division. For example, 17 ids in 8 columns give 3 rows, or 132 px. With
        // gh = 100, the maximum scroll is 32.
        int rows = (shown.size() + cols - 1) / cols;
        return Math.max(0, rows * CELL - gh);
    }

    private void clampScroll() {
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
    }

    /**
     * The unmorph button passes an empty id here. The screen closes right after the request is
     * sent.
     */
    private void choose(String id) {
        ClientPacketDistributor.sendToServer(new Payloads.MorphRequest(id));
        onClose();
    }

    private LivingEntity preview(String id) {
        // With no level there is nothing to create the entity in, so the cell stays empty.
        if (BROKEN.contains(id) || minecraft.level == null) return null;
        LivingEntity e = PREVIEWS.get(id);
        if (e == null) {
            try {
                Entity raw = MorphIds.entityType(id).create(minecraft.level,
                        new net.minecraft.world.entity.EntitySpawnRequest(
                                net.minecraft.world.entity.EntitySpawnReason.LOAD, true));
                e = (raw instanceof LivingEntity le) ? le : null;
            } catch (RuntimeException ex) {
                e = null;
            }
            if (e == null) {
                BROKEN.add(id);
                return null;
            }
            e.noPhysics = true;
            e.setNoGravity(true);
            // Each new preview gets a distinct negative id (-1,000,000, then -1,000,001, and so
            // on), since entries are only added until the whole map is cleared.
            e.setId(-1_000_000 - PREVIEWS.size());
            PREVIEWS.put(id, e);
        }
        return e;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
        super.extractRenderState(g, mx, my, pt);
        // An empty result means the player has no current form, and only then is the current-form
        // label skipped.
        String cur = com.mivobex.net.ClientMorphs.of(minecraft.player.getUUID());
        g.text(font, Component.translatable("mivobex.count", shown.size()), gx, gy - 9, 0xFFA0A0A0, false);
        if (!cur.isEmpty()) {
            Component c = Component.translatable("mivobex.current", nameOf(cur));
            g.text(font, c, gx + gw - 140, gy - 9, 0xFFFFFF55, false);
        }
        // The scissor clips cells that are partly scrolled above or below the grid.
        g.enableScissor(gx, gy, gx + gw, gy + gh);
        visible.clear();
        String hover = null;
        for (int i = 0; i < shown.size(); i++) {
            int x = gx + (i % cols) * CELL;
            // For example, index 9 with 8 columns sits in column 1, row 1, at y = gy + 44 -
            // scroll.
            int y = gy + (i / cols) * CELL - scroll;
            // Cells lying wholly outside the visible band are skipped, both for drawing and for
            // the hover test.
            if (y + CELL < gy || y > gy + gh) continue;
            String id = shown.get(i);
            // The grid-bounds check stops a clipped, invisible part of a cell from showing a
            // hover.
            boolean over = mx >= x && mx < x + CELL && my >= y && my < y + CELL
                    && my >= gy && my < gy + gh;
            g.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1,
                    id.equals(cur) ? 0x80_FFFF55 : over ? 0x80_FFFFFF : 0x60_000000);
            if (over) hover = id;
            if (MorphIds.isBlock(id)) {
                g.pose().pushMatrix();
                g.pose().translate(x + 10f, y + 10f);
                g.pose().scale(1.5f, 1.5f);
                g.item(new ItemStack(MorphIds.blockOf(id)), 0, 0);
                g.pose().popMatrix();
            } else {
                LivingEntity e = preview(id);
                if (e != null) {
                    visible.add(e);
                    // The largest box dimension sets the scale. A 1.8-tall mob gets 44*0.62/1.8,
                    // which truncates to 15. Very large mobs fall back to 1.
                    float size = Math.max(e.getBbHeight(), e.getBbWidth());
                    int scale = Math.max(1, (int) (CELL * 0.62f / size));
                    try {
                        InventoryScreen.extractEntityInInventoryFollowsMouse(g, x, y, x + CELL, y + CELL,
                                scale, 0.0625f, mx, my, e);
                    } catch (RuntimeException ex) {
                        // The entity was already added to visible, but from the next frame preview
                        // returns null for this id.
                        BROKEN.add(id);
                        MivobexMod.LOGGER.warn("preview failed for {}: {}", id, ex.toString());
                    }
                }
            }
        }
        g.disableScissor();
        if (hover != null) {
            g.setTooltipForNextFrame(font, nameOf(hover), mx, my);
        }
    }

    @Override
    public void tick() {
        // ticking the visible previews animates them
        for (LivingEntity e : visible) {
            try {
                e.tick();
            } catch (RuntimeException ex) {
                // a preview that fails to tick is simply not animated
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons and the search box get the click first.
        if (super.mouseClicked(event, doubleClick)) return true;
        double mx = event.x(), my = event.y();
        if (mx < gx || mx >= gx + gw || my < gy || my >= gy + gh) return false;
        int col = (int) ((mx - gx) / CELL);
        // The scroll offset is added back, so the row index is in list space. For example, my = gy
        // + 10 with scroll 40 gives row 1.
        int row = (int) ((my - gy + scroll) / CELL);
        int i = row * cols + col;
        if (col >= cols || i < 0 || i >= shown.size()) return false;
        choose(shown.get(i));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // One wheel notch (dy = 1) moves the view 20 px toward the top.
        scroll -= (int) (dy * 20.0);
        clampScroll();
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The open key also closes the menu, but not while the search box has focus, so its letter
        // can still be typed.
        if (!search.isFocused() && Keys.OPEN.matches(event)) {
            onClose();
            return true;
        }
        if (event.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // The menu does not pause the game.
        return false;
    }
}
