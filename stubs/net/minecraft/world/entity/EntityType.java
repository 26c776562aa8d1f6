// Stand-in for the game's EntityType: factory, category, size and fire immunity.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final Factory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    public EntityType(Factory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    /** Null for a type that can't be made this way. */
    public T create(Level level, EntitySpawnRequest request) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public Component getDescription() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }
}
