// Plain stand-in for Minecraft's net.minecraft.core.HolderLookup, written for this mod; not the real one.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {
    /**
     * Registry access for codecs. All registries here are global, so the context is the ops itself.
     */
    interface Provider {
        Provider BUILT_IN = new Provider() {
        };

        default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
            return ops;
        }
    }
}
