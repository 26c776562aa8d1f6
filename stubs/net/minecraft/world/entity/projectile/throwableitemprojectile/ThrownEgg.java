// Stand-in for the game's ThrownEgg.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownEgg extends Projectile {
    public ThrownEgg(Level level, LivingEntity owner, ItemStack item) {
        // item is ignored here.
        super(EntityTypes.EGG, level, owner);
    }
}
