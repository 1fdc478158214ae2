// Plain stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener, written for this mod; not the real one.
package net.minecraft.network.protocol.game;

/** The client side of the game connection. */
public interface ClientGamePacketListener {
}
