// Stand-in for the game's DoorBlock: two halves, open or closed.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half", DoubleBlockHalf.LOWER);

    private final BlockSetType type;

    public DoorBlock(BlockSetType type, Item item) {
        // Only open and half here; the game also has facing, hinge and powered.
        super(item, BlockStateProperties.OPEN, HALF);
        this.type = type;
    }

    public BlockSetType type() {
        return type;
    }
}
