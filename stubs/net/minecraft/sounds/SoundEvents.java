// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent SAND_PLACE = sound("block.sand.place");
    public static final SoundEvent WOODEN_DOOR_OPEN = sound("block.wooden_door.open");
    public static final SoundEvent WOODEN_DOOR_CLOSE = sound("block.wooden_door.close");
    public static final SoundEvent WOODEN_TRAPDOOR_OPEN = sound("block.wooden_trapdoor.open");
    public static final SoundEvent WOODEN_TRAPDOOR_CLOSE = sound("block.wooden_trapdoor.close");
    public static final SoundEvent FENCE_GATE_OPEN = sound("block.fence_gate.open");
    public static final SoundEvent FENCE_GATE_CLOSE = sound("block.fence_gate.close");
    public static final SoundEvent ENDERMAN_TELEPORT = sound("entity.enderman.teleport");

    private static SoundEvent sound(String path) {
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path));
    }

    private SoundEvents() {
    }
}
