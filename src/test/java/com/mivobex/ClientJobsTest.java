/*
 * Exercises the client half of the mod: key mappings, the form menu screen, HUD and player
 * rendering hooks, movement handling, and the ClientMorphs caches that sync payloads fill. Keys
 * are pressed with KeyMapping.click followed by a tick. Screens are drawn into a 480 by 270
 * GuiGraphicsExtractor, and the texts, items and entities it recorded are read back. Pixel
 * positions in the assertions follow the menu grid, whose slots are 44 wide starting at x 20.
 */
package com.mivobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivobex.client.MorphScreen;
import com.mivobex.data.MorphAttachments;
import com.mivobex.net.ClientMorphs;
import com.mivobex.net.Payloads;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientJobsTest extends ModTest {
    /**
     * An entity form whose type cannot create an entity, used for the paths where a preview or
     * render entity is missing.
     */
    private static final String BROKEN = "entity:testmod:broken";

    static {
        // Registered once when the class loads. Its factory always returns null, and it gets the
        // pig's default attributes.
        EntityType<?> broken = BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse("testmod:broken"),
                new EntityType<>((t, l) -> null, MobCategory.CREATURE,
                        EntityDimensions.scalable(1, 1), false));
        DefaultAttributes.put(broken, DefaultAttributes.getSupplier(EntityTypes.PIG));
    }

    /**
     * Queues one click and ticks once so that the mod's tick handler can consume it.
     */
    private void press(int key) {
        KeyMapping.click(key);
        StandInLauncher.tick();
    }

    /**
     * Draws with the mouse at (25, 60), over the first slot, so that slot's tooltip is the one
     * recorded.
     */
    private GuiGraphicsExtractor draw(Screen screen) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(480, 270);
        screen.extractRenderState(g, 25, 60, 0);
        return g;
    }

    private void click(double x, double y) {
        mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y), false);
    }

    /**
     * Adds the ids to the server-side set, then posts a login so the unlocks are synced to
     * ClientMorphs for the menu to list.
     */
    private void unlock(String... ids) {
        player.getData(MorphAttachments.UNLOCKS).addAll(List.of(ids));
        post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Test
    void keyMappingsAreNamedFromTheLangFile() throws Exception {
        // The category and key names come from the lang file. Each mapping is checked with its
        // default key code: 89 opens the menu, 82 uses the ability, and 91 and 93 step through the
        // abilities.
        var keys = StandInLauncher.load();
        assertEquals("Mivobex", keys.categories.get(0).label().getString());
        assertEquals(List.of("Open form menu 89", "Use ability 82", "Previous ability 91", "Next ability 93"),
                keys.mappings.stream().map(k -> Component.translatable(k.getName()).getString() + " " + k.getKey()).toList());
    }

    @Test
    void theScreenListsUnlockedFormsByNameAndMorphsOnAClick() {
        // Three mobs and one block are unlocked. The Mobs tab lists only the mobs, in the order
        // chicken, pig, zombie rather than unlock order, and counts 3 forms.
        unlock("entity:minecraft:zombie", "entity:minecraft:pig", "entity:minecraft:chicken", "block:minecraft:sand");
        press(89);
        MorphScreen screen = assertInstanceOf(MorphScreen.class, mc.gui.screen());
        GuiGraphicsExtractor g = draw(screen);
        assertTrue(g.texts.stream().map(GuiGraphicsExtractor.Drawn::what).toList()
                .containsAll(List.of("Mobs", "Blocks", "Unmorph", "Search...", "3 forms")));
        assertEquals(List.of(EntityTypes.CHICKEN, EntityTypes.PIG, EntityTypes.ZOMBIE),
                g.entities.stream().map(d -> d.what().getType()).toList());
        assertEquals("entity.minecraft.chicken", g.tooltip.getString());

        // The sixth slot, at x 20 + 5 × 44 + 5 = 245, is empty, so clicking it keeps the screen
        // open. The second slot, at x 69, is the pig, and clicking it closes the menu and morphs
        // the player.
        click(20 + 5 * 44 + 5, 60);
        assertEquals(screen, mc.gui.screen());
        click(20 + 44 + 5, 60);
        assertNull(mc.gui.screen());
        assertEquals("entity:minecraft:pig", player.getData(MorphAttachments.CURRENT));

        // Reopened, the screen names the current form. The tab at x 165 shows the Blocks tab, with
        // the sand item at (30, 66). The button at x 330 sets CURRENT back to "" and closes the
        // screen.
        press(89);
        assertTrue(draw(mc.gui.screen()).texts.stream().anyMatch(t -> t.what().equals("Current: entity.minecraft.pig")));
        click(160 + 5, 10);
        g = draw(mc.gui.screen());
        assertEquals(List.of(new ItemStack(Items.SAND)), g.items.stream().map(GuiGraphicsExtractor.Drawn::what).toList());
        assertEquals(List.of(30, 66), List.of(g.items.get(0).x(), g.items.get(0).y()));
        click(325 + 5, 10);
        assertNull(mc.gui.screen());
        assertEquals("", player.getData(MorphAttachments.CURRENT));
    }

    @Test
    void searchScrollingClosingAndBrokenPreviews() {
        // Of the pig and the broken form, only the pig gets a preview, because the broken type
        // yields no entity.
        unlock("entity:minecraft:pig", BROKEN);
        press(89);
        Screen screen = mc.gui.screen();
        assertEquals(1, draw(screen).entities.size());
        // Clicking at (90, 35) focuses the search field. The menu key 89 then no longer closes the
        // screen, typing 'p' leaves one form and 'pz' leaves none, and key 256 closes the screen.
        click(90, 35);
        screen.keyPressed(new KeyEvent(89));
        screen.charTyped('p');
        assertTrue(draw(screen).texts.stream().anyMatch(t -> t.what().equals("1 forms")));
        screen.charTyped('z');
        assertTrue(draw(screen).texts.stream().anyMatch(t -> t.what().equals("0 forms")));
        screen.keyPressed(new KeyEvent(256));
        assertNull(mc.gui.screen());

        // A 150-pixel-high window in creative mode makes the list scroll. Ten steps down stop at
        // the limit, moving the first preview from y 56 to 56 + 88 - 94 = 50, and ten steps up
        // stop back at 56.
        mc.gui.height = 150;
        mc.player.gameMode = GameType.CREATIVE;
        press(89);
        screen = mc.gui.screen();
        for (int i = 0; i < 10; i++) screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(56 + 88 - 94, draw(screen).entities.get(0).y());
        for (int i = 0; i < 10; i++) screen.mouseScrolled(0, 0, 0, 1);
        assertEquals(56, draw(screen).entities.get(0).y());
        // With no field focused, the menu key closes the screen.
        screen.keyPressed(new KeyEvent(89));
        assertNull(mc.gui.screen());
        // mc is shared by all tests, so the height is put back for the tests that follow.
        mc.gui.height = 270;
    }

    private boolean attack() {
        // True only if the attack click was both cancelled and set to swing, which is how a click
        // taken by an ability shows.
        var click = post(new InputEvent.InteractionKeyMappingTriggered(true));
        return click.isCanceled() && click.shouldSwingHand();
    }

    @Test
    void abilityKeysCycleAndFireTheSelectedAbility() {
        int entities = player.level().entities.size();
        // While unmorphed, the use key spawns nothing and an attack click is not taken.
        press(82);
        assertFalse(attack());
        morph("block:minecraft:oak_door");
        // Next, next, previous moves the selection 0, 1, 2, 1. The use key then turns the door to
        // quarter 1, and an attack click is taken and opens it.
        press(93);
        press(93);
        press(91);
        assertEquals(1, ClientMorphs.selected);
        press(82);
        assertEquals(1, ClientMorphs.rot(player.getUUID()));
        assertTrue(attack());
        assertTrue(player.getData(MorphAttachments.OPEN));

        morph("entity:minecraft:blaze");
        // A new form resets the selection to 0 after a tick.
        StandInLauncher.tick();
        assertEquals(0, ClientMorphs.selected);
        press(82);
        assertTrue(attack());
        // With the crosshair on a block, the attack click is not taken. With a MorphScreen open,
        // the use key does nothing. Only the first key press and the first attack spawned, so the
        // count rises by 2.
        mc.hitResult = new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.containing(0, 63, 0));
        assertFalse(attack());
        mc.gui.setScreen(new MorphScreen());
        press(82);
        assertEquals(entities + 2, player.level().entities.size());
    }

    @Test
    void movementFreezesLockedBlocksStartsFlightAndClimbs() {
        // A locked stone form clears both the key presses and the move vector, and after a tick
        // the client player has no gravity. Ability 0 restores gravity after the next tick.
        morph("block:minecraft:stone");
        ClientInput input = new ClientInput();
        input.keyPresses = new Input(true, false, false, false, true, false, false);
        input.moveVector = new Vec2(1, 0);
        post(new MovementInputUpdateEvent(mc.player, input));
        assertEquals(List.of(Input.EMPTY, Vec2.ZERO), List.of(input.keyPresses, input.moveVector));
        StandInLauncher.tick();
        assertTrue(mc.player.isNoGravity());
        send(new Payloads.AbilityRequest(0));
        StandInLauncher.tick();
        assertFalse(mc.player.isNoGravity());

        // Holding key 44 starts flight for the bat form only once it is out of water.
        morph("entity:minecraft:bat");
        mc.player.getAbilities().mayfly = true;
        KeyMapping.set(44, true);
        mc.player.wasTouchingWater = true;
        StandInLauncher.tick();
        assertFalse(mc.player.getAbilities().flying);
        mc.player.wasTouchingWater = false;
        StandInLauncher.tick();
        assertTrue(mc.player.getAbilities().flying);
        KeyMapping.set(44, false);

        morph("entity:minecraft:spider");
        mc.player.getAbilities().flying = false;
        // A spider form against a wall gets an upward velocity of 0.2, and sneaking holds it at 0.
        mc.player.horizontalCollision = true;
        StandInLauncher.tick();
        assertEquals(0.2, mc.player.getDeltaMovement().y);
        mc.player.setShiftKeyDown(true);
        StandInLauncher.tick();
        assertEquals(0, mc.player.getDeltaMovement().y);
    }

    /**
     * Posts the after-draw event of one layer on a fresh canvas and returns that canvas.
     */
    private GuiGraphicsExtractor hud(Identifier layer) {
        return post(new RenderGuiLayerEvent.Post(layer, new GuiGraphicsExtractor(480, 270))).getGuiGraphics();
    }

    @Test
    void theHudListsActiveAndPassiveAbilities() {
        // While unmorphed, the hotbar layer adds no text.
        assertTrue(hud(VanillaGuiLayers.HOTBAR).texts.isEmpty());
        morph("entity:minecraft:blaze");
        // A selection of 3 still shows Fireball as the active ability. The three icons start at x
        // 363, and the texts read the active ability, its key, then the passives.
        ClientMorphs.selected = 3;
        GuiGraphicsExtractor g = hud(VanillaGuiLayers.HOTBAR);
        assertEquals(List.of(Items.FIRE_CHARGE, Items.FEATHER, Items.MAGMA_CREAM),
                g.items.stream().map(d -> d.what().item()).toList());
        assertEquals(363, g.items.get(0).x());
        assertEquals("ACTIVE Fireball R use PASSIVE Flight, Fire immune",
                String.join(" ", g.texts.stream().map(GuiGraphicsExtractor.Drawn::what).toList()).replaceAll(" +", " "));
        // Other layers and a hidden HUD draw nothing.
        assertTrue(hud(Identifier.parse("minecraft:chat")).texts.isEmpty());
        mc.gui.hud.hidden = true;
        assertTrue(hud(VanillaGuiLayers.HOTBAR).texts.isEmpty());
        mc.gui.hud.hidden = false;
    }

    /**
     * Returns the collector only when the normal player render was cancelled and replaced,
     * otherwise null.
     */
    private SubmitNodeCollector render() {
        var event = post(new RenderPlayerEvent.Pre<>(mc.getEntityRenderDispatcher().extractEntity(mc.player, 1),
                new com.mojang.blaze3d.vertex.PoseStack(), new SubmitNodeCollector(), 1));
        return event.isCanceled() ? event.getSubmitNodeCollector() : null;
    }

    @Test
    void aMorphedPlayerIsDrawnAsItsForm() {
        // While unmorphed, neither the player render nor the hand render is replaced.
        assertNull(render());
        assertFalse(post(new RenderHandEvent()).isCanceled());
        morph("entity:minecraft:pig");
        // After a tick, the pig drawn in the player's place takes the player's x, body yaw, held
        // item and swing state.
        mc.player.setPos(4, 64, 2);
        mc.player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(Items.EGG));
        mc.player.swing(InteractionHand.MAIN_HAND, 0, true);
        mc.player.yBodyRot = 45;
        StandInLauncher.tick();
        var pig = render().entities.get(0);
        assertEquals(List.of(EntityTypes.PIG, 4.0, 45f, new ItemStack(Items.EGG), true),
                List.of(pig.entityType, pig.x, pig.bodyRot, pig.mainHandItem, pig.swinging));
        assertTrue(post(new RenderHandEvent()).isCanceled());

        morph("block:minecraft:oak_door");
        // An opened door turned once draws as a lower and an upper half, with the upper one placed
        // at (-0.5, 1, 0.5) by the turn.
        send(new Payloads.AbilityRequest(1));
        send(new Payloads.RotateRequest());
        var blocks = render().blocks;
        assertEquals(List.of(true, DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER),
                List.of(blocks.get(0).state().getValue(BlockStateProperties.OPEN),
                        blocks.get(0).state().getValue(DoorBlock.HALF), blocks.get(1).state().getValue(DoorBlock.HALF)));
        assertEquals(new Vector3f(-0.5f, 1, 0.5f).toString(),
                blocks.get(1).pose().transformPosition(new Vector3f()).toString());

        // A form that yields no entity falls back to the normal player render.
        morph(BROKEN);
        assertNull(render());
    }

    @Test
    void syncsUpdateTheClientAndLogoutClearsIt() {
        UUID stranger = UUID.randomUUID();
        // A sync for a player the client has no other record of fills all four client records. A
        // second sync with form "" and false flags clears both sets.
        PacketDistributor.sendToPlayer(player, new Payloads.MorphSync(stranger, "block:minecraft:stone", 2, true, true));
        assertEquals(List.of("block:minecraft:stone", 2, true, true), List.of(ClientMorphs.of(stranger),
                ClientMorphs.rot(stranger), ClientMorphs.LOCKED.contains(stranger), ClientMorphs.OPEN.contains(stranger)));
        PacketDistributor.sendToPlayer(player, new Payloads.MorphSync(stranger, "", 0, false, false));
        assertFalse(ClientMorphs.LOCKED.contains(stranger) || ClientMorphs.OPEN.contains(stranger));
        // An unlock sync replaces the whole set, so the stale "old" entry is gone.
        ClientMorphs.UNLOCKS.add("old");
        PacketDistributor.sendToPlayer(player, new Payloads.UnlockSync(List.of("entity:minecraft:pig")));
        assertEquals(java.util.Set.of("entity:minecraft:pig"), ClientMorphs.UNLOCKS);

        morph("entity:minecraft:pig");
        // Logging out empties both caches.
        post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(ClientMorphs.MORPHS.isEmpty() && ClientMorphs.UNLOCKS.isEmpty());
    }
}
