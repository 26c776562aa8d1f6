// Stand-in for the game's BlockPos.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public BlockPos relative(Direction d) {
        Vec3i u = d.getUnitVec3i();
        return new BlockPos(getX() + u.getX(), getY() + u.getY(), getZ() + u.getZ());
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }
}
