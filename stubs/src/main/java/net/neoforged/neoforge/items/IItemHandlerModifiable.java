// Plain stand-in for NeoForge's net.neoforged.neoforge.items.IItemHandlerModifiable, written for this mod; not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
