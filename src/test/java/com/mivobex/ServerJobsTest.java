/*
 * Tests the server side of forms: unlocking on kills and block breaks, syncing on login, respawn
 * and tracking, checks on morph requests, and the effects a form has on stats, hitbox, mob
 * targeting, and fall and fire damage. Results are read from the player's attachments and
 * attributes and from ClientMorphs, which the sync payloads fill.
 */
package com.mivobex;

import static com.mivobex.data.MorphAttachments.CURRENT;
import static com.mivobex.data.MorphAttachments.UNLOCKS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivobex.net.ClientMorphs;
import com.mivobex.net.Payloads;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends ModTest {

    private DamageSource byPlayer() {
        return new DamageSource("player", player);
    }

    @Test
    void killingAMobUnlocksItOnceAndOnlyForAPlayer() {
        // Kills credited to the player unlock each type and sync the set, and the overlay names
        // the first unlock by its translation key.
        post(new LivingDeathEvent(spawn(EntityTypes.PIG, 2, 64, 0), byPlayer()));
        post(new LivingDeathEvent(spawn(EntityTypes.ZOMBIE, 2, 64, 0), byPlayer()));
        assertEquals(Set.of("entity:minecraft:pig", "entity:minecraft:zombie"), ClientMorphs.UNLOCKS);
        assertEquals("Unlocked form: entity.minecraft.pig", player.overlayMessages.get(0).getString());

        // With the client set cleared, a second pig kill, a kill by a mob and a killed player sync
        // nothing. The server still holds two forms and has shown two messages.
        ClientMorphs.UNLOCKS.clear();
        post(new LivingDeathEvent(spawn(EntityTypes.PIG, 2, 64, 0), byPlayer()));
        post(new LivingDeathEvent(spawn(EntityTypes.COD, 2, 64, 0), new DamageSource("mob", spawn(EntityTypes.ZOMBIE, 0, 64, 0))));
        post(new LivingDeathEvent(StandInLauncher.join(player.level()), byPlayer()));
        assertTrue(ClientMorphs.UNLOCKS.isEmpty());
        assertEquals(2, player.getData(UNLOCKS).size());
        assertEquals(2, player.overlayMessages.size());
    }

    @Test
    void breakingABlockUnlocksItUnlessCancelled() {
        // A break unlocks the block form, and a cancelled break leaves the set unchanged.
        post(new BreakBlockEvent(Blocks.STONE.defaultBlockState(), player));
        assertEquals(Set.of("block:minecraft:stone"), ClientMorphs.UNLOCKS);
        assertEquals("Unlocked form: block.minecraft.stone", player.overlayMessages.get(0).getString());

        BreakBlockEvent cancelled = new BreakBlockEvent(Blocks.SAND.defaultBlockState(), player);
        cancelled.setCanceled(true);
        post(cancelled);
        assertEquals(Set.of("block:minecraft:stone"), player.getData(UNLOCKS));
    }

    @Test
    void loginSyncsUnlocksAndReappliesTheStoredForm() {
        // On login the client gets the unlocks, and the stored form is applied again, giving the
        // zombie's armour of 2 even though zombie was never unlocked.
        player.getData(UNLOCKS).add("entity:minecraft:pig");
        player.setData(CURRENT, "entity:minecraft:zombie");
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(Set.of("entity:minecraft:pig"), ClientMorphs.UNLOCKS);
        assertEquals("entity:minecraft:zombie", ClientMorphs.of(player.getUUID()));
        assertEquals(2, player.getAttribute(Attributes.ARMOR).getValue());
    }

    @Test
    void respawnDropsTheFormAndKeepsUnlocks() {
        morph("entity:minecraft:pig");
        // The respawned body has CURRENT back at its default, because it is not copied on death,
        // but it keeps UNLOCKS and has the player's max health of 20.
        ServerPlayer body = StandInLauncher.respawn(player);
        post(new PlayerEvent.PlayerRespawnEvent(body));
        assertEquals("", body.getData(CURRENT));
        assertEquals(Set.of("entity:minecraft:pig"), body.getData(UNLOCKS));
        assertEquals("", ClientMorphs.of(player.getUUID()));
        assertEquals(20, body.getMaxHealth());
    }

    @Test
    void aViewerStartingToTrackGetsTheMorph() {
        ServerPlayer viewer = StandInLauncher.join(player.level());
        morph("entity:minecraft:pig");
        // The morph already sent a sync, so received is cleared first. Tracking a mob sends
        // nothing, and tracking the player sends its form with rotation 0 and both flags false.
        viewer.received.clear();
        post(new PlayerEvent.StartTracking(viewer, spawn(EntityTypes.PIG, 0, 64, 0)));
        assertTrue(viewer.received.isEmpty());
        post(new PlayerEvent.StartTracking(viewer, player));
        assertEquals(List.of(new Payloads.MorphSync(player.getUUID(), "entity:minecraft:pig", 0, false, false)),
                viewer.received);
    }

    @Test
    void onlyUnlockedFormsOrCreativeMayBeTaken() {
        // A form that is not unlocked is refused, with no client record, and the same request
        // succeeds in creative.
        ClientMorphs.MORPHS.clear();
        send(new Payloads.MorphRequest("entity:minecraft:zombie"));
        assertEquals("", player.getData(CURRENT));
        assertFalse(ClientMorphs.MORPHS.containsKey(player.getUUID()));

        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        send(new Payloads.MorphRequest("entity:minecraft:zombie"));
        assertEquals("entity:minecraft:zombie", ClientMorphs.of(player.getUUID()));
        send(new Payloads.MorphRequest(""));
        assertEquals("", player.getData(CURRENT));
    }

    @Test
    void aFormBringsTheMobsStatsAndEmptyGivesThemBack() {
        // Health keeps its fraction across forms: 10 stays 10 under the zombie, then becomes 5 of
        // the pig's max of 10. Attack damage and speed take each mob's values.
        player.setHealth(10);
        morph("entity:minecraft:zombie");
        assertEquals(10, player.getHealth());
        assertEquals(3, player.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        assertEquals(0.092, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        morph("entity:minecraft:pig");
        assertEquals(5, player.getHealth());
        assertEquals(10, player.getMaxHealth());
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        assertEquals(1, player.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        morph("entity:minecraft:cod");
        assertEquals(1, player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY).getValue());
        // The bat gives speed 0.16 and flight. Flying is switched on here so the reset must also
        // turn it off.
        morph("entity:minecraft:bat");
        assertEquals(0.16, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        assertTrue(player.mayFly());
        player.getAbilities().flying = true;

        // Requesting "" removes flight and the creative flight attribute, and returns max health
        // and speed to the player's values.
        morph("");
        assertFalse(player.mayFly() || player.getAbilities().flying);
        assertEquals(20, player.getMaxHealth());
        assertEquals(0, player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT).getValue());
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void theHitboxFollowsTheFormAndABlockLocksAtItsCentre() {
        morph("entity:minecraft:pig");
        assertEquals(0.9f, player.getBbHeight());
        assertEquals(0.9f, mc.player.getBbHeight());
        // Taking a block form centres the player in its block column (10.7 to 10.5, and -3.2 to
        // -3.5), lifts y 63.995 to 64, stops all motion and locks the player in place.
        player.setPos(10.7, 63.995, -3.2);
        player.setDeltaMovement(1, 2, 3);
        morph("block:minecraft:stone");
        assertEquals(new Vec3(10.5, 64, -3.5), player.position());
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        assertTrue(player.isNoGravity() && ClientMorphs.LOCKED.contains(player.getUUID()));
        assertEquals(0.98f, player.getBbHeight());
        morph("block:minecraft:oak_door");
        // The door form's box is 1.98 high on the client.
        assertEquals(1.98f, mc.player.getBbHeight());
        morph("");
        // Leaving the form gives back the 1.8 player height and gravity.
        assertEquals(1.8f, player.getBbHeight());
        assertFalse(player.isNoGravity());
    }

    @Test
    void mobsThatNowIgnoreThePlayerDropIt() {
        // Taking a skeleton form clears the target of the nearby zombie only. The pig keeps its
        // target, and so does the zombie 100 blocks away.
        Mob zombie = spawn(EntityTypes.ZOMBIE, 5, 64, 0), pig = spawn(EntityTypes.PIG, 5, 64, 0);
        Mob far = spawn(EntityTypes.ZOMBIE, 100, 64, 0);
        for (Mob m : List.of(zombie, pig, far)) m.setTarget(player);
        morph("entity:minecraft:skeleton");
        assertEquals(Arrays.asList(null, player, player), Stream.of(zombie, pig, far).map(Mob::getTarget).toList());
    }

    /**
     * Spawns the mob at (3, 64, 0) and reports whether its attempt to target the player was
     * cancelled.
     */
    private boolean targetCancelled(EntityType<Mob> mob) {
        return post(new LivingChangeTargetEvent(spawn(mob, 3, 64, 0), player)).isCanceled();
    }

    @Test
    void mobsDoNotTargetBlocksTheirOwnKindOrFellowHostiles() {
        // Targeting is cancelled for any mob against a block form, for hostiles against a hostile
        // form, and for a mob of the form's own type. A zombie still targets a pig form.
        assertFalse(targetCancelled(EntityTypes.ZOMBIE));
        morph("block:minecraft:stone");
        assertTrue(targetCancelled(EntityTypes.PIG));
        morph("entity:minecraft:zombie");
        assertTrue(targetCancelled(EntityTypes.ZOMBIE) && targetCancelled(EntityTypes.SKELETON));
        assertFalse(targetCancelled(EntityTypes.PIG));
        morph("entity:minecraft:pig");
        assertTrue(targetCancelled(EntityTypes.PIG));
        assertFalse(targetCancelled(EntityTypes.ZOMBIE));
    }

    @Test
    void softLandersAndFlyersTakeNoFallDamage() {
        // Only the chicken, cat, bat and ghast forms cancel fall events, and the form name is the
        // failure message.
        for (String form : List.of("chicken", "cat", "bat", "ghast", "pig", "zombie")) {
            morph("entity:minecraft:" + form);
            assertEquals(!form.equals("pig") && !form.equals("zombie"), post(new LivingFallEvent(player)).isCanceled(), form);
        }
    }

    @Test
    void fireImmuneFormsTakeNoFireDamage() {
        // A fire-immune form cancels only fire-type damage, and a pig form cancels none.
        morph("entity:minecraft:blaze");
        assertTrue(post(new LivingIncomingDamageEvent(player, new DamageSource("lava", null))).isCanceled());
        assertFalse(post(new LivingIncomingDamageEvent(player, new DamageSource("generic", null))).isCanceled());
        morph("entity:minecraft:pig");
        assertFalse(post(new LivingIncomingDamageEvent(player, new DamageSource("in_fire", null))).isCanceled());
    }
}
