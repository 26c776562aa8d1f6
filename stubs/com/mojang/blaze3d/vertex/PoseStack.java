// Stand-in for the game's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * last() here gives the bare matrix, while the game's PoseStack returns a Pose holding pose and
 * normal matrices.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        stack.peek().rotate(axis.rotationDegrees(degrees));
    }

    public Matrix4f last() {
        return stack.peek();
    }
}
