package com.mivobex;

import com.mivobex.data.MorphAttachments;
import com.mivobex.data.MorphIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.WitherSkull;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * What each morph *does*, beyond looks and sounds.
 *
 * <p><b>Passive</b> abilities are derived from the morph type: flight,
 * soft landing, breathing under water, fire immunity and climbing.</p>
 *
 * <p><b>Active</b> abilities are a use-key per species, plus two for
 * blocks (lock/unlock in place and open/close). Each is shown with an
 * item icon that fits the creature.</p>
 */
public final class MorphAbilities {

    /** Vanilla mobs that fly. */
    private static final Set<String> FLYERS = Set.of(
            "bat", "blaze", "ghast", "phantom", "vex",
            "allay", "bee", "parrot", "ender_dragon", "wither");

    /** Light mobs that brake their own fall by wing, feather or fluff. */
    private static final Set<String> SOFT_LANDERS = Set.of(
            "chicken", "cat", "ocelot", "bat", "parrot", "bee", "allay");

    /** One ability on offer. {@code active} means the key does something; passive just describes a property. */
    public record Info(Item icon, String key, boolean active) {}

    /** Vanilla mobs that live in the water. */
    private static final Set<String> AQUATIC = Set.of(
            "squid", "glow_squid", "dolphin", "cod", "salmon", "tropical_fish",
            "pufferfish", "guardian", "elder_guardian", "axolotl", "tadpole");

    /** Every ability on offer — empty for an empty or unknown morph. */
    public static List<Info> info(String id) {
        // The order of additions sets the order of actives, which use() indexes. For a block,
        // "lock" is always index 0 and "open" is index 1 when present.
        List<Info> out = new ArrayList<>();
        if (MorphIds.isBlock(id)) {
            Block b = MorphIds.blockOf(id);
            out.add(new Info(Items.LEAD, "lock", true));
            // Only doors, trapdoors and fence gates get "open". use() relies on this when it picks
            // a sound for anything that is not a door or trapdoor.
            if (b instanceof DoorBlock || b instanceof TrapDoorBlock || b instanceof FenceGateBlock)
                out.add(new Info(b.asItem(), "open", true));
            return out;
        }

        // Modded entities get an empty path, so they never match a vanilla case or set below. For
        // them, only fire immunity can show.
        String p = path(id);
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return out;
        Item active = switch (p) {
            case "creeper" -> Items.GUNPOWDER;
            case "enderman" -> Items.ENDER_PEARL;
            case "blaze" -> Items.FIRE_CHARGE;
            case "ghast" -> Items.GHAST_TEAR;
            case "wither" -> Items.WITHER_SKELETON_SKULL;
            case "ender_dragon" -> Items.DRAGON_BREATH;
            case "skeleton", "stray", "bogged" -> Items.ARROW;
            case "snow_golem" -> Items.SNOWBALL;
            case "chicken" -> Items.EGG;
            default -> null;
        };
        // The active key is the registry path itself, so it must match a case label in use().
        if (active != null) out.add(new Info(active, p, true));
        // Bat, parrot, bee and allay are in both sets. The else makes them list only "fly", never
        // also "soft_fall".
        if (FLYERS.contains(p)) out.add(new Info(Items.FEATHER, "fly", false));
        else if (SOFT_LANDERS.contains(p)) out.add(new Info(Items.FEATHER, "soft_fall", false));
        if (AQUATIC.contains(p)) out.add(new Info(Items.NAUTILUS_SHELL, "aquatic", false));
        if (t.fireImmune()) out.add(new Info(Items.MAGMA_CREAM, "fire_immune", false));
        if (p.equals("spider") || p.equals("cave_spider")) out.add(new Info(Items.COBWEB, "climb", false));
        return out;
    }

    /**
     * Goes by the vanilla list only. Use isFlyer when modded mobs should count.
     */
    public static boolean flies(String id) {
        return FLYERS.contains(path(id));
    }

