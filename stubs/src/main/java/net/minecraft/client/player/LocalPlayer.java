// Plain stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, written for this mod; not the real one.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The client side of the player. */
public final class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** Closes the client menu and tells the server to close the same one. */
    @Override
    public void closeContainer() {
        int containerId = containerMenu == null ? -1 : containerMenu.containerId;
        super.closeContainer();
        ServerPlayer serverPlayer = Minecraft.getInstance().getSingleplayerServer().getPlayer();
        if (serverPlayer.containerMenu != null && serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.closeContainer();
        }
    }
}
