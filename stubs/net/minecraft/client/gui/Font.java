// Stand-in for the game's Font: 6 pixels a character, lines wrapped at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Font {
    public List<Component> split(Component text, int width) {
        int max = Math.max(1, width / 6);
        List<Component> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A word wider than the line stays whole here; the game breaks it.
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                lines.add(Component.literal(line.toString()));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        lines.add(Component.literal(line.toString()));
        return lines;
    }
}