    /** The active abilities, in the order {@link #use} indexes them. */
    public static List<Info> actives(String id) {
        return info(id).stream().filter(Info::active).toList();
    }

    /** Whether the key does anything for this morph. */
    public static boolean hasActive(String id) {
        return !actives(id).isEmpty();
    }

    /** The registry path of a vanilla entity morph; empty for anything else. */
    private static String path(String id) {
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return "";
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(t);
        return key.getNamespace().equals("minecraft") ? key.getPath() : "";
    }

    /**
     * Whether this morph is a creature that can fly — vanilla mobs by
     * the list, others by having a flying move control.
     */
    public static boolean isFlyer(ServerPlayer p, String id) {
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return false;
        // A vanilla mob is decided by the list alone, even if its move control says otherwise.
        if (!path(id).isEmpty()) return FLYERS.contains(path(id));
        // A throwaway instance is built only to inspect its move control, and it is discarded
        // straight after. A null from create() counts as not a flyer.
        Entity e = t.create(p.level(), new EntitySpawnRequest(EntitySpawnReason.LOAD, true));
        boolean r = e instanceof Mob m && m.getMoveControl() instanceof FlyingMoveControl;
        if (e != null) e.discard();
        return r;
    }

    /** Water animals and guardians breathe under water. */
    public static boolean isAquatic(ServerPlayer p, String id) {
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return false;
        Entity e = t.create(p.level(), new EntitySpawnRequest(EntitySpawnReason.LOAD, true));
        // A modded mob has an empty path, so the "guardian" match only covers vanilla guardian and
        // elder_guardian.
        boolean r = e instanceof WaterAnimal || path(id).contains("guardian");
        if (e != null) e.discard();
        return r;
    }

    /** Creatures that brake their own fall — by paw, wing or fluff. */
    public static boolean noFallDamage(String id) {
        String path = path(id);
        return SOFT_LANDERS.contains(path) || FLYERS.contains(path);
    }

    /** Per-player fall velocity, so blocks accelerate like sand. */
    private static final Map<UUID, Double> FALL_SPEED = new HashMap<>();

    /**
     * Per-tick effects of the current morph: pinning locked blocks,
     * clearing fire, water damage for endermen and air for aquatic
     * morphs. Called from the tick event, server side.
     */
    public static void tick(ServerPlayer p, String id) {
        // A locked block morph returns early, so none of the creature effects below apply to it.
        if (MorphIds.isBlock(id) && p.getData(MorphAttachments.LOCKED)) {
            // A locked block morph is pinned to its anchor.
            //
            // A falling block drops into the first solid thing below the
            // spot it was held over, and rests there.
            Vec3 a = p.getData(MorphAttachments.ANCHOR);
            if (MorphIds.blockOf(id) instanceof FallingBlock) a = fall(p, a);
            p.setNoGravity(true);
            p.setDeltaMovement(Vec3.ZERO);
            // Snap back if the player drifted off the anchor.
            if (p.position().distanceToSqr(a) > 4.0e-4)
                p.teleportTo(a.x, a.y, a.z);
            return;
        }
        String path = path(id);
        EntityType<?> t = MorphIds.entityType(id);
        if (t == null) return;

        // This runs every tick, so a fire-immune morph never keeps burning.
        if (t.fireImmune() && p.isOnFire()) p.clearFire();

        // Everything below runs once every 10 ticks. For example, an enderman in rain takes 1
        // damage twice a second.
        if (p.tickCount % 10 != 0) return;

        if (path.equals("enderman") && p.isInWaterOrRain())
            p.hurt(p.damageSources().generic(), 1.0f);

        // isAquatic builds an entity, so it is checked only in water and only on every tenth tick.
        if (p.isInWater() && isAquatic(p, id))
            p.setAirSupply(p.getMaxAirSupply());
    }

