// Plain stand-in for Minecraft's net.minecraft.core.Holder, written for this mod; not the real one.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    /** A registered entry and its key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
