// Stand-in for the game's block state Property: a name and a default value.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name, T defaultValue) {
}
