// Stand-in for the game's ByteBufCodecs: var ints, booleans, UTF-8 strings and lists.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt,
            ByteBufCodecs::readVarInt);
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /**
     * Strings of any length pass here, while the game's STRING_UTF8 throws on ones over its length
     * limit.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(readVarInt(buf), StandardCharsets.UTF_8).toString());

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            writeVarInt(buf, list.size());
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int n = readVarInt(buf);
            List<V> out = new ArrayList<>(n);
            for (int i = 0; i < n; i++) out.add(codec.decode(buf));
            return out;
        });
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * Bytes are read with no cap here, while the game's var-int reader throws once a value runs
     * past five bytes.
     */
    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    private ByteBufCodecs() {
    }
}
