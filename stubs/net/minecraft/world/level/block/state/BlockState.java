// Stand-in for the game's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public Block getBlock() {
        return block;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A missing property gives null here; the game throws IllegalArgumentException.
        return (T) values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        if (!hasProperty(property)) throw new IllegalArgumentException("no property " + property.name());
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }
}
