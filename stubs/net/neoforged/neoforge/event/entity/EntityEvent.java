// Stand-in for the loader's EntityEvent and its Size event.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
    private final Entity entity;

    protected EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Posted by refreshDimensions; the entity takes the new size. */
    public static class Size extends EntityEvent {
        private EntityDimensions newSize;

        public Size(Entity entity, EntityDimensions size) {
            super(entity);
            newSize = size;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        public void setNewSize(EntityDimensions size) {
            newSize = size;
        }
    }
}
