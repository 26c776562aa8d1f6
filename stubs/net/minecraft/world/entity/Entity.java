// Stand-in for the game's Entity: stores position, rotation, motion, gravity, fire, air, size and data
// attachments. There is no physics: motion is kept, not applied.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double xo, yo, zo, xOld, yOld, zOld;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    public boolean noPhysics, horizontalCollision, wasTouchingWater;
    public double fallDistance;
    private boolean noGravity, onGround, invisible, shiftKeyDown, sprinting;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    private int airSupply = 300;
    private EntityDimensions dimensions;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = type.getDimensions();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        @SuppressWarnings("unchecked")
        T value = (T) attachments.computeIfAbsent(type.get(), AttachmentType::defaultValue);
        return value;
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    /** What a new body gets from the old one at respawn: the attachments kept through death. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsOnDeath(Entity old) {
        old.attachments.forEach((t, v) -> {
            Object kept = ((AttachmentType) t).copyOnDeath(v);
            if (kept != null) attachments.put(t, kept);
        });
    }

    /**
     * Only the old position and rotation are saved and the tick is counted; the game's tick also
     * runs the base tick, which counts down fire among other things.
     */
    public void tick() {
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double scale) {
        return y + dimensions.height() * scale;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + dimensions.eyeHeight();
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        // Any value is stored here, while the game keeps the old angle when the new one is not
        // finite; setXRot likewise.
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The unit vector of where the entity looks, from its pitch and yaw in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Walks the look ray from the eyes in small steps and reports where it enters the first non-free block. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = new Vec3(x, getEyeY(), z), look = getLookAngle();
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double d = 0; d <= distance; d += 0.01) {
            Vec3 at = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!pos.equals(last) && !FallingBlock.isFree(level.getBlockState(pos))) {
                for (Direction face : Direction.values()) {
                    if (!pos.relative(face).equals(last)) continue;
                    Vec3i n = face.getUnitVec3i();
                    double t = n.getX() != 0 ? (pos.getX() + Math.max(0, n.getX()) - eye.x) / look.x
                            : n.getY() != 0 ? (pos.getY() + Math.max(0, n.getY()) - eye.y) / look.y
                            : (pos.getZ() + Math.max(0, n.getZ()) - eye.z) / look.z;
                    return new BlockHitResult(eye.add(look.scale(t)), face, pos);
                }
                // Reached when a step jumps diagonally into a block, so the face is given as UP
                // rather than the face the ray crossed.
                return new BlockHitResult(at, Direction.UP, pos);
            }
            last = pos;
        }
        return new HitResult(eye.add(look.scale(distance)), HitResult.Type.MISS);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isOnFire() {
        // Fire immunity is not checked here; the game's isOnFire is false for a fire-immune
        // entity.
        return remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInWaterOrRain() {
        // Rain anywhere in the level counts here, while the game checks rain at the entity's
        // position and bubble columns too.
        return wasTouchingWater || level.raining;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public AABB getBoundingBox() {
        double r = dimensions.width() / 2;
        return new AABB(x - r, y, z - r, x + r, y + dimensions.height(), z + r);
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    /** Asks the game bus for the entity's size, starting from its type's. */
    public void refreshDimensions() {
        dimensions = NeoForge.EVENT_BUS.post(new EntityEvent.Size(this, type.getDimensions())).getNewSize();
    }

    public void kill(ServerLevel level) {
        // This removes the entity as discard does, while the game removes it as killed.
        discard();
    }

    public void discard() {
        level.entities.remove(this);
    }
}
