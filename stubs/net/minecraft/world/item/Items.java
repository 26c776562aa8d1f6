// Stand-in for the game's Items: the ones the mod names, and each block's item.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item LEAD = new Item("lead");
    public static final Item GUNPOWDER = new Item("gunpowder");
    public static final Item ENDER_PEARL = new Item("ender_pearl");
    public static final Item FIRE_CHARGE = new Item("fire_charge");
    public static final Item GHAST_TEAR = new Item("ghast_tear");
    public static final Item WITHER_SKELETON_SKULL = new Item("wither_skeleton_skull");
    public static final Item DRAGON_BREATH = new Item("dragon_breath");
    public static final Item ARROW = new Item("arrow");
    public static final Item SNOWBALL = new Item("snowball");
    public static final Item EGG = new Item("egg");
    public static final Item FEATHER = new Item("feather");
    public static final Item NAUTILUS_SHELL = new Item("nautilus_shell");
    public static final Item MAGMA_CREAM = new Item("magma_cream");
    public static final Item COBWEB = new Item("cobweb");
    public static final Item STONE = new Item("stone");
    public static final Item SAND = new Item("sand");
    public static final Item GRAVEL = new Item("gravel");
    public static final Item OAK_DOOR = new Item("oak_door");
    public static final Item OAK_TRAPDOOR = new Item("oak_trapdoor");
    public static final Item OAK_FENCE_GATE = new Item("oak_fence_gate");

    private Items() {
    }
}
