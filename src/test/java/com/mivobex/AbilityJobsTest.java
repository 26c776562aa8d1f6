/*
 * Drives form abilities end to end. Each test morphs the shared player through ModTest.morph, then
 * sends AbilityRequest or RotateRequest payloads as the client would, or advances the world with
 * StandInLauncher.tick(). It then reads what the level kept (entities, explosions, sounds, drops,
 * level events) or the client-side ClientMorphs sets. Those lists are read by position, so the
 * assertions depend on which call added what.
 */
package com.mivobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivobex.net.ClientMorphs;
import com.mivobex.net.Payloads;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.WitherSkull;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

class AbilityJobsTest extends ModTest {

    /**
     * Returns the last entity in the level's list. That is the spawned projectile only when the
     * request added one; after a request that spawns nothing it returns an older entity.
     */
    private Entity use(int index) {
        send(new Payloads.AbilityRequest(index));
        List<Entity> all = player.level().entities;
        return all.get(all.size() - 1);
    }

    /**
     * Sound events in the order they were played, without positions.
     */
    private List<SoundEvent> sounds() {
        return player.level().sounds.stream().map(Level.Sound::sound).toList();
    }

    @Test
    void aCreeperExplodesAndDies() {
        morph("entity:minecraft:creeper");
        // Ability 3 of the creeper makes one explosion of power 3, centred 0.85 above the player's
        // feet at (0.5, 64, 0.5), and leaves the player at zero health.
        send(new Payloads.AbilityRequest(3));
        Level.Explosion boom = player.level().explosions.get(0);
        assertEquals(3f, boom.power());
        assertNear(new Vec3(0.5, 64.85, 0.5), new Vec3(boom.x(), boom.y(), boom.z()));
        assertEquals(0, player.getHealth());
    }

    @Test
    void anEndermanTeleportsBesideTheBlockItLooksAt() {
        // Builds a stone wall at x = 10 from y 63 to 67 and one step block at (9, 63, 0). At yaw
        // -90 the player looks along +x into the wall, and the teleport lands on top of the step
        // at (9.5, 64, 0.5), with two teleport sounds, and the fall distance of 5 is cleared.
        for (int y = 63; y < 68; y++) player.level().setBlock(new BlockPos(10, y, 0), Blocks.STONE.defaultBlockState());
        player.level().setBlock(new BlockPos(9, 63, 0), Blocks.STONE.defaultBlockState());
        player.fallDistance = 5;
        morph("entity:minecraft:enderman");
        player.setYRot(-90);
        use(0);
        assertNear(new Vec3(9.5, 64, 0.5), player.position());
        assertEquals(List.of(SoundEvents.ENDERMAN_TELEPORT, SoundEvents.ENDERMAN_TELEPORT), sounds());
        assertEquals(0, player.fallDistance);
    }

    @Test
    void projectileFormsShootAheadOfTheirEyes() {
        Map<String, Class<?>> shots = Map.of("blaze", SmallFireball.class, "ghast", LargeFireball.class,
                "wither", WitherSkull.class, "ender_dragon", DragonFireball.class, "stray", Arrow.class,
                "snow_golem", Snowball.class, "chicken", ThrownEgg.class);
        // Ability 0 of every listed form must add an entity of the mapped projectile class; the
        // form name is the failure message.
        shots.forEach((form, type) -> {
            morph("entity:minecraft:" + form);
            assertInstanceOf(type, use(0), form);
        });
        morph("entity:minecraft:blaze");
        // Looking straight down (pitch 90), the blaze's shot starts 1.2 below the eye at the same
        // x and z, so the spawn point is 1.2 along the look direction.
        player.setXRot(90);
        assertNear(new Vec3(0.5, player.getEyeY() - 1.2, 0.5), use(0).position());
        morph("entity:minecraft:skeleton");
        player.setXRot(0);
        // Request -1 on the skeleton fires an arrow with base damage 2 and, at yaw 0, a velocity
        // of 3 along +z.
        Arrow arrow = (Arrow) use(-1);
        assertEquals(List.of(2.0, 3.0), List.of(arrow.getBaseDamage(), arrow.getDeltaMovement().z));

        morph("entity:minecraft:pig");
        // A pig has no shot, so the entity count must be the same before and after.
        int count = player.level().entities.size();
        send(new Payloads.AbilityRequest(0));
        assertEquals(count, player.level().entities.size());
    }

