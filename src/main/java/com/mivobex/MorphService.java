package com.mivobex;

import com.mivobex.data.MorphAttachments;
import com.mivobex.data.MorphIds;
import com.mivobex.net.Payloads;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.network.PacketDistributor;

/** State transitions shared by the server handlers and commands. */
public final class MorphService {

    /** Creative-mode players bypass unlocks. */
    public static boolean creative(ServerPlayer p) {
        return p.gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    /** "Become myself" is always allowed; otherwise the mob must be unlocked (or the player in creative). */
    public static boolean canMorph(ServerPlayer p, String id) {
        return id.isEmpty() || creative(p) || p.getData(MorphAttachments.UNLOCKS).contains(id);
    }

    public static void unlock(ServerPlayer p, String id) {
        // add returns true only for a new id, so a repeat unlock sends no sync and no message.
        if (p.getData(MorphAttachments.UNLOCKS).add(id)) {
            syncUnlocks(p);
            // Name lookup falls back from block name to entity description to the raw id when no
            // type resolves.
            net.minecraft.network.chat.Component name = MorphIds.isBlock(id)
                ? MorphIds.blockOf(id).getName()
                : MorphIds.entityType(id) != null
                    ? MorphIds.entityType(id).getDescription()
                    : net.minecraft.network.chat.Component.literal(id);
            p.sendOverlayMessage(net.minecraft.network.chat.Component
                .translatable("mivobex.unlocked", name));
        }
    }

    /** Apply (or revert) a morph: locks, size, stats, broadcast. */
    public static void setMorph(ServerPlayer p, String id) {
        // Rejected ids change nothing, and no sync is sent.
        if (!canMorph(p, id)) return;
        p.setData(MorphAttachments.CURRENT, id);
        p.setData(MorphAttachments.ORIENT, 0);     // orientations reset with the form
        p.setData(MorphAttachments.OPEN, false);   // open state resets with the form
        // LOCKED is cleared for every form, so a mob form or the empty id ends unlocked. Only
        // block forms relock, at the current position.
        p.setData(MorphAttachments.LOCKED, false);
        if (MorphIds.isBlock(id)) {
            lock(p);
        } else {
            p.setNoGravity(false);
        }
        // Stats, hitbox and aggro all read the CURRENT value set above. The broadcast comes last
        // so the payload carries every field already updated.
        applyStats(p, id);
        p.refreshDimensions();
        clearAggro(p);
        broadcast(p, id);
    }

    /** Block forms are ignored by every mob; a mob form is ignored by its own
     *  type, and a hostile form by every hostile. */
    public static boolean ignoredBy(ServerPlayer p, Mob mob) {
        String id = p.getData(MorphAttachments.CURRENT);
        if (id.isEmpty()) return false;
        if (MorphIds.isBlock(id)) return true; // block disguises are ignored by every mob
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return false;
        var monster = net.minecraft.world.entity.MobCategory.MONSTER;
        return mob.getType() == t
            || (mob.getType().getCategory() == monster && t.getCategory() == monster);
    }

    private static void clearAggro(ServerPlayer p) {
        // Only mobs within 48 blocks of the player's box that currently target this player are
        // released.
        for (Mob m : p.level().getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(48))) {
            if (m.getTarget() == p && ignoredBy(p, m)) m.setTarget(null);
        }
    }

    public static Payloads.MorphSync syncPayload(ServerPlayer p) {
        return new Payloads.MorphSync(p.getUUID(), p.getData(MorphAttachments.CURRENT), p.getData(MorphAttachments.ORIENT),
            p.getData(MorphAttachments.LOCKED), p.getData(MorphAttachments.OPEN));
    }

    public static void lock(ServerPlayer p) {
        // Horizontal position snaps to the block centre, and y is floored after +0.01. Example: x
        // 10.7 gives 10.5, and y 63.995 gives floor(64.005) = 64 rather than 63.
        var anchor = new Vec3(
            Math.floor(p.getX()) + 0.5, Math.floor(p.getY() + 0.01), Math.floor(p.getZ()) + 0.5);
        p.setData(MorphAttachments.ANCHOR, anchor);
        p.setData(MorphAttachments.LOCKED, true);
        p.setNoGravity(true);
        // Velocity is zeroed before the teleport so no leftover motion carries the player off the
        // anchor.
        p.setDeltaMovement(Vec3.ZERO);
        p.teleportTo(anchor.x, anchor.y, anchor.z);
    }

    /**
     * Overload of unlock(p, id). This one only releases the position lock; ANCHOR keeps its last
     * value.
     */
    public static void unlock(ServerPlayer p) {
        p.setData(MorphAttachments.LOCKED, false);
        p.setNoGravity(false);
    }

