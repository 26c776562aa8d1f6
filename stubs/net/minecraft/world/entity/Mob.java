// Stand-in for the game's Mob: a living entity with a target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** The vanilla mobs here steer on the ground or by their own rules, none by a flying move control. */
    public Object getMoveControl() {
        // Always null here; in the game every mob has a move control.
        return null;
    }
}
