// Stand-in for the game's Level: its blocks and entities, and a record of the sounds, explosions, level events and
// drops that happened in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public enum ExplosionInteraction { MOB }

    public record Sound(SoundEvent sound, double x, double y, double z) {
    }

    public record Explosion(Entity source, double x, double y, double z, float power) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }

    public record Drop(BlockPos pos, ItemStack stack) {
    }

    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<Drop> drops = new ArrayList<>();
    public boolean raining;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    public abstract boolean isClientSide();

    public int getMinY() {
        // Fixed at -64 for every level here; in the game it depends on the dimension.
        return -64;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean addFreshEntity(Entity entity) {
        // Always accepts the entity here; the game may refuse one.
        return entities.add(entity);
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public Player getPlayerByUUID(UUID uuid) {
        return entities.stream().filter(e -> e instanceof Player && e.getUUID().equals(uuid))
                .map(Player.class::cast).findFirst().orElse(null);
    }

    protected <T> List<T> entitiesOf(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entitiesOf(type).stream().filter(e -> e.getBoundingBox().intersects(box)).toList();
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only records the sound; except, source, volume and pitch are dropped.
        sounds.add(new Sound(sound, x, y, z));
    }

    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        // Only records the explosion; no blocks break and nothing is hurt.
        explosions.add(new Explosion(source, x, y, z, power));
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
