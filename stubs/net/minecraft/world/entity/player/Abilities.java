// Stand-in for the game's player Abilities.
package net.minecraft.world.entity.player;

/**
 * Only two of the game's flags.
 */
public class Abilities {
    public boolean flying;
    public boolean mayfly;
}
