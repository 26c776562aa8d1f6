// Stand-in for the game's TrapDoorBlock: open or closed.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Item item) {
        // No facing, half, powered or waterlogged here.
        super(item, BlockStateProperties.OPEN);
    }
}
