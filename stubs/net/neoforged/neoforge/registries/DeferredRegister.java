// Stand-in for the loader's DeferredRegister: entries go into their registry when RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        Supplier<I> holder = new Supplier<>() {
            private I value;

            public I get() {
                // The first get builds the value, even before RegisterEvent is posted, while
                // NeoForge's holder throws until its registry is filled.
                return value == null ? value = factory.get() : value;
            }
        };
        entries.put(Identifier.fromNamespaceAndPath(namespace, name), holder);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, e -> entries.forEach((id, entry) -> registry.register(id, entry.get())));
    }
}
