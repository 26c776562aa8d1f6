// Stand-in for the game's EntitySpawnRequest.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean quiet) {
}
