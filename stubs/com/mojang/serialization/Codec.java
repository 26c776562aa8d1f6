// Stand-in for Mojang's serialization Codec: turns a value into plain Java data (strings, lists) and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> s, d -> (String) d);

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            // A non-string here throws ClassCastException; the game's Codec reports bad input as a
            // DataResult error.
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> new ArrayList<>(list.stream().map(this::encode).toList()),
                data -> new ArrayList<>(((List<?>) data).stream().map(this::decode).toList()));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), d -> to.apply(decode(d)));
    }
}
