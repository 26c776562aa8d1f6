// Stand-in for the game's Registry: entries by key, in registration order. An unknown key gives null.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byKey = new HashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    /**
     * A repeated id overwrites the key lookup and adds a second entry here; the game's registry
     * rejects it.
     */
    public <V extends T> V register(Identifier id, V value) {
        byKey.put(id, value);
        keys.put(value, id);
        byId.add(value);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public T getValue(Identifier id) {
        return byKey.get(id);
    }

    public int getId(T value) {
        return byId.indexOf(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.iterator();
    }
}
