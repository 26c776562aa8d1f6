// Stand-in for the game's FallingBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(Item item) {
        super(item);
    }

    /** Whether a falling block may pass through: here, only air. */
    public static boolean isFree(BlockState state) {
        // The game also counts fire, liquids and replaceable blocks as free.
        return state.getBlock() == Blocks.AIR;
    }
}
