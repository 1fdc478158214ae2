// Plain stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload, written for this mod; not the real one.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A mod packet, known on the wire by its type id. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
