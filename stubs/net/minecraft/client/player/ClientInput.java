// Stand-in for the game's ClientInput.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
    public Vec2 moveVector = Vec2.ZERO;
}
