/*
 * Client-side glue for morphs: each tick it reads key presses, sends ability and rotate requests,
 * pins a locked block form in place, advances morph animations, and applies flight and spider
 * climbing for the local player. Other handlers blank movement input while locked, turn attack
 * clicks into ability requests, draw the ability panel beside the hotbar, swap the player model
 * for the morph render and hide the first-person hand. Most of them read the per-UUID tables in
 * ClientMorphs that the sync payloads fill, and logging out clears those tables and the render and
 * screen caches.
 */
package com.mivobex.client;

import com.mivobex.MorphAbilities;
import com.mivobex.data.MorphIds;
import com.mivobex.net.ClientMorphs;
import com.mivobex.net.Payloads;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

@EventBusSubscriber(modid = "mivobex", value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * Form seen on the previous tick; when it changes, the selected ability index is reset to 0 so
     * it starts at the first entry of the new form's list.
     */
    private static String lastMorph = "";
    /**
     * Whether the previous tick pinned the player, so gravity is restored once, on the tick the
     * lock ends, rather than on every unlocked tick.
     */
    private static boolean wasLocked;

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing runs until both a world and a local player exist.
        if (mc.player == null || mc.level == null) return;

        // Every queued click is drained so presses don't pile up; a screen opens only when none is
        // already showing.
        while (Keys.OPEN.consumeClick()) {
            if (mc.gui.screen() == null) mc.gui.setScreen(new MorphScreen());
        }

        String mine = ClientMorphs.of(mc.player.getUUID());
        if (!mine.equals(lastMorph)) {
            lastMorph = mine;
            ClientMorphs.selected = 0;
        }
        // n is the number of active abilities; the modulo wraps both ways, e.g. with n = 3, NEXT
        // from 2 gives 0 and PREV from 0 gives (0 + 3 - 1) % 3 = 2. Adding n before subtracting
        // keeps the result non-negative, and with n = 0 presses are consumed but ignored.
        int n = MorphAbilities.actives(mine).size();
        while (Keys.NEXT.consumeClick()) if (n > 0) ClientMorphs.selected = (ClientMorphs.selected + 1) % n;
        while (Keys.PREV.consumeClick()) if (n > 0) ClientMorphs.selected = (ClientMorphs.selected + n - 1) % n;

        while (Keys.ABILITY.consumeClick()) {
            // Presses made while a screen is open or while unmorphed are consumed and discarded;
            // for block forms the key asks for a rotation instead of an ability.
            if (mc.gui.screen() != null || mine.isEmpty()) continue;
            if (MorphIds.isBlock(mine)) ClientPacketDistributor.sendToServer(new Payloads.RotateRequest());
            else if (n > 0) ClientPacketDistributor.sendToServer(new Payloads.AbilityRequest(ClientMorphs.selected));
        }

        // A lock only counts for a block form; setting no-gravity and zeroing velocity every tick
        // holds the player still for as long as it lasts.
        boolean locked = ClientMorphs.LOCKED.contains(mc.player.getUUID()) && MorphIds.isBlock(mine);
        if (locked) {
            mc.player.setNoGravity(true);
            mc.player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        } else if (wasLocked) {
            mc.player.setNoGravity(false);
        }
        wasLocked = locked;

        // Advance animations for every morphed player.
        for (net.minecraft.client.player.AbstractClientPlayer p : mc.level.players()) {
            // Animation state is advanced for each player in the level that has a form, not only
            // the local player.
            String id = ClientMorphs.of(p.getUUID());
            if (!id.isEmpty()) MorphRender.tick(p, id);
        }
        MorphRender.prune(mc.level);

        // Flying forms: start flight while holding jump in mid-air.
        if (MorphAbilities.flies(ClientMorphs.of(mc.player.getUUID()))
            && !mc.player.onGround() && !mc.player.getAbilities().flying
            && mc.player.mayFly() && mc.options.keyJump.isDown()
            && !mc.player.isInWater()) {
            // Flight starts only in mid-air, out of water, while jump is held and not already
            // flying, and only if mayFly already permits it.
            mc.player.getAbilities().flying = true;
            mc.player.onUpdateAbilities();
        }

        // Spider: wall climbing. Press into a wall and you go up; crouch to hold.
        String self = ClientMorphs.of(mc.player.getUUID());
        // Only the two spider ids climb: while pushing into a wall and not flying, vertical speed
        // is set to 0.2 upward, or to 0 while sneaking so the player hangs in place; horizontal
        // speed is kept.
        if ((self.equals("entity:minecraft:spider") || self.equals("entity:minecraft:cave_spider"))
            && mc.player.horizontalCollision && !mc.player.getAbilities().flying) {
            var v = mc.player.getDeltaMovement();
            double up = mc.player.isShiftKeyDown() ? 0.0 : 0.2;
            mc.player.setDeltaMovement(v.x, up, v.z);
        }
    }

    /** A locked block form gets no movement input. */
    @SubscribeEvent
    public static void lockInput(MovementInputUpdateEvent e) {
        Player p = e.getEntity();
        // Uses the same two checks as the tick lock, so a LOCKED entry on a non-block form doesn't
        // freeze input.
        if (ClientMorphs.LOCKED.contains(p.getUUID()) && MorphIds.isBlock(ClientMorphs.of(p.getUUID()))) {
            ClientInput in = e.getInput();
            // Replacing both the key state and the move vector removes walking, jumping and
            // sneaking input for this update.
            in.keyPresses = Input.EMPTY;
            in.moveVector = Vec2.ZERO;
        }
    }

    /** Left click with an ability-bearing morph fires the selected ability
     *  instead of attacking (mob forms still act normally on terrain). */
    @SubscribeEvent
    public static void attackClick(InputEvent.InteractionKeyMappingTriggered e) {
        Minecraft mc = Minecraft.getInstance();
        if (!e.isAttack() || mc.player == null || mc.gui.screen() != null) return;
        String id = ClientMorphs.of(mc.player.getUUID());
        // Forms without an active ability keep the normal attack.
        if (!MorphAbilities.hasActive(id)) return;
        // Mob forms: a left click on terrain acts normally.
        if (!MorphIds.isBlock(id)) {
            // For mob forms a click on a block falls through so digging still works; block forms
            // always send the ability.
            if (mc.hitResult != null && mc.hitResult.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) return;
        }
        ClientPacketDistributor.sendToServer(new Payloads.AbilityRequest(ClientMorphs.selected));
        // Cancelling stops the normal attack, while setSwingHand keeps the arm swing visible.
        e.setCanceled(true);
        e.setSwingHand(true);
    }

    @SubscribeEvent
    public static void hud(net.neoforged.neoforge.client.event.RenderGuiLayerEvent.Post e) {
        // Draw after the hotbar.
        if (!e.getName().equals(net.neoforged.neoforge.client.gui.VanillaGuiLayers.HOTBAR)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gui.hud.isHidden()) return;

        String id = ClientMorphs.of(mc.player.getUUID());
        var infos = MorphAbilities.info(id);
        if (infos.isEmpty()) return;
        var actives = infos.stream().filter(MorphAbilities.Info::active).toList();
        var passives = infos.stream().filter(i -> !i.active()).toList();

        net.minecraft.client.gui.GuiGraphicsExtractor g = e.getGuiGraphics();
        net.minecraft.client.gui.Font font = mc.font;
        // Past the hotbar's right edge, bottom aligned with it and growing up;
        // long names wrap to the available width.
        int x0 = g.guiWidth() / 2 + 91 + 30;
        // x0 sits 30 pixels past the hotbar's right edge (the hotbar is 182 wide and centred, so
        // 91 each side). Text wraps to at least 60 pixels, and when fewer remain x0 moves left to
        // fit: a 300-wide screen gives x0 = 271 with only 25 free, so x0 becomes 236.
        int avail = Math.max(60, g.guiWidth() - x0 - 4);
        if (g.guiWidth() - x0 - 4 < 60) x0 = g.guiWidth() - 64; // window too narrow: best-effort clamp
        // y starts 22 pixels above the bottom, level with the hotbar, and each section below moves
        // it upward.
        int y = g.guiHeight() - 22;
        // floorMod keeps the highlighted index in range even if selected is larger than this
        // form's list.
        int sel = actives.isEmpty() ? 0 : Math.floorMod(ClientMorphs.selected, actives.size());

        if (!actives.isEmpty()) {
            int x = x0;
            for (int i = 0; i < actives.size(); i++) {
                boolean on = i == sel;
                // Each slot is a 22-pixel frame around a 20-pixel box with the icon inset by 2,
                // stepping 23 pixels; the selected slot gets a white frame.
                g.fill(x - 1, y - 1, x + 21, y + 21, on ? 0xFFFFFFFF : 0xFFC08000);
                g.fill(x, y, x + 20, y + 20, on ? 0xFFB06A00 : 0xFF402800);
                g.item(new net.minecraft.world.item.ItemStack(actives.get(i).icon()), x + 2, y + 2);
                x += 23;
            }
            // Names the selected ability, adds the switch hint only when more than one active
            // exists and the rotate hint only for block forms.
            var text = net.minecraft.network.chat.Component.literal("ACTIVE ")
                .withStyle(net.minecraft.ChatFormatting.GOLD, net.minecraft.ChatFormatting.BOLD)
                .append(net.minecraft.network.chat.Component.translatable("mivobex.ability." + actives.get(sel).key())
                    .withStyle(net.minecraft.ChatFormatting.WHITE))
                .append(net.minecraft.network.chat.Component.literal(
                    "  " + net.minecraft.network.chat.Component.translatable("mivobex.hint.use").getString()
                    + (actives.size() > 1 ? "  [ ] switch" : "")
                    + (MorphIds.isBlock(id) ? "  R rotate" : "")).withStyle(net.minecraft.ChatFormatting.GRAY));
            var lines = font.split(text, avail);
            // Lines are 10 pixels; y moves up by the text height plus 2 so the text sits above the
            // slots, e.g. two lines lift it 22 pixels.
            y -= 2 + lines.size() * 10;
            for (int i = 0; i < lines.size(); i++) {
                g.text(font, lines.get(i), x0, y + i * 10, 0xFFFFFFFF, true);
            }
            // Another 24 pixels up leaves room for the passive row above the text just drawn.
            y -= 24;
        }
        if (!passives.isEmpty()) {
            int x = x0;
            var names = net.minecraft.network.chat.Component.literal("PASSIVE ")
                .withStyle(net.minecraft.ChatFormatting.AQUA, net.minecraft.ChatFormatting.BOLD);
            for (int i = 0; i < passives.size(); i++) {
                g.fill(x - 1, y - 1, x + 21, y + 21, 0xFF2A7A8A);
                g.fill(x, y, x + 20, y + 20, 0xFF102830);
                g.item(new net.minecraft.world.item.ItemStack(passives.get(i).icon()), x + 2, y + 2);
                x += 23;
                // Passive names are collected into one comma-separated line while their icons are
                // laid out.
                names.append(net.minecraft.network.chat.Component.translatable(
                    "mivobex.ability." + passives.get(i).key()).withStyle(net.minecraft.ChatFormatting.GRAY))
                    .append(i < passives.size() - 1 ? ", " : "");
            }
            var lines = font.split(names, avail);
            y -= 2 + lines.size() * 10;
            for (int i = 0; i < lines.size(); i++) g.text(font, lines.get(i), x0, y + i * 10, 0xFFFFFFFF, true);
        }
    }

    /** A morphed player is drawn as the target; when that succeeds the
     *  player model is cancelled. */
    @SubscribeEvent
    public static void renderPlayer(net.neoforged.neoforge.client.event.RenderPlayerEvent.Pre<?> e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // The render state carries only an entity id, so the player is looked up in the level;
        // anything that isn't a client player is left alone.
        if (!(mc.level.getEntity(e.getRenderState().id) instanceof net.minecraft.client.player.AbstractClientPlayer p)) return;
        String id = ClientMorphs.of(p.getUUID());
        if (id.isEmpty()) return;
        // The model is cancelled only when MorphRender reports it drew the form, so a failed
        // render still shows the player.
        if (MorphRender.render(p, id, e.getPartialTick(), e.getPoseStack(), e.getSubmitNodeCollector(),
            e.getRenderState().lightCoords)) {
            e.setCanceled(true);
        }
    }

    /** Morphed players get no first-person item/hand. */
    @SubscribeEvent
    public static void renderHand(net.neoforged.neoforge.client.event.RenderHandEvent e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && !ClientMorphs.of(mc.player.getUUID()).isEmpty()) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut e) {
        // Clears the form and unlock tables along with render and screen caches so the next
        // session starts empty.
        ClientMorphs.MORPHS.clear();
        ClientMorphs.UNLOCKS.clear();
        MorphRender.clear();
        MorphScreen.clearCaches();
    }

    private ClientEvents() {}
}