    @Test
    void blockFormsLockOpenAndTurn() {
        // For the door, request 0 leaves it unlocked and with gravity, -2 locks it, 1 opens it
        // with a wooden door sound, and -1 closes it with another sound.
        morph("block:minecraft:oak_door");
        send(new Payloads.AbilityRequest(0));
        assertFalse(ClientMorphs.LOCKED.contains(player.getUUID()) || player.isNoGravity());
        send(new Payloads.AbilityRequest(-2));
        assertTrue(ClientMorphs.LOCKED.contains(player.getUUID()));
        send(new Payloads.AbilityRequest(1));
        assertTrue(ClientMorphs.OPEN.contains(player.getUUID()));
        send(new Payloads.AbilityRequest(-1));
        assertFalse(ClientMorphs.OPEN.contains(player.getUUID()));
        // The trapdoor and the fence gate each open with their own sound, making four sounds in
        // all.
        morph("block:minecraft:oak_trapdoor");
        send(new Payloads.AbilityRequest(1));
        morph("block:minecraft:oak_fence_gate");
        send(new Payloads.AbilityRequest(1));
        assertEquals(List.of(SoundEvents.WOODEN_DOOR_OPEN, SoundEvents.WOODEN_DOOR_CLOSE,
                SoundEvents.WOODEN_TRAPDOOR_OPEN, SoundEvents.FENCE_GATE_OPEN), sounds());

        morph("block:minecraft:stone");
        // Stone does not open: after request 1 it is unlocked and not open, and no fifth sound was
        // played.
        send(new Payloads.AbilityRequest(1));
        assertFalse(ClientMorphs.LOCKED.contains(player.getUUID()));
        assertTrue(sounds().size() == 4 && !ClientMorphs.OPEN.contains(player.getUUID()));
        // Each RotateRequest adds one quarter turn modulo 4, so starting from 0 the values run 1,
        // 2, 3, 0, 1.
        for (int expected : new int[] {1, 2, 3, 0, 1}) {
            send(new Payloads.RotateRequest());
            assertEquals(expected, ClientMorphs.rot(player.getUUID()));
        }
    }

    @Test
    void aLockedBlockIsHeldAtItsAnchorAndSandFallsToTheFloor() {
        morph("block:minecraft:stone");
        player.setPos(3, 70, 3);
        // A locked stone form is pulled back to its anchor: after being moved to (3, 70, 3), one
        // tick returns it to (0.5, 64, 0.5).
        StandInLauncher.tick();
        assertEquals(new Vec3(0.5, 64, 0.5), player.position());

        player.setPos(0.5, 200, 0.5);
        morph("block:minecraft:sand");
        // Sand falls as the form: the first tick moves it 0.04 and the next 0.04 × 0.98 + 0.04 =
        // 0.0792. After 300 more ticks it rests on y 64 and has played one place sound.
        StandInLauncher.tick();
        assertEquals(199.96, player.getY(), 1e-9);
        StandInLauncher.tick();
        assertEquals(199.96 - 0.0792, player.getY(), 1e-9);
        for (int i = 0; i < 300; i++) StandInLauncher.tick();
        assertEquals(new Vec3(0.5, 64, 0.5), player.position());
        assertEquals(List.of(SoundEvents.SAND_PLACE), sounds());
    }

    @Test
    void formsBurnDrownAndBreatheAsTheyShould() {
        morph("entity:minecraft:blaze");
        // A blaze form is put out within one tick. An enderman form in rain ends at health 38
        // after 20 ticks. A cod form touching water has its air back at 300 after ten ticks.
        player.setRemainingFireTicks(100);
        StandInLauncher.tick();
        assertFalse(player.isOnFire());

        morph("entity:minecraft:enderman");
        player.level().raining = true;
        for (int i = 0; i < 20; i++) StandInLauncher.tick();
        assertEquals(38, player.getHealth());

        morph("entity:minecraft:cod");
        player.wasTouchingWater = true;
        player.setAirSupply(0);
        for (int i = 0; i < 10; i++) StandInLauncher.tick();
        assertEquals(300, player.getAirSupply());
    }

    @Test
    void anotherPlayerBreaksABlockMorph() {
        ServerPlayer breaker = StandInLauncher.join(player.level());
        morph("block:minecraft:stone");
        // Damage from the player itself or from a mob goes through. A hit from another survival
        // player is cancelled, drops one stone item at the block (0, 64, 0), records level event
        // 2001 with the stone state's id, and leaves the form at zero health.
        assertFalse(post(new LivingIncomingDamageEvent(player, new DamageSource("player", player))).isCanceled());
        assertFalse(post(new LivingIncomingDamageEvent(player, new DamageSource("mob", spawn(EntityTypes.ZOMBIE, 0, 64, 0)))).isCanceled());
        assertTrue(post(new LivingIncomingDamageEvent(player, new DamageSource("player", breaker))).isCanceled());
        assertEquals(List.of(new Level.Drop(new BlockPos(0, 64, 0), new net.minecraft.world.item.ItemStack(Items.STONE))),
                player.level().drops);
        assertEquals(new Level.LevelEvent(2001, new BlockPos(0, 64, 0), Block.getId(Blocks.STONE.defaultBlockState())),
                player.level().levelEvents.get(0));
        assertEquals(0, player.getHealth());

        breaker.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        // A creative breaker adds no second drop.
        post(new LivingIncomingDamageEvent(player, new DamageSource("player", breaker)));
        assertEquals(1, player.level().drops.size());
    }
}
