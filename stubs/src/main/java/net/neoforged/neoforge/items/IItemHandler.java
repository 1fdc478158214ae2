// Plain stand-in for NeoForge's net.neoforged.neoforge.items.IItemHandler, written for this mod; not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Numbered item slots with simulated or real inserts and extracts. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
