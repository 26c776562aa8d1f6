// Stand-in for the game's Blocks: air, stone, sand, gravel and an oak door, trapdoor and fence gate.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Items.AIR));
    public static final Block STONE = register("stone", new Block(Items.STONE));
    public static final Block SAND = register("sand", new FallingBlock(Items.SAND));
    public static final Block GRAVEL = register("gravel", new FallingBlock(Items.GRAVEL));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, Items.OAK_DOOR));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(Items.OAK_TRAPDOOR));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Items.OAK_FENCE_GATE));

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", path), block);
    }

    private Blocks() {
    }
}
