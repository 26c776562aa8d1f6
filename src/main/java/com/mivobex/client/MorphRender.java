package com.mivobex.client;

import com.mivobex.data.MorphIds;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders a player's morph in third person. Dummies are cached per player
 * and recreated if the form or the level changes.
 */
public final class MorphRender {

    /**
     * The entity is null when creation failed, and that failure is cached as well.
     */
    private record Dummy(String id, Entity entity) {
    }

    private static final Map<UUID, Dummy> CACHE = new HashMap<>();

    private static Entity get(AbstractClientPlayer p, String id) {
        Dummy d = CACHE.get(p.getUUID());
        // Reuse only for the same id and the same level. A cached null is returned as is, so a
        // failed form is not recreated every frame until the id changes.
        if (d != null && d.id().equals(id) && (d.entity() == null || d.entity().level() == p.level())) {
            return d.entity();
        }
        var type = MorphIds.entityType(id);
        Entity e = null;
        if (type != null) {
            try {
                e = type.create(p.level(), new net.minecraft.world.entity.EntitySpawnRequest(
                        net.minecraft.world.entity.EntitySpawnReason.LOAD, true));
            } catch (RuntimeException ex) {
                // A type that throws while being created is treated like one that cannot be
                // created at all.
                e = null;
            }
        }
        // Negative id from the player's id, e.g. player 5 gets -6 and player 0 gets -1, so each
        // player's dummy has its own id.
        if (e != null) e.setId(-(p.getId() + 1));
        NO_TICK.remove(p.getUUID());
        CACHE.put(p.getUUID(), new Dummy(id, e));
        return e;
    }

    /** Players whose dummy failed to tick; their dummy only gets the player's state copied. */
    private static final Set<UUID> NO_TICK = new HashSet<>();

