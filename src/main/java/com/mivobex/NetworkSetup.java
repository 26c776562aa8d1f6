/*
 * Registers the mod's payloads under protocol version "1": three client-to-server requests are
 * handed to MorphService and MorphAbilities, and two server-to-client syncs fill the ClientMorphs
 * tables. Each handler defers its work with enqueueWork so it runs on the game thread, not the
 * network thread.
 */
package com.mivobex;

import com.mivobex.net.ClientMorphs;
import com.mivobex.net.Payloads;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkSetup {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent e) {
        PayloadRegistrar r = e.registrar("1");

        // setMorph checks canMorph itself, so a request for a form that is not unlocked does
        // nothing; the instanceof guard skips any context without a server player.
        r.playToServer(Payloads.MorphRequest.TYPE, Payloads.MorphRequest.CODEC, (pl, ctx) -> ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                MorphService.setMorph(sp, pl.id());
            }
        }));

        r.playToServer(Payloads.AbilityRequest.TYPE, Payloads.AbilityRequest.CODEC, (pl, ctx) -> ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) MorphAbilities.use(sp, pl.index());
        }));
        r.playToServer(Payloads.RotateRequest.TYPE, Payloads.RotateRequest.CODEC, (pl, ctx) -> ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) MorphAbilities.rotate(sp);
        }));

        // One payload carries form, orientation, lock and open flags for one UUID, so all four
        // client tables are updated together from the latest sync.
        r.playToClient(Payloads.MorphSync.TYPE, Payloads.MorphSync.CODEC, (pl, ctx) -> ctx.enqueueWork(() -> {
            ClientMorphs.MORPHS.put(pl.player(), pl.id());
            ClientMorphs.ROT.put(pl.player(), pl.rot());
            if (pl.locked()) ClientMorphs.LOCKED.add(pl.player());
            else ClientMorphs.LOCKED.remove(pl.player());
            if (pl.open()) ClientMorphs.OPEN.add(pl.player());
            else ClientMorphs.OPEN.remove(pl.player());
            // Hitbox follows the new form.
            net.minecraft.world.entity.player.Player p =
                ctx.player().level().getPlayerByUUID(pl.player());
            // The player may not be in this client's level, in which case only the tables change.
            if (p != null) p.refreshDimensions();
        }));

        r.playToClient(Payloads.UnlockSync.TYPE, Payloads.UnlockSync.CODEC, (pl, ctx) -> ctx.enqueueWork(() -> {
            // Clearing first makes each sync a full replacement, so the client list matches the
            // server set exactly.
            ClientMorphs.UNLOCKS.clear();
            ClientMorphs.UNLOCKS.addAll(pl.ids());
        }));
    }

    private NetworkSetup() {}
}
