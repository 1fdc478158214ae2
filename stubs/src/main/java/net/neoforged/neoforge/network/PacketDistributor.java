// Plain stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor, written for this mod; not the real one.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Sends to that player's client: the one local client here. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            NetworkRegistry.deliver(payload, false, minecraft.player, minecraft::execute);
        }
    }
}