    /**
     * Falls while the land below is empty, with sand's acceleration
     * (0.04, x0.98, cap 3.9). The new position is stored as the anchor.
     */
    private static Vec3 fall(ServerPlayer p, Vec3 a) {
        ServerLevel lvl = p.level();
        int bx = Mth.floor(a.x);
        int bz = Mth.floor(a.z);
        // The small offset looks at the block just under the feet. At y = 64.0 it checks block 63,
        // not block 64.
        int under = Mth.floor(a.y - 1.0e-3);
        // On solid ground or below the world floor, the block stays put and the stored speed is
        // dropped.
        if (!FallingBlock.isFree(lvl.getBlockState(new BlockPos(bx, under, bz))) || under < lvl.getMinY()) {
            FALL_SPEED.remove(p.getUUID()); // landed: the next fall starts gently
            return a;
        }

        // Speed grows like sand: 0.04 on the first tick, then 0.0392 + 0.04 = 0.0792 on the next,
        // capped at 3.9.
        double v = Math.min(FALL_SPEED.getOrDefault(p.getUUID(), 0.0) + 0.04, 3.9);
        double ny = a.y - v;
        // Scans each block the fall passes through this tick, so a fast fall cannot skip over a
        // thin floor.
        for (int by = under; by >= Mth.floor(ny - 1.0e-3); by--) {
            if (by < lvl.getMinY()) { ny = lvl.getMinY(); v = 0; break; }
            if (!FallingBlock.isFree(lvl.getBlockState(new BlockPos(bx, by, bz)))) {
                // The block rests on top of the first solid block found. Speed resets to 0 and the
                // landing sound plays once.
                ny = by + 1;
                v = 0;
                lvl.playSound(null, a.x, ny, a.z, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 1, 1);
                break;
            }
        }

        // The drag is applied after moving, as sand does. The next tick adds 0.04 to this.
        FALL_SPEED.put(p.getUUID(), v * 0.98);
        Vec3 out = new Vec3(a.x, ny, a.z);
        p.setData(MorphAttachments.ANCHOR, out);
        return out;
    }

    /**
     * What happens when someone else breaks a morphed block: the block's
     * drops fall (unless the breaker is in creative) and the victim dies.
     */
    public static void breakMorph(ServerPlayer victim, Player breaker) {
        String id = victim.getData(MorphAttachments.CURRENT);
        Block block = MorphIds.blockOf(id);
        if (block == null) return;

        ServerLevel lvl = victim.level();
        BlockPos pos = victim.blockPosition();
        // Uses the default state, so drops and particles ignore the morph's orientation and open
        // state.
        BlockState state = block.defaultBlockState();

        // Only a ServerPlayer in creative suppresses drops. Any other Player breaker still gets
        // them.
        if (!(breaker instanceof ServerPlayer bp) || !MorphService.creative(bp)) {
            for (ItemStack drop : Block.getDrops(state, lvl, pos, null, breaker, breaker.getMainHandItem()))
                Block.popResource(lvl, pos, drop);
        }
        // Block break particles and sound.
        lvl.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
        victim.kill(lvl);
    }

    /**
     * Rotates a block morph a quarter turn. Only blocks have anything
     * to rotate.
     */
    public static void rotate(ServerPlayer p) {
        String id = p.getData(MorphAttachments.CURRENT);
        if (!MorphIds.isBlock(id)) return;
        // Cycles through 0, 1, 2, 3 and back to 0. The broadcast lets viewers see the new facing.
        p.setData(MorphAttachments.ORIENT, (p.getData(MorphAttachments.ORIENT) + 1) % 4);
        MorphService.broadcast(p, id);
    }

