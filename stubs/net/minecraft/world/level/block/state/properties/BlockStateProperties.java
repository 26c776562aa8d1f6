// Stand-in for the game's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<Boolean> OPEN = new Property<>("open", false);

    private BlockStateProperties() {
    }
}
