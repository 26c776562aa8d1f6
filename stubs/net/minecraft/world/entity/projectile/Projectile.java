// Stand-in for the game's Projectile: starts at its owner's eyes and flies where it is shot.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    protected Projectile(EntityType<?> type, Level level, Entity owner) {
        super(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        // inaccuracy and the shooter's own motion are ignored here; the game adds both.
        setDeltaMovement(new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)),
                Math.cos(yaw) * Math.cos(pitch)).scale(speed));
    }
}
