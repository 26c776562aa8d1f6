// Stand-in for the game's BlockSetType: the door sounds of a wood.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record BlockSetType(String name, SoundEvent doorOpen, SoundEvent doorClose) {
    public static final BlockSetType OAK = new BlockSetType("oak", SoundEvents.WOODEN_DOOR_OPEN, SoundEvents.WOODEN_DOOR_CLOSE);
}
