// Plain stand-in for Minecraft's net.minecraft.resources.ResourceKey, written for this mod; not the real one.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * The id of an entry together with the id of the registry it belongs to.
 */
public record ResourceKey<T>(Identifier registryName, Identifier identifier) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.identifier(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), location);
    }
}
