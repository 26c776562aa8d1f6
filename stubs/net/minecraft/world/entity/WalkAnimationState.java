// Stand-in for the game's WalkAnimationState: a speed easing toward the target one.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void update(float target, float factor, float scale) {
        // scale is ignored here and no position advances.
        speed += (target - speed) * factor;
    }

    public float speed() {
        return speed;
    }
}
