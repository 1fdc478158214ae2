// Plain stand-in for Minecraft's net.minecraft.network.protocol.Packet, written for this mod; not the real one.
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T. */
public interface Packet<T> {
}
