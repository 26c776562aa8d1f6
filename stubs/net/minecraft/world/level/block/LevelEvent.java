// Stand-in for the game's LevelEvent.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;

    private LevelEvent() {
    }
}
