// Stand-in for the game's WitherSkull.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WitherSkull extends AbstractHurtingProjectile {
    public WitherSkull(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityTypes.WITHER_SKULL, level, owner, direction);
    }
}
