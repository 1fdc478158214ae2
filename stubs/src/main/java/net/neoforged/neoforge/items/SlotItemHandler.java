// Plain stand-in for NeoForge's net.neoforged.neoforge.items.SlotItemHandler, written for this mod; not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler, taking only what the handler accepts. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int slot;

    public SlotItemHandler(IItemHandler itemHandler, int slot, int x, int y) {
        super(null, slot, x, y);
        this.itemHandler = itemHandler;
        this.slot = slot;
    }

    @Override
    public ItemStack getItem() {
        return itemHandler.getStackInSlot(slot);
    }

    @Override
    public void set(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(slot, stack);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !stack.isEmpty() && itemHandler.isItemValid(slot, stack);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(itemHandler.getSlotLimit(slot), stack.getMaxStackSize());
    }

    @Override
    public ItemStack remove(int amount) {
        return itemHandler.extractItem(slot, amount, false);
    }
}
