// Stand-in for the game's EntityRenderDispatcher: extracts an entity's render state at a partial tick.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    private final EntityRenderer renderer = new EntityRenderer();

    public EntityRenderer getRenderer(Entity entity) {
        // One renderer for every entity here; the game picks it by entity type.
        return renderer;
    }

    public EntityRenderState extractEntity(Entity e, float partialTick) {
        EntityRenderState s = new EntityRenderState();
        s.id = e.getId();
        s.entityType = e.getType();
        s.x = e.xo + (e.getX() - e.xo) * partialTick;
        s.y = e.yo + (e.getY() - e.yo) * partialTick;
        s.z = e.zo + (e.getZ() - e.zo) * partialTick;
        if (e instanceof LivingEntity le) {
            s.bodyRot = le.yBodyRot;
            s.walkSpeed = le.walkAnimation.speed();
            s.swinging = le.isSwinging();
            s.mainHandItem = le.getMainHandItem();
        }
        return s;
    }
}
