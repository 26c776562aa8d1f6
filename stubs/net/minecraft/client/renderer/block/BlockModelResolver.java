// Stand-in for the game's BlockModelResolver: picks what to draw for a block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public void update(BlockModelRenderState renderState, BlockState state, BlockDisplayContext context) {
        renderState.state = state;
    }
}
