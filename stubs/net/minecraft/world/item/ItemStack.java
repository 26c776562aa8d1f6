// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * No count here.
 */
public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    public ItemStack(ItemLike item) {
        this(item.asItem());
    }
}
