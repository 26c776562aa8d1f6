// Stand-in for the game's InventoryScreen: draws a living entity into a box of the GUI.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // Only records the corner; nothing follows the mouse.
        g.entity(entity, x1, y1);
    }

    private InventoryScreen() {
    }
}
