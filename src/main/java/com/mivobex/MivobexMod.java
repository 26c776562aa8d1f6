package com.mivobex;

import com.mivobex.data.MorphAttachments;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

// The entry point for NeoForge to load your mod.
@Mod("mivobex")
public class MivobexMod {
    public static final String MODID = "mivobex";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    // Registers the attachments, the network setup and the game event handlers.
    public MivobexMod(IEventBus modBus) {
        MorphAttachments.ATTACHMENTS.register(modBus);
        // Network setup is registered on the mod bus, while the in-game handlers in MorphEvents go
        // on the NeoForge game bus, where those events fire.
        modBus.register(NetworkSetup.class);
        NeoForge.EVENT_BUS.register(MorphEvents.class);
    }
}
