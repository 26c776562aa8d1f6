// Stand-in for the game's built-in registries, filled from EntityTypes and Blocks.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        // Reading these fields loads Blocks and EntityTypes on first use, which fills both
        // registries, while the game fills its registries during its own bootstrap.
        Object[] bootstrap = {EntityTypes.PLAYER, Blocks.AIR};
    }

    private BuiltInRegistries() {
    }
}
