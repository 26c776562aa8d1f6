// Stand-in for the loader's LivingChangeTargetEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class LivingChangeTargetEvent extends EntityEvent implements ICancellableEvent {
    /**
     * The target is fixed here, while NeoForge's event lets listeners replace it.
     */
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    public LivingEntity getNewAboutToBeSetTarget() {
        return newTarget;
    }
}
