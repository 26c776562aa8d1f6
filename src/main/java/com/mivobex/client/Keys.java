/*
 * Declares the mod's four keyboard mappings, all under one shared category, with fixed default
 * keys. Other client code compares input events against these mappings; the menu screen, for
 * instance, closes on a match with OPEN.
 */
package com.mivobex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/** Keybindings of the mod. */
public final class Keys {

    /**
     * One category identifier groups all four mappings together in the controls list.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("mivobex", "main"));

    /**
     * Defaults are GLFW key codes. Players can rebind them, so callers should test the
     * mapping, not the number.
     */
    public static final KeyMapping OPEN = new KeyMapping(
            "key.mivobex.open_menu",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_Y,
            CATEGORY);
    public static final KeyMapping ABILITY = new KeyMapping(
            "key.mivobex.ability",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_R,
            CATEGORY);
    public static final KeyMapping PREV = new KeyMapping(
            "key.mivobex.prev_ability",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_LBRACKET,
            CATEGORY);
    public static final KeyMapping NEXT = new KeyMapping(
            "key.mivobex.next_ability",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_RBRACKET,
            CATEGORY);

    /**
     * The private constructor stops instantiation, because the class only holds the static
     * mappings.
     */
    private Keys() {
    }
}
