/*
 * Turns morph targets into strings of the form "entity:" or "block:" plus a registry key, and
 * resolves those strings back to registry entries, bounding boxes and per-player state. Ids are
 * built by entity and block and split apart by key. dimensions uses both lookups to choose a box.
 * current reads the player's morph from ClientMorphs on the client or from the
 * MorphAttachments.CURRENT attachment on the server.
 */
package com.mivobex.data;

import com.mivobex.net.ClientMorphs;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;

/**
 * 变形目标ID：{@code entity:<type>} 或 {@code block:<block>}。
 * 玩家当前变形保存在 {@link MorphAttachments#CURRENT}；空串 = 正常外观。
 */
public final class MorphIds {

    public static final String NONE = "";

    public static String entity(EntityType<?> t) {
        // The id is the prefix plus the registry key, so a type keyed minecraft:pig gives
        // "entity:minecraft:pig".
        return "entity:" + BuiltInRegistries.ENTITY_TYPE.getKey(t);
    }

    public static String block(Block b) {
        return "block:" + BuiltInRegistries.BLOCK.getKey(b);
    }

    public static boolean isEntity(String id) {
        return id.startsWith("entity:");
    }

    public static boolean isBlock(String id) {
        return id.startsWith("block:");
    }

    /** 取出 : 后的资源ID并解析。 */
    private static Identifier key(String id) {
        // Cuts only at the first colon, so "block:minecraft:oak_door" yields "minecraft:oak_door"
        // with its namespace intact.
        return Identifier.parse(id.substring(id.indexOf(':') + 1));
    }

    public static EntityType<?> entityType(String id) {
        return isEntity(id) ? BuiltInRegistries.ENTITY_TYPE.getValue(key(id)) : null;
    }

    public static Block blockOf(String id) {
        return isBlock(id) ? BuiltInRegistries.BLOCK.getValue(key(id)) : null;
    }

    /**
     * 玩家当前变形。世界未就绪时返回空串。
     * 客户端取自同步映射，服务端取自附加数据。
     */
    public static String current(Player p) {
        if (p.level() == null) {
            return NONE;
        }
        // The client map also answers "" for players it has no entry for.
        return p.level().isClientSide() ? ClientMorphs.of(p.getUUID())
                : p.getData(MorphAttachments.CURRENT);
    }

    /**
     * 该变形状态下的包围体；null=使用本体（人形）。
     * 方块按近似包围体：普通方块 0.98×0.98（眼高0.5），门 0.98×1.98（眼高1.0）。
     */
    public static EntityDimensions dimensions(String id) {
        EntityType<?> t = entityType(id);
        if (t != null) {
            // Entity morphs take the entity type's own size.
            return t.getDimensions();
        }
        if (isBlock(id)) {
            var b = blockOf(id);
            // A null lookup fails instanceof, so a block that is not a door gets the short cube
            // box.
            boolean tall = b instanceof DoorBlock;
            return EntityDimensions.fixed(0.98f, tall ? 1.98f : 0.98f)
                    .withEyeHeight(tall ? 1.0f : 0.5f);
        }
        // Reached for NONE and for any id with neither prefix.
        return null;
    }

    private MorphIds() {
    }
}
