// Stand-in for the loader's AttachmentType: a default value, an optional codec and whether it survives death.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        defaultValue = b.defaultValue;
        codec = b.codec;
        copyOnDeath = b.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T defaultValue() {
        return defaultValue.get();
    }

    /** What a new body of the player gets: a saved copy of a value kept through death, else nothing. */
    public T copyOnDeath(T value) {
        return copyOnDeath && codec != null ? codec.decode(codec.encode(value)) : null;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
