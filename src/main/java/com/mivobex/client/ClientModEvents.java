/*
 * Registers the key category and the four mod key mappings (open, ability, previous, next) that
 * ClientEvents polls each client tick.
 */
package com.mivobex.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "mivobex", value = Dist.CLIENT)
public final class ClientModEvents {

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent e) {
        e.registerCategory(Keys.CATEGORY);
        e.register(Keys.OPEN);
        e.register(Keys.ABILITY);
        e.register(Keys.PREV);
        e.register(Keys.NEXT);
    }

    private ClientModEvents() {}
}