    /**
     * Fires one of the morph's active abilities; the index wraps around
     * the list of actives.
     */
    public static void use(ServerPlayer p, int index) {
        String id = p.getData(MorphAttachments.CURRENT);
        List<Info> list = actives(id);
        if (list.isEmpty()) return;
        // floorMod keeps negative indexes in range. For example, index -1 with two actives picks
        // index 1.
        String key = list.get(Math.floorMod(index, list.size())).key();
        ServerLevel lvl = p.level();
        Vec3 look = p.getLookAngle();
        switch (key) {
            case "lock" -> {
                if (p.getData(MorphAttachments.LOCKED)) MorphService.unlock(p);
                else MorphService.lock(p);
                MorphService.broadcast(p, id);
            }
            case "open" -> {
                boolean open = !p.getData(MorphAttachments.OPEN);
                p.setData(MorphAttachments.OPEN, open);
                Block b = MorphIds.blockOf(id);
                SoundEvent snd = b instanceof DoorBlock d
                        ? (open ? d.type().doorOpen() : d.type().doorClose())
                        : b instanceof TrapDoorBlock
                        ? (open ? SoundEvents.WOODEN_TRAPDOOR_OPEN : SoundEvents.WOODEN_TRAPDOOR_CLOSE)
                        : (open ? SoundEvents.FENCE_GATE_OPEN : SoundEvents.FENCE_GATE_CLOSE);
                lvl.playSound(null, p.getX(), p.getY(), p.getZ(), snd, SoundSource.BLOCKS, 1, 1);
                MorphService.broadcast(p, id);
            }
            case "creeper" -> {
                // Power 3 from half body height. The caster dies from the ability, whatever the
                // blast does.
                lvl.explode(p, p.getX(), p.getY(0.5), p.getZ(), 3,
                        Level.ExplosionInteraction.MOB);
                p.kill(lvl);
            }
            case "enderman" -> {
                // Picks up to 32 blocks ahead and ignores fluids.
                HitResult hit = p.pick(32, 1, false);
                Vec3 to = hit.getLocation();
                // When the ray hits a block face, the target moves half a block outward so the
                // teleport lands beside the block, not inside it.
                if (hit instanceof BlockHitResult b)
                    to = to.add(Vec3.atLowerCornerOf(b.getDirection().getUnitVec3i()).scale(0.5));
                lvl.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1, 1);
                // The first sound plays at the start point. This one plays only after a successful
                // teleport, at the arrival point.
                if (p.randomTeleport(to.x, to.y, to.z, true, s -> false)) {
                    p.resetFallDistance();
                    lvl.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1, 1);
                }
            }
            case "blaze" -> spawn(p, new SmallFireball(lvl, p, look), look, 1);
            case "ghast" -> spawn(p, new LargeFireball(lvl, p, look, 1), look, 1);
            case "wither" -> spawn(p, new WitherSkull(lvl, p, look), look, 1);
            case "ender_dragon" -> spawn(p, new DragonFireball(lvl, p, look), look, 1);
            case "skeleton", "stray", "bogged" ->
                    shoot(p, new Arrow(lvl, p, new ItemStack(Items.ARROW), null), 3);
            case "snow_golem" -> shoot(p, new Snowball(lvl, p, new ItemStack(Items.SNOWBALL)), 1.5f);
            case "chicken" -> shoot(p, new ThrownEgg(lvl, p, new ItemStack(Items.EGG)), 1.5f);
        }
    }

    /** Places a projectile just ahead of the caster's eyes and adds it to the world. */
    private static void spawn(ServerPlayer p, Projectile proj, Vec3 look, float unused) {
        // Starts one block along the look vector and 0.2 below the eyes, so the projectile does
        // not spawn inside the caster.
        proj.setPos(p.getX() + look.x, p.getEyeY() - 0.2 + look.y, p.getZ() + look.z);
        p.level().addFreshEntity(proj);
    }

    /** Fires a projectile where the caster is looking, at the given speed. */
    private static void shoot(ServerPlayer p, Projectile proj, float speed) {
        proj.shootFromRotation(p, p.getXRot(), p.getYRot(), 0, speed, 1);
        // Arrows get a fixed base damage of 2, whatever their speed.
        if (proj instanceof AbstractArrow a) a.setBaseDamage(2);
        p.level().addFreshEntity(proj);
    }

    private MorphAbilities() {}
}
