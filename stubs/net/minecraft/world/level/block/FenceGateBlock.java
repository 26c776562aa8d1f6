// Stand-in for the game's FenceGateBlock: open or closed.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FenceGateBlock extends Block {
    public FenceGateBlock(Item item) {
        // No facing, powered or in_wall here.
        super(item, BlockStateProperties.OPEN);
    }
}
