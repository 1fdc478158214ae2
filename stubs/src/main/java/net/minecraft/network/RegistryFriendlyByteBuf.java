// Plain stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf, written for this mod; not the real one.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.HolderLookup;

/** A buffer that also carries registry access for the codecs that need it. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final HolderLookup.Provider registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, HolderLookup.Provider registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public HolderLookup.Provider registryAccess() {
        return registryAccess;
    }
}
