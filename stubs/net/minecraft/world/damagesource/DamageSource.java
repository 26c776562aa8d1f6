// Stand-in for the game's DamageSource: a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity) {
    public Entity getEntity() {
        return entity;
    }

    public boolean is(TagKey tag) {
        return tag.values().contains(type);
    }
}