    public static void broadcast(ServerPlayer p, String id) {
        // When sending is unsupported, the server-side state above is still applied and only the
        // update is skipped.
        try {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(p, syncPayload(p));
        } catch (UnsupportedOperationException ignored) {
            // sending is unsupported for this player; skip
        }
    }

    // ---- health/stat translation ---------------------------------------

    private static final Identifier MODIFIER_ID = Identifier.fromNamespaceAndPath("mivobex", "morph_stats");

    /**
     * Every attribute carries at most one modifier under MODIFIER_ID. Removing it first makes
     * reapplying a replacement, and an amount of 0 leaves no modifier.
     */
    private static void mod(ServerPlayer p, Holder<Attribute> a, double amount) {
        AttributeInstance inst = p.getAttribute(a);
        if (inst == null) return;
        inst.removeModifier(MODIFIER_ID);
        if (amount != 0) inst.addTransientModifier(new AttributeModifier(MODIFIER_ID, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Translate the target's default attributes into player attribute
     * modifiers. Health scales proportionally by percentage so morphing is
     * never a free heal.
     */
    public static void applyStats(ServerPlayer p, String id) {
        // The ratio is taken before max health changes; the floor of 1 avoids dividing by zero.
        // Example: 10/20 = 0.5, so a new max of 40 gives 20 health.
        float ratio = p.getHealth() / Math.max(1f, p.getMaxHealth());

        EntityType<?> t = MorphIds.entityType(id);
        AttributeSupplier sup = (t != null && DefaultAttributes.hasSupplier(t))
            ? DefaultAttributes.getSupplier(t) : null;

        // Clear previous modifiers.
        for (var a : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED,
                Attributes.ATTACK_DAMAGE, Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS,
                Attributes.KNOCKBACK_RESISTANCE, Attributes.WATER_MOVEMENT_EFFICIENCY,
                NeoForgeMod.CREATIVE_FLIGHT)) {
            // Every listed modifier is removed, so a form without a supplier (block or empty id)
            // falls back to plain player values.
            mod(p, a, 0);
        }

        boolean fly = false;
        if (sup != null) {
            // Direct transfer of the base values.
            for (var a : List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE,
                    Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE)) {
                if (!sup.hasAttribute(a)) continue;
                AttributeInstance inst = p.getAttribute(a);
                // The offset is target base minus player base, so the base plus this modifier
                // equals the mob's value. Example: armor 2 against player 0 adds +2.
                if (inst != null) mod(p, a, sup.getBaseValue(a) - inst.getBaseValue());
            }
            // Speed rides a curve: fast mobs don't turn you into a comet,
            // slow ones don't make you crawl.
            if (sup.hasAttribute(Attributes.MOVEMENT_SPEED)) {
                double raw = sup.getBaseValue(Attributes.MOVEMENT_SPEED);
                // The speed is scaled relative to the 0.10 the offset below subtracts. Example:
                // 0.25 gives 0.10 (no change), 0.35 gives 0.14, and 0.7 is clamped to 0.16.
                double mapped = Mth.clamp(0.10 * raw / 0.25, 0.04, 0.16);
                mod(p, Attributes.MOVEMENT_SPEED, mapped - 0.10);
            }
            if (MorphAbilities.isAquatic(p, id)) {
                mod(p, Attributes.WATER_MOVEMENT_EFFICIENCY, 1.0);
            }
            fly = MorphAbilities.isFlyer(p, id);
        }

        // Clamp health into the new range (proportional, floor of 1).
        p.setHealth(Math.max(1f, Math.min(p.getMaxHealth(), ratio * p.getMaxHealth())));

        // fly can only be true when the target has default attributes.
        if (fly) {
            mod(p, NeoForgeMod.CREATIVE_FLIGHT, 1.0);
        }
        // Drop an involuntary flight the morph can't justify (creative/spectator keep theirs).
        if (!fly && !creative(p) && !p.isSpectator() && p.getAbilities().flying) {
            p.getAbilities().flying = false;
            p.onUpdateAbilities();
        }
    }

    public static void syncUnlocks(ServerPlayer p) {
        try {
            // The unlock set is copied into a list for the payload.
            PacketDistributor.sendToPlayer(p, new Payloads.UnlockSync(new java.util.ArrayList<>(p.getData(MorphAttachments.UNLOCKS))));
        } catch (UnsupportedOperationException ignored) {
            // sending is unsupported for this player; skip
        }
    }

    private MorphService() {}
}
