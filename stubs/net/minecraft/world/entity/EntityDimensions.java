// Stand-in for the game's EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85f, false);
    }

    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85f, true);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(width, height, eyeHeight, fixed);
    }
}
