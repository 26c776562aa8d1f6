// Stand-in for the game's DragonFireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DragonFireball extends AbstractHurtingProjectile {
    public DragonFireball(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityTypes.DRAGON_FIREBALL, level, owner, direction);
    }
}
