// Stand-in for the game's KeyMapping: counts clicks of its key and knows when the key is held. Key codes are
// compared as given.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public record Category(Identifier id) {
        public Component label() {
            return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
        }
    }

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private int clickCount;
    private boolean down;

    /**
     * The type and category are ignored here, and the key cannot be rebound, unlike the game's
     * KeyMapping.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    /** A press of the key, as the game's keyboard handler reports it. */
    public static void click(int key) {
        ALL.stream().filter(m -> m.key == key).forEach(m -> m.clickCount++);
    }

    public static void set(int key, boolean down) {
        ALL.stream().filter(m -> m.key == key).forEach(m -> m.down = down);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }
}
