// Stand-in for the game's TagKey: a named set of ids.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey(Identifier location, Set<String> values) {
}
