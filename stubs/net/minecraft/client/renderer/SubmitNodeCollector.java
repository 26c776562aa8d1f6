// Stand-in for the game's SubmitNodeCollector: keeps the entity render states and block states submitted, each
// block with the pose it was drawn at.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public record BlockSubmit(BlockState state, Matrix4f pose) {
    }

    public final List<EntityRenderState> entities = new ArrayList<>();
    public final List<BlockSubmit> blocks = new ArrayList<>();

    public void submitEntity(EntityRenderState state) {
        entities.add(state);
    }

    public void submitBlock(BlockState state, PoseStack poseStack) {
        blocks.add(new BlockSubmit(state, new Matrix4f(poseStack.last())));
    }
}
