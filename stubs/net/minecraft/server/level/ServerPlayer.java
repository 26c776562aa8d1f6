// Stand-in for the game's ServerPlayer: keeps the payloads sent to it (when it is not the local client's player)
// and the overlay messages it was shown.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public final List<CustomPacketPayload> received = new ArrayList<>();
    public final List<Component> overlayMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    protected GameType gameType() {
        return gameMode.getGameModeForPlayer();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
