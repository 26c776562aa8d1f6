// Stand-in for the game's SmallFireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityTypes.SMALL_FIREBALL, level, owner, direction);
    }
}
