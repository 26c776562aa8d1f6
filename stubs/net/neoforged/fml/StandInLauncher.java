// Stand-in for NeoForge's loader and the game's start: loads the mod the way NeoForge does, joins one player to an
// integrated server and the client, runs a few ticks, prints what it did and exits.
package net.neoforged.fml;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
    private static IEventBus modBus;
    private static RegisterKeyMappingsEvent keys;

    /**
     * Loads the mod once per run: the mod bus, the @Mod class built with it, each @EventBusSubscriber class on the bus
     * of its events, then the registration events.
     */
    public static synchronized RegisterKeyMappingsEvent load() throws ReflectiveOperationException {
        if (keys != null) return keys;
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (Class<?> c : modClasses()) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class).newInstance(modBus);
            if (c.isAnnotationPresent(EventBusSubscriber.class)) {
                boolean modEvents = Arrays.stream(c.getMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                        && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modEvents ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        keys = modBus.post(new RegisterKeyMappingsEvent());
        return keys;
    }

    /** The classes beside the mod's neoforge.mods.toml, as the loader scans them. */
    private static List<Class<?>> modClasses() throws ClassNotFoundException {
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root = Paths.get(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                    if (!name.contains("-")) out.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("can't read the mod's classes", e);
        }
        return out;
    }

    /** Starts an integrated server level with one player standing on stone, and the client with that player. */
    public static ServerPlayer start() throws ReflectiveOperationException {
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

    /** The player's new body after death: same id, kept attachments; the respawn event is the caller's to post. */
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer body = new ServerPlayer(old.level(), old.getUUID());
        body.copyAttachmentsOnDeath(old);
        old.discard();
        body.setPos(0.5, 64, 0.5);
        old.level().addFreshEntity(body);
        return body;
    }

    /** One game tick: each server player ticks, then the client and its open screen. */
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

    public static void main(String[] args) throws ReflectiveOperationException {
        RegisterKeyMappingsEvent keys = load();
        System.out.println("Loaded mod mivobex; payload types:");
        PayloadRegistrar.PAYLOADS.forEach((type, entry) ->
                System.out.println("  " + type.id() + (entry.toServer() ? " (to the server)" : " (to the client)")));
        keys.categories.forEach(c -> System.out.println("Key category " + c.id() + ": " + c.label().getString()));
        keys.mappings.forEach(k -> System.out.println("  key " + k.getKey() + ": "
                + net.minecraft.network.chat.Component.translatable(k.getName()).getString()));
        ServerPlayer player = start();
        Minecraft mc = Minecraft.getInstance();
        System.out.println("Player " + player.getUUID() + " logged in at " + player.position());
        int drawn = 0, cancelled = 0;
        for (int i = 0; i < 3; i++) {
            tick();
            GuiGraphicsExtractor g = new GuiGraphicsExtractor(mc.gui.width, mc.gui.height);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, g));
            drawn += g.texts.size() + g.items.size();
            var render = new RenderPlayerEvent.Pre<>(mc.getEntityRenderDispatcher().extractEntity(mc.player, 1),
                    new PoseStack(), new SubmitNodeCollector(), 1);
            if (NeoForge.EVENT_BUS.post(render).isCanceled()) cancelled++;
        }
        System.out.println("Ran 3 ticks: the player's form is '" + player.getData(com.mivobex.data.MorphAttachments.CURRENT) + "', health " + player.getHealth() + "/"
                + player.getMaxHealth() + ", HUD items and lines drawn " + drawn + ", player renders replaced "
                + cancelled + ", screen open: " + (mc.gui.screen() != null));
    }

    private StandInLauncher() {
    }
}
