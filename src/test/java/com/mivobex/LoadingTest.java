/*
 * Checks that loading the mod registered its six attachment types, five payloads and four key
 * mappings, and that a size event takes the current form's dimensions.
 */
package com.mivobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.mivobex.data.MorphAttachments;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {

    @Test
    void loadingRegistersAttachmentsPayloadsKeysAndGameHandlers() throws Exception {
        // Every attachment id is looked up under the mivobex namespace, with the id as the failure
        // message.
        for (String path : List.of("current", "unlocks", "orient", "open", "locked", "anchor")) {
            assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.fromNamespaceAndPath("mivobex", path)), path);
        }
        // Payloads are listed in registration order with their direction: the three requests go to
        // the server and the two syncs go to the client.
        assertEquals(List.of("mivobex:morph_request/true", "mivobex:ability_request/true", "mivobex:rotate_request/true",
                        "mivobex:morph_sync/false", "mivobex:unlock_sync/false"),
                PayloadRegistrar.PAYLOADS.entrySet().stream()
                        .map(e -> e.getKey().id() + "/" + e.getValue().toServer()).toList());
        assertEquals(4, StandInLauncher.load().mappings.size());

        player.setData(MorphAttachments.CURRENT, "entity:minecraft:pig");
        // With CURRENT set to pig, the size event's new size becomes the pig's dimensions.
        var size = post(new EntityEvent.Size(player, EntityTypes.PLAYER.getDimensions()));
        assertEquals(EntityTypes.PIG.getDimensions(), size.getNewSize());
    }
}
