// Plain stand-in for NeoForge's net.neoforged.neoforge.client.network.ClientPacketDistributor, written for this mod; not the real one.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /** Sends to the server this client plays on, where the player's server side receives it. */
    public static void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        NetworkRegistry.deliver(payload, true, server.getPlayer(), server::execute);
    }
}
