// Stand-in for the game's WalkAnimationState: a speed easing toward the target.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float target, float factor, float scale) {
        speed += (target - speed) * factor;
        position += speed * scale;
    }

    public float speed() {
        return speed;
    }
}
