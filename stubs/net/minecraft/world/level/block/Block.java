// Stand-in for the game's Block: its item, default state, name and drops.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final Item item;
    private final BlockState defaultState;

    public Block(Item item, Property<?>... properties) {
        this.item = item;
        Map<Property<?>, Object> values = new HashMap<>();
        for (Property<?> p : properties) values.put(p, p.defaultValue());
        defaultState = new BlockState(this, values);
    }

    @Override
    public Item asItem() {
        return item;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Component getName() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }

    public static int getId(BlockState state) {
        return BuiltInRegistries.BLOCK.getId(state.getBlock());
    }

    /** A block drops its own item, if it has one. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, Object blockEntity,
                                           Entity breaker, ItemStack tool) {
        // Loot tables, the tool and the breaker are ignored here.
        Item item = state.getBlock().asItem();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Records the drop here instead of spawning an item entity as the game does.
        level.drops.add(new Level.Drop(pos, stack));
    }
}
