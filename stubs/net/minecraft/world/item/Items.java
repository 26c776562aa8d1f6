// Stand-in for the game's Items: the ones the mod names, and each block's item.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item LEAD = new Item();
    public static final Item GUNPOWDER = new Item();
    public static final Item ENDER_PEARL = new Item();
    public static final Item FIRE_CHARGE = new Item();
    public static final Item GHAST_TEAR = new Item();
    public static final Item WITHER_SKELETON_SKULL = new Item();
    public static final Item DRAGON_BREATH = new Item();
    public static final Item ARROW = new Item();
    public static final Item SNOWBALL = new Item();
    public static final Item EGG = new Item();
    public static final Item FEATHER = new Item();
    public static final Item NAUTILUS_SHELL = new Item();
    public static final Item MAGMA_CREAM = new Item();
    public static final Item COBWEB = new Item();
    public static final Item STONE = new Item();
    public static final Item SAND = new Item();
    public static final Item GRAVEL = new Item();
    public static final Item OAK_DOOR = new Item();
    public static final Item OAK_TRAPDOOR = new Item();
    public static final Item OAK_FENCE_GATE = new Item();

    private Items() {
    }
}
