/*
 * Holds the client's copy of server-synced morph state, keyed by player UUID, plus this client's
 * own selection index and unlock set, all as static collections shared by every reader.
 */
package com.mivobex.net;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 客户端侧的变形同步状态。
 */
public final class ClientMorphs {

    /** 各玩家当前变形（服务端同步）。 */
    public static final Map<UUID, String> MORPHS = new HashMap<>();
    /** 各玩家当前变形的方块姿态格位（服务端同步）。 */
    public static final Map<UUID, Integer> ROT = new HashMap<>();
    /** 各玩家的锁定标记（服务端同步）。 */
    public static final Set<UUID> LOCKED = new HashSet<>();
    /** 各玩家的张开标记（服务端同步）。 */
    public static final Set<UUID> OPEN = new HashSet<>();

    /** 本机变形选择索引。 */
    public static int selected = 0;
    /** 本机已解锁变形。 */
    public static final Set<String> UNLOCKS = new HashSet<>();

    public static int rot(UUID id) {
        // A player with no synced pose reads as slot 0.
        return ROT.getOrDefault(id, 0);
    }

    public static String of(UUID id) {
        // A player with no entry reads as "", the same value as MorphIds.NONE.
        return MORPHS.getOrDefault(id, "");
    }

    private ClientMorphs() {
    }
}
