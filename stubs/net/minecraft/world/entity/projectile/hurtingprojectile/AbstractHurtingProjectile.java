// Stand-in for the game's AbstractHurtingProjectile: moves along the direction it is given.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<?> type, Level level, LivingEntity owner, Vec3 direction) {
        super(type, level, owner);
        // Movement is the raw direction here; the game normalizes and scales it.
        setDeltaMovement(direction);
    }
}
