// Stand-in for the game's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_R = 82, KEY_Y = 89, KEY_LBRACKET = 91, KEY_RBRACKET = 93, KEY_ESCAPE = 256;
    public enum Type { KEYBOARD }

    private InputConstants() {
    }
}
