// Stand-in for the loader's LivingFallEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

/**
 * The event carries no fall distance or damage multiplier here, unlike NeoForge's.
 */
public class LivingFallEvent extends EntityEvent implements ICancellableEvent {
    public LivingFallEvent(LivingEntity entity) {
        super(entity);
    }
}
