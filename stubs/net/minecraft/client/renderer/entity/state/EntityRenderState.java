// Stand-in for the game's EntityRenderState: what a renderer draws an entity from.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

public class EntityRenderState {
    public int id;
    public int lightCoords;
    public EntityType<?> entityType;
    public double x, y, z;
    public float bodyRot;
    public float walkSpeed;
    public boolean swinging;
    public ItemStack mainHandItem = ItemStack.EMPTY;
}
