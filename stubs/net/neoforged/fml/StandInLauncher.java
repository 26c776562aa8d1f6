// Stand-in for NeoForge's loader and the game's start: loads the mod the way NeoForge does, joins one player to an
// integrated server and the client, runs a few ticks, prints what it did and exits.
package net.neoforged.fml;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static RegisterKeyMappingsEvent keys;

    /**
     * Loads the mod once per run: the @Mod class built with the mod bus, each @EventBusSubscriber class on the bus of
     * its events, then the registration events on the mod bus.
     */
    public static synchronized RegisterKeyMappingsEvent load() throws Exception {
        if (keys != null) return keys;
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (Class<?> c : modClasses()) {
            // Only a constructor that takes just the mod bus is found here, while NeoForge also
            // accepts @Mod constructors that take a ModContainer or a Dist.
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class).newInstance(modBus);
            // Each subscriber is registered whatever its Dist list says, while NeoForge skips a
            // class whose value leaves out the running side.
            if (c.isAnnotationPresent(EventBusSubscriber.class)) {
                boolean modEvents = Arrays.stream(c.getMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                        && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modEvents ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        return keys = modBus.post(new RegisterKeyMappingsEvent());
    }

    /** The classes beside the mod's neoforge.mods.toml, as the loader scans them. */
    private static List<Class<?>> modClasses() throws Exception {
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                out.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        return out;
    }

    /** Starts an integrated server level with one player standing on stone, the client with that player, and logs in. */
    public static ServerPlayer start() throws Exception {
        load();
        ServerLevel server = new ServerLevel();
        server.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState());
        ServerPlayer player = join(server);
        Minecraft mc = Minecraft.getInstance();
        mc.singleplayerServer = server;
        mc.level = new ClientLevel();
        mc.player = new AbstractClientPlayer(mc.level, player.getUUID());
        mc.player.setId(player.getId());
        mc.player.setPos(player.getX(), player.getY(), player.getZ());
        mc.level.addFreshEntity(mc.player);
        mc.gui.setScreen(null);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A new player in the server level at 0.5 64 0.5. */
    public static ServerPlayer join(ServerLevel server) {
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        player.setPos(0.5, 64, 0.5);
        server.addFreshEntity(player);
        return player;
    }

    /** The player's new body after death, with the attachments kept through it; the caller posts the event. */
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer body = new ServerPlayer(old.level(), old.getUUID());
        body.copyAttachmentsOnDeath(old);
        old.discard();
        body.setPos(0.5, 64, 0.5);
        old.level().addFreshEntity(body);
        return body;
    }

    /** One game tick: each server player ticks, then the client's players, its open screen and the client tick. */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        for (ServerPlayer p : mc.singleplayerServer.players()) {
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        mc.level.players().forEach(AbstractClientPlayer::tick);
        if (mc.gui.screen() != null) mc.gui.screen().tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public static void main(String[] args) throws Exception {
        load();
        PayloadRegistrar.PAYLOADS.forEach((type, entry) -> System.out.println("payload " + type.id()
                + (entry.toServer() ? " to the server" : " to the client")));
        keys.categories.forEach(c -> System.out.println("key category " + c.id() + ": " + c.label().getString()));
        keys.mappings.forEach(k -> System.out.println("key " + k.getKey() + ": "
                + Component.translatable(k.getName()).getString()));
        ServerPlayer player = start();
        System.out.println("player " + player.getUUID() + " logged in at " + player.getY());
        Minecraft mc = Minecraft.getInstance();
        for (int i = 1; i <= 3; i++) {
            tick();
            var hud = new GuiGraphicsExtractor(mc.gui.width, mc.gui.height);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, hud));
            var render = NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre<>(
                    mc.getEntityRenderDispatcher().extractEntity(mc.player, 1), new PoseStack(), new SubmitNodeCollector(), 1));
            System.out.println("tick " + i + ": health " + player.getHealth() + "/" + player.getMaxHealth() + ", HUD lines "
                    + hud.texts.size() + ", player model replaced " + render.isCanceled());
        }
    }

    private StandInLauncher() {
    }
}
