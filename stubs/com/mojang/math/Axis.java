// Stand-in for the game's Axis: rotations about a fixed axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis YP = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
