// Stand-in for the game's Camera: its rotation.
package net.minecraft.client;

import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf rotation() {
        return rotation;
    }
}
