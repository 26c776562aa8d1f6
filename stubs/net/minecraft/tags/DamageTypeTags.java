// Stand-in for the game's DamageTypeTags: the fire damage types.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public final class DamageTypeTags {
    public static final TagKey IS_FIRE = new TagKey(Identifier.fromNamespaceAndPath("minecraft", "is_fire"),
            Set.of("in_fire", "on_fire", "lava", "hot_floor", "campfire", "fireball", "unattributed_fireball"));

    private DamageTypeTags() {
    }
}
