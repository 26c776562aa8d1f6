// Stand-in for the game's text Component: literal or translated text with appended parts. Translations come from
// assets/<namespace>/lang/en_us.json on the class path, with %s arguments; a missing one shows its key.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting... formats) {
        // The formats are ignored in this stub, unlike the game's MutableComponent, whose
        // withStyle applies them to the component's style.
        return this;
    }

    public Component append(Component part) {
        siblings.add(part);
        return this;
    }

    public Component append(String part) {
        return append(literal(part));
    }

    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String pattern = lang(text);
        if (pattern == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        return String.format(pattern, shown);
    }

    private static synchronized String lang(String key) {
        for (String namespace : key.split("\\.")) {
            if (!LOADED.add(namespace)) continue;
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in == null) continue;
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                entries.forEach((k, v) -> LANG.put((String) k, (String) v));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return LANG.get(key);
    }
}
