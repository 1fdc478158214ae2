// Plain stand-in for Minecraft's net.minecraft.world.inventory.MenuType, written for this mod; not the real one.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

/** Builds the client side of a menu from the extra data the server wrote. */
public final class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        return factory.create(containerId, playerInventory, extraData);
    }
}
