/*
 * Defines the custom network payloads as records, each with a TYPE identifier built by mk and a
 * StreamCodec that writes and reads its fields. Three payloads go from client to server: the
 * morph, rotate and ability requests. Two go from server to client: per-player morph state and the
 * local unlock list, matching the state kept in ClientMorphs.
 */
package com.mivobex.net;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 网络载荷：三条客户端请求、一条变形同步与一条解锁同步。
 */
public final class Payloads {

    /**
     * Every payload shares the "mivobex" namespace, so each path must be unique, e.g.
     * "morph_request" gives mivobex:morph_request.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> mk(String path) {
        return new CustomPacketPayload.Type<>(
                Identifier.fromNamespaceAndPath("mivobex", path));
    }

    /** 客户端→服务端：请求切换变形。空串=还原为正常形态。 */
    public record MorphRequest(String id) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<MorphRequest> TYPE = mk("morph_request");
        /**
         * Sends only the id string as UTF-8; an empty string is a valid value and means revert.
         */
        public static final StreamCodec<ByteBuf, MorphRequest> CODEC = ByteBufCodecs.STRING_UTF8
                .map(MorphRequest::new, MorphRequest::id);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            // Each type() returns its record's own static TYPE, so an instance always reports the
            // identifier made by mk.
            return TYPE;
        }
    }

    /** 客户端→服务端：请求旋转方块姿态。 */
    public record RotateRequest() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RotateRequest> TYPE = mk("rotate_request");
        /**
         * A unit codec writes no bytes and decodes to this one fixed instance, since the record
         * has no fields.
         */
        public static final StreamCodec<ByteBuf, RotateRequest> CODEC =
                StreamCodec.unit(new RotateRequest());

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 客户端→服务端：施放当前变形的第 index 个能力。 */
    public record AbilityRequest(int index) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<AbilityRequest> TYPE = mk("ability_request");
        /**
         * The index travels as a variable-length int, so small indices take one byte, while a
         * negative value still encodes in five bytes.
         */
        public static final StreamCodec<ByteBuf, AbilityRequest> CODEC = ByteBufCodecs.VAR_INT
                .map(AbilityRequest::new, AbilityRequest::index);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 服务端→客户端：广播某玩家的当前变形、姿态与各标记。 */
    public record MorphSync(UUID player, String id, int rot, boolean locked, boolean open)
            implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<MorphSync> TYPE = mk("morph_sync");
        /**
         * Fields are written and read in this listed order: UUID, id, rot, locked, open. Client
         * and server must agree on that order, so adding or reordering a field changes the wire
         * format.
         */
        public static final StreamCodec<ByteBuf, MorphSync> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, MorphSync::player,
                ByteBufCodecs.STRING_UTF8, MorphSync::id,
                ByteBufCodecs.VAR_INT, MorphSync::rot,
                ByteBufCodecs.BOOL, MorphSync::locked,
                ByteBufCodecs.BOOL, MorphSync::open,
                MorphSync::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 服务端→客户端：同步本机已解锁的变形列表。 */
    public record UnlockSync(List<String> ids) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<UnlockSync> TYPE = mk("unlock_sync");
        public static final StreamCodec<ByteBuf, UnlockSync> CODEC =
                ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list())
                        .map(UnlockSync::new, UnlockSync::ids);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private Payloads() {
    }
}
