// Stand-in for the game's Mth.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private Mth() {
    }
}
