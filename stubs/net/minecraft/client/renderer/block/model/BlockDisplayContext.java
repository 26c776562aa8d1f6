// Stand-in for the game's BlockDisplayContext.
package net.minecraft.client.renderer.block.model;

public class BlockDisplayContext {
    public static BlockDisplayContext create() {
        return new BlockDisplayContext();
    }
}
