/*
 * Declares the per-player attachment types of the mod on one DeferredRegister under the mivobex
 * namespace. Each field is a supplier that resolves to its AttachmentType once the register has
 * run. Only CURRENT and UNLOCKS carry a codec, so only they are written to player data, and only
 * UNLOCKS is copied onto the new body after death.
 */
package com.mivobex.data;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Per-player data of the mod, kept as NeoForge data attachments. */
public final class MorphAttachments {

    /**
     * The register must be added to the mod event bus before registration; calling get() on any
     * supplier below before that fails.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "mivobex");

    /** The current form; saved with the player, dropped on death. */
    public static final Supplier<AttachmentType<String>> CURRENT = ATTACHMENTS.register("current",
            () -> AttachmentType.builder(() -> "").serialize(Codec.STRING).build());
    /** Unlocked forms; saved and kept through death. */
    public static final Supplier<AttachmentType<Set<String>>> UNLOCKS = ATTACHMENTS.register("unlocks",
            () -> AttachmentType.<Set<String>>builder(HashSet::new)
                    .serialize(Codec.STRING.listOf().xmap(HashSet::new, ArrayList::new))
                    .copyOnDeath().build());
    /** Quarter turns of a block form. */
    public static final Supplier<AttachmentType<Integer>> ORIENT = ATTACHMENTS.register("orient",
            () -> AttachmentType.builder(() -> 0).build());
    /**
     * Has no codec, so the flag is held only in memory and starts at false whenever the player's
     * data is created again.
     */
    public static final Supplier<AttachmentType<Boolean>> OPEN = ATTACHMENTS.register("open",
            () -> AttachmentType.builder(() -> false).build());
    /**
     * Also unsaved and false until set.
     */
    public static final Supplier<AttachmentType<Boolean>> LOCKED = ATTACHMENTS.register("locked",
            () -> AttachmentType.builder(() -> false).build());
    /** Where a locked block form is held. */
    public static final Supplier<AttachmentType<Vec3>> ANCHOR = ATTACHMENTS.register("anchor",
            () -> AttachmentType.builder(() -> Vec3.ZERO).build());

    /**
     * Holder of constants only.
     */
    private MorphAttachments() {
    }
}
