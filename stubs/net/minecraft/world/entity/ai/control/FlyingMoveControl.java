// Stand-in for the game's FlyingMoveControl: what a modded flying mob would steer with.
package net.minecraft.world.entity.ai.control;

/**
 * Empty here, with none of the game's steering.
 */
public class FlyingMoveControl {
}
