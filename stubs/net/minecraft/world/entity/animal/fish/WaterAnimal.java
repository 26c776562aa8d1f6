// Stand-in for the game's WaterAnimal.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly, while the game's WaterAnimal extends PathfinderMob.
 */
public class WaterAnimal extends Mob {
    public WaterAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }
}
