// Plain stand-in for NeoForge's net.neoforged.neoforge.network.IContainerFactory, written for this mod; not the real one.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Builds a client menu from the extra data its server menu sent. */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> {
    T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData);
}
