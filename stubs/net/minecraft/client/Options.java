// Stand-in for the game's Options: the jump key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    /**
     * The game binds jump to space by default.
     */
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYBOARD, 44,
            new KeyMapping.Category(Identifier.fromNamespaceAndPath("minecraft", "movement")));
}
