// Stand-in for the game's LivingEntity: health, attributes, held items, swing and walk animation.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;

public class LivingEntity extends Entity {
    public record Swing(InteractionHand hand, int animation) {
    }

    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, hurtDuration, deathTime;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private Swing swing;
    private int swingTime;
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier != null) supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        // The swing always ends after six ticks here; in the game its length also changes with
        // Haste and Mining Fatigue.
        if (swing != null && ++swingTime >= 6) swing = null;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance inst = getAttribute(attribute);
        // A missing attribute gives its default value here, where the game throws instead.
        return inst == null ? attribute.value().defaultValue() : inst.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean hurt(DamageSource source, float amount) {
        // No armor, invulnerability ticks or events here, and it always returns true.
        setHealth(health - amount);
        return true;
    }

    @Override
    public void kill(ServerLevel level) {
        // Only zeroes health here; the game kills through damage, so its death handling runs.
        setHealth(0);
    }

    public void swing(InteractionHand hand, int animation, boolean updateSelf) {
        // updateSelf is ignored here and nothing is sent to clients.
        swing = new Swing(hand, animation);
        swingTime = 0;
    }

    public boolean isSwinging() {
        return swing != null;
    }

    public Swing getCurrentSwing() {
        return swing;
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        items.put(slot, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** Moves to the first standing spot at or under the target; false when there is none. */
    public boolean randomTeleport(double x, double y, double z, boolean particles, Predicate<BlockPos> unused) {
        BlockPos pos = BlockPos.containing(x, y, z);
        if (!FallingBlock.isFree(level().getBlockState(pos))) return false;
        while (pos.getY() > level().getMinY() && FallingBlock.isFree(level().getBlockState(pos.below()))) pos = pos.below();
        if (pos.getY() <= level().getMinY()) return false;
        teleportTo(x, pos.getY(), z);
        return true;
    }
}
