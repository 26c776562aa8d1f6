// Stand-in for the game's AttributeInstance: a base value plus added modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final double base;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public double getBaseValue() {
        return base;
    }

    public double getValue() {
        // Modifiers are summed with no clamping here; the game clamps the value to the attribute's
        // range.
        return base + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
    }
}
