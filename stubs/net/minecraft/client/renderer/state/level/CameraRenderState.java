// Stand-in for the game's CameraRenderState.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

public class CameraRenderState {
    public Quaternionf orientation = new Quaternionf();
}
