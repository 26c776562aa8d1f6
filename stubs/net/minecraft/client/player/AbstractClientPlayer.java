// Stand-in for the game's client-side player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class AbstractClientPlayer extends Player {
    /**
     * A plain settable field that starts at survival, while the game reads the mode from the
     * player's PlayerInfo.
     */
    public GameType gameMode = GameType.SURVIVAL;

    public AbstractClientPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    protected GameType gameType() {
        return gameMode;
    }
}
