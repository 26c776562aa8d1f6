/*
 * Gives the tests shared helpers. Events go through the NeoForge bus and are returned for
 * inspection, payloads are sent as the client would send them, and morph unlocks directly on the
 * server data before asking for the form.
 */
package com.mivobex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivobex.data.MorphAttachments;
import com.mivobex.net.Payloads;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;

/** Loads the mod through the launcher and starts a fresh world with one logged-in player before each test. */
abstract class ModTest {
    protected ServerPlayer player;
    protected Minecraft mc;

    @BeforeEach
    void startWorld() throws Exception {
        // ClientMorphs keeps static state, so the logout event is posted first to empty it before
        // the new world starts.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = StandInLauncher.start();
        mc = Minecraft.getInstance();
    }

    protected static void assertNear(Vec3 expected, Vec3 actual) {
        // Compares by squared distance within 1e-9, and builds the actual vector into the message
        // only on failure.
        assertEquals(0, expected.distanceToSqr(actual), 1e-9, actual::toString);
    }

    /**
     * Returns the same event so its cancel state and results can be asserted.
     */
    protected static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    protected static void send(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    /** Unlocks and takes a form through the client's request. */
    protected void morph(String id) {
        // Writing UNLOCKS directly skips the kill or break that would normally unlock the form, so
        // only the request's own checks run.
        player.getData(MorphAttachments.UNLOCKS).add(id);
        send(new Payloads.MorphRequest(id));
    }

    protected <T extends Mob> T spawn(EntityType<T> type, double x, double y, double z) {
        T mob = type.create(player.level(), null);
        // The mob is positioned before it is added, so it appears at the given spot.
        mob.setPos(x, y, z);
        player.level().addFreshEntity(mob);
        return mob;
    }
}
