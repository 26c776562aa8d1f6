// Stand-in for the loader's PayloadRegistrar: keeps each payload type's codec and handler, and delivers payloads
// through a ByteBuf round trip so the codecs really run.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler,
                                                       boolean toServer) {
    }

    public static final Map<CustomPacketPayload.Type<?>, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    public final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Entry<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Entry<>(codec, handler, false));
        return this;
    }

    /** Encodes the payload and decodes it again, as the wire would. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T roundTrip(T payload) {
        Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type());
        if (entry == null) throw new UnsupportedOperationException("unregistered payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        entry.codec().encode(buf, payload);
        return entry.codec().decode(buf);
    }

    /** Runs the handler of an already decoded payload on the receiving side. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void handle(T payload, Player receiver) {
        Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type());
        entry.handler().handle(payload, new IPayloadContext() {
            public Player player() {
                return receiver;
            }

            // The work runs at once on the calling thread and nothing is returned, while
            // NeoForge's enqueueWork returns a CompletableFuture for work queued on the main
            // thread.
            public void enqueueWork(Runnable work) {
                work.run();
            }
        });
    }
}
