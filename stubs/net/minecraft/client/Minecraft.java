// Stand-in for the game's client: its player and level, the Gui with its screen, options, font and renderers, and
// the integrated server's level that its sends reach.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    /**
     * Built when the class loads here, with the player, level and server left null until set; the
     * game builds its instance at client startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public AbstractClientPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public ServerLevel singleplayerServer;
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockModelResolver getBlockModelResolver() {
        return blockModelResolver;
    }
}
