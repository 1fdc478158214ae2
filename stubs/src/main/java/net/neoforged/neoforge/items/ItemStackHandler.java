// Plain stand-in for NeoForge's net.neoforged.neoforge.items.ItemStackHandler, written for this mod; not the real one.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A fixed number of slots holding up to 99 of an item, or the item's own stack size if lower.
 * Subclasses validate stacks and hear each change.
 */
public class ItemStackHandler implements IItemHandlerModifiable {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // A slot outside the array fails with Java's own index error here, while NeoForge's
        // handler checks the index first and throws its own RuntimeException.
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 99;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) {
            return stack;
        }
        ItemStack existing = stacks[slot];
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) {
                return stack;
            }
            limit -= existing.getCount();
        }
        if (limit <= 0) {
            return stack;
        }
        int moved = Math.min(limit, stack.getCount());
        if (!simulate) {
            stacks[slot] = stack.copyWithCount(existing.getCount() + moved);
            onContentsChanged(slot);
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int taken = Math.min(amount, existing.getCount());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        if (!simulate) {
            stacks[slot] = existing.copyWithCount(existing.getCount() - taken);
            onContentsChanged(slot);
        }
        return existing.copyWithCount(taken);
    }

    protected void onContentsChanged(int slot) {
    }

    /** Saves the filled slots with their index. */
    public void serialize(ValueOutput output) {
        List<CompoundTag> items = new ArrayList<>();
        for (int slot = 0; slot < stacks.length; slot++) {
            if (!stacks[slot].isEmpty()) {
                CompoundTag tag = stacks[slot].save();
                tag.putInt("Slot", slot);
                items.add(tag);
            }
        }
        output.store("Items", CompoundTag.CODEC.listOf(), items);
    }

    /**
     * Unlike NeoForge's handler, this stub neither saves nor reads a slot count, so the array
     * keeps its constructed size, and no load hook runs after reading.
     */
    public void deserialize(ValueInput input) {
        Arrays.fill(stacks, ItemStack.EMPTY);
        for (CompoundTag tag : input.read("Items", CompoundTag.CODEC.listOf()).orElse(List.of())) {
            int slot = tag.getInt("Slot").orElse(-1);
            if (slot >= 0 && slot < stacks.length) {
                stacks[slot] = ItemStack.parse(tag);
            }
        }
    }
}
