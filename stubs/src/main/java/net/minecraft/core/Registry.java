// Plain stand-in for Minecraft's net.minecraft.core.Registry, written for this mod; not the real one.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Entries by id, in registration order, with the reverse lookup. An id can be taken once.
 */
public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> idOf = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        }
        byId.put(id, value);
        idOf.put(value, id);
        return value;
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return idOf.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public int size() {
        return byId.size();
    }
}
