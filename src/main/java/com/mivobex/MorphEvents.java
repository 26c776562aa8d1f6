package com.mivobex;

import com.mivobex.data.MorphAttachments;
import com.mivobex.data.MorphIds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Game event handlers: unlocking morphs, syncing them to clients,
 * sizing morphed players, per-tick effects, damage, targeting and
 * fall handling.
 */
public final class MorphEvents {

    /** Killing a non-player mob unlocks its morph. */
    @SubscribeEvent
    public static void onKill(LivingDeathEvent e) {
        // Only kills credited to a server player count.
        if (!(e.getSource().getEntity() instanceof ServerPlayer sp)) return;
        // Players have no morph to unlock.
        if (e.getEntity() instanceof Player) return;
        MorphService.unlock(sp, MorphIds.entity(e.getEntity().getType()));
    }

    /** Breaking a block unlocks its morph; a cancelled break never happened. */
    @SubscribeEvent
    public static void onBreak(BreakBlockEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer sp) || e.isCanceled()) return;
        MorphService.unlock(sp, MorphIds.block(e.getState().getBlock()));
    }

    /** On login: sends the player's unlocks and re-applies and broadcasts their current morph. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        MorphService.syncUnlocks(sp);
        // Stats are applied before the broadcast, so viewers see a morph whose stats are already
        // in place.
        MorphService.applyStats(sp, sp.getData(MorphAttachments.CURRENT));
        MorphService.broadcast(sp, sp.getData(MorphAttachments.CURRENT));
    }

    /** A fresh body starts unmorphed. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        MorphService.syncUnlocks(sp);
        // The stats and the broadcast use the empty id here, not the stored CURRENT.
        MorphService.applyStats(sp, "");
        MorphService.broadcast(sp, "");
    }

    /** When a player starts tracking another player, they are sent that player's morph. */
    @SubscribeEvent
    public static void onTrack(PlayerEvent.StartTracking e) {
        if (!(e.getTarget() instanceof ServerPlayer target)) return;
        if (!(e.getEntity() instanceof ServerPlayer viewer)) return;
        // If this throws UnsupportedOperationException, tracking goes on without sending the
        // morph.
        try { PacketDistributor.sendToPlayer(viewer, MorphService.syncPayload(target)); }
        catch (UnsupportedOperationException ignored) {}
    }

    /** Gives a morphed player the dimensions of their morph. */
    @SubscribeEvent
    public static void onSize(EntityEvent.Size e) {
        // Matches any Player, not just ServerPlayer, so every side that resizes the player gets
        // the morph's size. A null size keeps the default.
        if (!(e.getEntity() instanceof Player p)) return;
        try {
            EntityDimensions d = MorphIds.dimensions(MorphIds.current(p));
            if (d != null) e.setNewSize(d);
        } catch (RuntimeException ignored) {
            // Keep the default size if the morph can't be resolved.
        }
    }

    /** Runs the morph's per-tick effects, only while actually morphed. */
    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        String id = sp.getData(MorphAttachments.CURRENT);
        if (id.isEmpty()) return;
        MorphAbilities.tick(sp, id);
    }

    /** Fire-immune morphs just don't take fire damage. */
    @SubscribeEvent
    public static void onDamage(LivingIncomingDamageEvent e) {
        // Cancelling here drops the whole hit when the source is fire.
        if (!(e.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        EntityType<?> t = MorphIds.entityType(MorphIds.current(p));
        if (t != null && t.fireImmune() && e.getSource().is(DamageTypeTags.IS_FIRE))
            e.setCanceled(true);
    }

    /**
     * Damage from another player breaks a block morph instead of
     * hurting it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreakMorph(LivingIncomingDamageEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer victim)) return;
        if (!MorphIds.isBlock(victim.getData(MorphAttachments.CURRENT))) return;
        // Self-inflicted damage, and damage from non-players, goes through normally.
        if (!(e.getSource().getEntity() instanceof Player breaker) || breaker == victim) return;

        e.setCanceled(true);
        MorphAbilities.breakMorph(victim, breaker);
    }

    /** Mobs that ignore the player's morph don't target them. */
    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent e) {
        if (!(e.getNewAboutToBeSetTarget() instanceof ServerPlayer p)) return;
        if (!(e.getEntity() instanceof Mob m)) return;
        // Cancelling keeps the mob's previous target.
        if (MorphService.ignoredBy(p, m)) e.setCanceled(true);
    }

    /** Soft-landing and flying morphs take no fall damage. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;
        if (p.level().isClientSide()) return;
        // Cancelling the fall event removes all fall damage, not just part of it.
        if (MorphAbilities.noFallDamage(MorphIds.current(p))) e.setCanceled(true);
    }

    private MorphEvents() {}
}
