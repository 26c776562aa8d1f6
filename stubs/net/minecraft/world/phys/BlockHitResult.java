// Stand-in for the game's BlockHitResult: the face of a block that was hit.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos) {
        super(location, Type.BLOCK);
        // pos is not kept here.
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }
}
