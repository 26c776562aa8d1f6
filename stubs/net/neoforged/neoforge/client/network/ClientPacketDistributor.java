// Stand-in for the loader's ClientPacketDistributor: sends reach the integrated server's player of the client.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // The server handler runs at once, within this call, while NeoForge sends the payload over
        // the connection.
        PayloadRegistrar.handle(PayloadRegistrar.roundTrip(payload), mc.singleplayerServer.getPlayerByUUID(mc.player.getUUID()));
    }

    private ClientPacketDistributor() {
    }
}
