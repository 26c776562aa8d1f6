// Stand-in for the game's Player: abilities and game mode. Flight is allowed by the abilities or by NeoForge's
// creative flight attribute.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForgeMod;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    protected Player(Level level, UUID uuid) {
        super(EntityTypes.PLAYER, level);
        setUUID(uuid);
    }

    protected abstract GameType gameType();

    public boolean isCreative() {
        return gameType() == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType() == GameType.SPECTATOR;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** The game sends the abilities to the client here; the stand-in keeps them where they are. */
    public void onUpdateAbilities() {
    }

    public boolean mayFly() {
        return abilities.mayfly || isCreative() || getAttributeValue(NeoForgeMod.CREATIVE_FLIGHT) > 0;
    }
}
