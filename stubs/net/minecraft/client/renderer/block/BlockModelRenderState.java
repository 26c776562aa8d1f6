// Stand-in for the game's BlockModelRenderState: the block state to draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    BlockState state;

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int tint) {
        collector.submitBlock(state, poseStack);
    }
}
