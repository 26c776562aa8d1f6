// Stand-in for the game's LargeFireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends AbstractHurtingProjectile {
    public LargeFireball(Level level, LivingEntity owner, Vec3 direction, int explosionPower) {
        // explosionPower is ignored here.
        super(EntityTypes.FIREBALL, level, owner, direction);
    }
}
