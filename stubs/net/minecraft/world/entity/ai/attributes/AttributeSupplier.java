// Stand-in for the game's AttributeSupplier: an entity type's base attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.core.Holder;

public record AttributeSupplier(Map<Holder<Attribute>, Double> values) {
    public boolean hasAttribute(Holder<Attribute> attribute) {
        return values.containsKey(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        // A missing attribute gives NullPointerException here, IllegalArgumentException in the
        // game.
        return values.get(attribute);
    }
}