    public static void tick(AbstractClientPlayer p, String id) {
        Entity e = get(p, id);
        if (e == null) return;
        // Copy before ticking so the tick starts from the player's current state.
        copy(p, e);
        if (!NO_TICK.contains(p.getUUID())) {
            try {
                // Ignore blocks and gravity; the position comes from the player.
                e.noPhysics = true;
                e.setNoGravity(true);
                e.setDeltaMovement(Vec3.ZERO);
                e.tick();
            } catch (RuntimeException ex) {
                // From now on this dummy is not ticked, only copied.
                NO_TICK.add(p.getUUID());
            }
            // Copy again so anything tick() changed in position, angles or held items is
            // overwritten by the player's values.
            copy(p, e);
        }
        if (e instanceof LivingEntity le) {
            // Vertical movement counts only while airborne.
            double dx = p.getX() - p.xo, dz = p.getZ() - p.zo;
            double dy = p.onGround() ? 0 : p.getY() - p.yo;
            // feed the walk animation from the player's movement
            le.walkAnimation.update(Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0f, 1.0f),
                    0.4f, 1.0f);
        }
    }

    /** Copies position, angles and animation state - what affects how the form looks. */
    private static void copy(AbstractClientPlayer p, Entity e) {
        e.setPos(p.getX(), p.getY(), p.getZ());
        e.xo = p.xo;
        e.yo = p.yo;
        e.zo = p.zo;
        e.xOld = p.xOld;
        e.yOld = p.yOld;
        e.zOld = p.zOld;
        e.setYRot(p.getYRot());
        e.yRotO = p.yRotO;
        e.setXRot(p.getXRot());
        e.xRotO = p.xRotO;
        e.setOnGround(p.onGround());
        e.tickCount = p.tickCount;
        e.setInvisible(p.isInvisible());

        if (e instanceof LivingEntity le) {
            // Body and head follow the player's rotation
            le.yBodyRot = p.yBodyRot;
            le.yBodyRotO = p.yBodyRotO;
            le.yHeadRot = p.yHeadRot;
            le.yHeadRotO = p.yHeadRotO;
            le.hurtTime = p.hurtTime;
            le.hurtDuration = p.hurtDuration;
            le.deathTime = p.deathTime;
            // Mirror the player's swing without restarting one that is still running.
            var swing = p.getCurrentSwing();
            // The last argument is false, which starts the dummy's swing locally. It is skipped
            // while a swing runs so the animation is not restarted every tick.
            if (swing != null && !le.isSwinging()) le.swing(swing.hand(), swing.animation(), false);
            le.setShiftKeyDown(p.isShiftKeyDown());
            le.setSprinting(p.isSprinting());
            // Show the player's held items
            le.setItemSlot(EquipmentSlot.MAINHAND, p.getMainHandItem());
            le.setItemSlot(EquipmentSlot.OFFHAND, p.getOffhandItem());
        }
    }

    /**
     * Draws the form at the player's coordinates with the extracted render state.
     * Handles both entities and blocks (a block morph renders its actual model).
     */
    public static boolean render(AbstractClientPlayer p, String id, float pt,
                                 PoseStack ps, SubmitNodeCollector buf, int light) {
        Minecraft mc = Minecraft.getInstance();
        if (MorphIds.isBlock(id)) {
            net.minecraft.world.level.block.Block block = MorphIds.blockOf(id);
            if (block == null) return false;
            ps.pushPose();
            // A quarter turn per step of the player's stored rotation. Shifting by -0.5 afterwards
            // centres the unit block on the player.
            ps.rotateDegrees(com.mojang.math.Axis.YP, 90.0f * com.mivobex.net.ClientMorphs.rot(p.getUUID()));
            ps.translate(-0.5, 0, -0.5);
            var state = block.defaultBlockState();
            // Only blocks that have an OPEN property get it, taken from the player's open flag.
            if (state.hasProperty(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN)) {
                state = state.setValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN,
                        com.mivobex.net.ClientMorphs.OPEN.contains(p.getUUID()));
            }
            submitBlock(mc, state, ps, buf, light);
            // Doors also need their upper half.
            if (state.hasProperty(net.minecraft.world.level.block.DoorBlock.HALF)) {
                // The upper half goes one block up, in the same rotated frame.
                ps.translate(0, 1, 0);
                submitBlock(mc, state.setValue(net.minecraft.world.level.block.DoorBlock.HALF,
                        net.minecraft.world.level.block.state.properties.DoubleBlockHalf.UPPER), ps, buf, light);
            }
            ps.popPose();
            return true;
        }
        Entity e = get(p, id);
        if (e == null) return false;
        var dispatcher = mc.getEntityRenderDispatcher();
        EntityRenderer r = dispatcher.getRenderer(e);
        EntityRenderState state = dispatcher.extractEntity(e, pt);
        // The caller's light replaces whatever the extracted state computed.
        state.lightCoords = light;
        CameraRenderState cam = new CameraRenderState();
        // The renderer gets a copy of the main camera's rotation, not the live quaternion.
        cam.orientation = new org.joml.Quaternionf(mc.gameRenderer.mainCamera().rotation());
        r.submit(state, ps, buf, cam);
        return true;
    }

    private static void submitBlock(Minecraft mc, net.minecraft.world.level.block.state.BlockState state,
                                    PoseStack ps, SubmitNodeCollector buf, int light) {
        var brs = new net.minecraft.client.renderer.block.BlockModelRenderState();
        mc.getBlockModelResolver().update(brs, state, net.minecraft.client.renderer.block.model.BlockDisplayContext.create());
        brs.submit(ps, buf, light, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, 0);
    }

    /**
     * Drops dummies of players no longer in the level. NO_TICK entries stay until clear() or a new dummy.
     */
    public static void prune(net.minecraft.client.multiplayer.ClientLevel level) {
        CACHE.keySet().removeIf(id -> level.getPlayerByUUID(id) == null);
    }

    /**
     * Both maps are emptied together, so a new dummy is ticked again.
     */
    public static void clear() {
        CACHE.clear();
        NO_TICK.clear();
    }

    private MorphRender() {
    }
}
