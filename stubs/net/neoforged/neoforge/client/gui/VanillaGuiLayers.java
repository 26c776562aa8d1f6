// Stand-in for the loader's VanillaGuiLayers.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/**
 * Only HOTBAR here.
 */
public final class VanillaGuiLayers {
    public static final Identifier HOTBAR = Identifier.fromNamespaceAndPath("minecraft", "hotbar");

    private VanillaGuiLayers() {
    }
}
