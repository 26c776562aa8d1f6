// Stand-in for the game's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Override
    public boolean isClientSide() {
        return true;
    }

    public List<AbstractClientPlayer> players() {
        return entitiesOf(AbstractClientPlayer.class);
    }
}
