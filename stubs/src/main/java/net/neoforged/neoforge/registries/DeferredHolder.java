// Plain stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder, written for this mod; not the real one.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/** A registry entry that exists once its register has run; get() fails before that. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry entry not present: " + id);
        }
        return value;
    }
}
