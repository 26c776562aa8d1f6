// Stand-in for the game's ServerLevel: the integrated server's one level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    @Override
    public boolean isClientSide() {
        return false;
    }

    public List<ServerPlayer> players() {
        return entitiesOf(ServerPlayer.class);
    }
}
