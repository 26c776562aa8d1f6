// Stand-in for the game's AbstractArrow.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    private double baseDamage = 2;

    protected AbstractArrow(EntityType<?> type, Level level, Entity owner) {
        super(type, level, owner);
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double damage) {
        baseDamage = damage;
    }
}
