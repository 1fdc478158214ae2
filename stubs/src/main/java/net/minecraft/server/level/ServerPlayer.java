// Plain stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written for this mod; not the real one.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The server side of the player; its client is the local Minecraft. */
public final class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /**
     * Builds the server menu, writes the extra data, and has the client build its menu from that
     * data and open the screen registered for the menu's type.
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        menu.setRemote(Minecraft.getInstance().openMenu(menu.getType(), containerCounter, provider.getDisplayName(), extraData));
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().show("chat: " + message.getString());
    }
}
