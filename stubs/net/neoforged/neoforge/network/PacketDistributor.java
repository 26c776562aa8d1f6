// Stand-in for the loader's PacketDistributor: a send reaches the local client when the target is its player, and is
// kept on the target otherwise.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload copy = PayloadRegistrar.roundTrip(payload);
        Minecraft mc = Minecraft.getInstance();
        // A local send runs the client handler at once within this call, while NeoForge delivers
        // it over the network.
        if (mc.player != null && mc.player.getUUID().equals(player.getUUID())) PayloadRegistrar.handle(copy, mc.player);
        else player.received.add(copy);
    }

    /** Every other player in the entity's level tracks it. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        for (ServerPlayer p : ((net.minecraft.server.level.ServerLevel) entity.level()).players()) {
            sendToPlayer(p, payload);
        }
    }

    private PacketDistributor() {
    }
}
