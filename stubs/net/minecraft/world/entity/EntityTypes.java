// Stand-in for the game's EntityTypes: the vanilla types the mod names, with their size, category, fire immunity
// and default attributes (max health, speed, attack damage, armour; attack 0 means the mob has none).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.neoforge.common.NeoForgeMod;

import static net.minecraft.world.entity.MobCategory.*;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = player();
    public static final EntityType<Mob> PIG = mob("pig", CREATURE, 0.9f, 0.9f, false, 10, 0.25, 0, 0);
    public static final EntityType<Mob> ZOMBIE = mob("zombie", MONSTER, 0.6f, 1.95f, false, 20, 0.23, 3, 2);
    public static final EntityType<Mob> CHICKEN = mob("chicken", CREATURE, 0.4f, 0.7f, false, 4, 0.25, 0, 0);
    public static final EntityType<Mob> CAT = mob("cat", CREATURE, 0.6f, 0.7f, false, 10, 0.3, 3, 0);
    public static final EntityType<Mob> OCELOT = mob("ocelot", CREATURE, 0.6f, 0.7f, false, 10, 0.3, 3, 0);
    public static final EntityType<Mob> BAT = mob("bat", AMBIENT, 0.5f, 0.9f, false, 6, 0.7, 0, 0);
    public static final EntityType<Mob> PARROT = mob("parrot", CREATURE, 0.5f, 0.9f, false, 6, 0.2, 0, 0);
    public static final EntityType<Mob> BEE = mob("bee", CREATURE, 0.7f, 0.6f, false, 10, 0.3, 2, 0);
    public static final EntityType<Mob> ALLAY = mob("allay", CREATURE, 0.35f, 0.6f, false, 20, 0.1, 2, 0);
    public static final EntityType<Mob> BLAZE = mob("blaze", MONSTER, 0.6f, 1.8f, true, 20, 0.23, 6, 0);
    public static final EntityType<Mob> GHAST = mob("ghast", MONSTER, 4f, 4f, true, 10, 0.7, 0, 0);
    public static final EntityType<Mob> PHANTOM = mob("phantom", MONSTER, 0.9f, 0.5f, false, 20, 0.7, 6, 0);
    public static final EntityType<Mob> VEX = mob("vex", MONSTER, 0.4f, 0.8f, true, 14, 0.7, 4, 0);
    public static final EntityType<Mob> ENDER_DRAGON = mob("ender_dragon", MONSTER, 16f, 8f, true, 200, 0.7, 0, 0);
    public static final EntityType<Mob> WITHER = mob("wither", MONSTER, 0.9f, 3.5f, true, 300, 0.6, 0, 4);
    public static final EntityType<Mob> CREEPER = mob("creeper", MONSTER, 0.6f, 1.7f, false, 20, 0.25, 0, 0);
    public static final EntityType<Mob> ENDERMAN = mob("enderman", MONSTER, 0.6f, 2.9f, false, 40, 0.3, 7, 0);
    public static final EntityType<Mob> SKELETON = mob("skeleton", MONSTER, 0.6f, 1.99f, false, 20, 0.25, 0, 0);
    public static final EntityType<Mob> STRAY = mob("stray", MONSTER, 0.6f, 1.99f, false, 20, 0.25, 0, 0);
    public static final EntityType<Mob> BOGGED = mob("bogged", MONSTER, 0.6f, 1.99f, false, 16, 0.25, 0, 0);
    public static final EntityType<Mob> SNOW_GOLEM = mob("snow_golem", MISC, 0.7f, 1.9f, false, 4, 0.2, 0, 0);
    public static final EntityType<Mob> SPIDER = mob("spider", MONSTER, 1.4f, 0.9f, false, 16, 0.3, 2, 0);
    public static final EntityType<Mob> CAVE_SPIDER = mob("cave_spider", MONSTER, 0.7f, 0.5f, false, 12, 0.3, 2, 0);
    public static final EntityType<Mob> SQUID = mob("squid", WATER_CREATURE, 0.8f, 0.8f, false, 10, 0.7, 0, 0);
    public static final EntityType<Mob> GLOW_SQUID = mob("glow_squid", WATER_CREATURE, 0.8f, 0.8f, false, 10, 0.7, 0, 0);
    public static final EntityType<Mob> DOLPHIN = mob("dolphin", WATER_CREATURE, 0.9f, 0.6f, false, 10, 1.2, 3, 0);
    public static final EntityType<WaterAnimal> COD = fish("cod", 0.5f, 0.3f, 3);
    public static final EntityType<WaterAnimal> SALMON = fish("salmon", 0.7f, 0.4f, 3);
    public static final EntityType<WaterAnimal> TROPICAL_FISH = fish("tropical_fish", 0.5f, 0.4f, 3);
    public static final EntityType<WaterAnimal> PUFFERFISH = fish("pufferfish", 0.7f, 0.7f, 3);
    public static final EntityType<WaterAnimal> TADPOLE = fish("tadpole", 0.4f, 0.3f, 6);
    public static final EntityType<Mob> GUARDIAN = mob("guardian", MONSTER, 0.85f, 0.85f, false, 30, 0.5, 6, 0);
    public static final EntityType<Mob> ELDER_GUARDIAN = mob("elder_guardian", MONSTER, 2f, 2f, false, 80, 0.3, 8, 0);
    public static final EntityType<Mob> AXOLOTL = mob("axolotl", WATER_CREATURE, 0.75f, 0.42f, false, 14, 1.0, 2, 0);
    public static final EntityType<Projectile> ARROW = projectile("arrow", 0.5f);
    public static final EntityType<Projectile> SNOWBALL = projectile("snowball", 0.25f);
    public static final EntityType<Projectile> EGG = projectile("egg", 0.25f);
    public static final EntityType<Projectile> SMALL_FIREBALL = projectile("small_fireball", 0.3125f);
    public static final EntityType<Projectile> FIREBALL = projectile("fireball", 1f);
    public static final EntityType<Projectile> WITHER_SKULL = projectile("wither_skull", 0.3125f);
    public static final EntityType<Projectile> DRAGON_FIREBALL = projectile("dragon_fireball", 1f);

    private static EntityType<Player> player() {
        EntityType<Player> type = register("player", new EntityType<>(null, MISC,
                EntityDimensions.scalable(0.6f, 1.8f).withEyeHeight(1.62f), false));
        Map<Holder<Attribute>, Double> values = living(20, 0.1);
        values.put(Attributes.ATTACK_DAMAGE, 1.0);
        values.put(NeoForgeMod.CREATIVE_FLIGHT, 0.0);
        DefaultAttributes.put(type, new AttributeSupplier(values));
        return type;
    }

    private static EntityType<Mob> mob(String path, MobCategory category, float width, float height, boolean fireImmune,
                                       double health, double speed, double attack, double armor) {
        // Every mob type makes a plain Mob here, while the game makes each type's own class, such
        // as a Zombie.
        EntityType<Mob> type = register(path, new EntityType<>(Mob::new, category,
                EntityDimensions.scalable(width, height), fireImmune));
        attributes(type, health, speed, attack, armor);
        return type;
    }

    private static EntityType<WaterAnimal> fish(String path, float width, float height, double health) {
        EntityType<WaterAnimal> type = register(path, new EntityType<>(WaterAnimal::new, WATER_AMBIENT,
                EntityDimensions.scalable(width, height), false));
        attributes(type, health, 0.7, 0, 0);
        return type;
    }

    private static EntityType<Projectile> projectile(String path, float size) {
        // Projectile types get no factory, so create gives null for them, whereas the game builds
        // the projectile.
        return register(path, new EntityType<>(null, MISC, EntityDimensions.scalable(size, size), false));
    }

    private static void attributes(EntityType<?> type, double health, double speed, double attack, double armor) {
        Map<Holder<Attribute>, Double> values = living(health, speed);
        values.put(Attributes.ARMOR, armor);
        if (attack > 0) values.put(Attributes.ATTACK_DAMAGE, attack);
        DefaultAttributes.put(type, new AttributeSupplier(values));
    }

    /** What every living entity has. */
    private static Map<Holder<Attribute>, Double> living(double health, double speed) {
        // Only these six attributes go in; the game's living defaults also hold others, such as
        // step height, gravity and scale.
        Map<Holder<Attribute>, Double> values = new HashMap<>();
        for (Holder<Attribute> a : new Holder[] {Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS,
                Attributes.KNOCKBACK_RESISTANCE, Attributes.WATER_MOVEMENT_EFFICIENCY}) {
            values.put(a, a.value().defaultValue());
        }
        values.put(Attributes.MAX_HEALTH, health);
        values.put(Attributes.MOVEMENT_SPEED, speed);
        return values;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityType<T> type) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", path), type);
    }

    private EntityTypes() {
    }
}
