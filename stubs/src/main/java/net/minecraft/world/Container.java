// Plain stand-in for Minecraft's net.minecraft.world.Container, written for this mod; not the real one.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Numbered item slots, such as a player's inventory. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default ItemStack removeItem(int slot, int amount) {
        return getItem(slot).split(amount);
    }
}
