/*
 * An item stack handler whose slot validity and change notification are supplied by the owner as
 * callbacks, so one class fits any machine's slot layout.
 */
package com.valmerio.builder.machine;

import java.util.function.BiPredicate;
import java.util.function.IntConsumer;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class MachineInventoryHandler extends ItemStackHandler {
    private final IntConsumer dirtyNotifier;
    /**
     * Receives the slot index and the candidate stack; its answer is exactly what isItemValid
     * returns.
     */
    private final BiPredicate<Integer, ItemStack> validator;

    public MachineInventoryHandler(int size, IntConsumer dirtyNotifier, BiPredicate<Integer, ItemStack> validator) {
        super(size);
        this.dirtyNotifier = dirtyNotifier;
        this.validator = validator;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.validator.test(slot, stack);
    }

    @Override
    protected void onContentsChanged(int slot) {
        this.dirtyNotifier.accept(slot);
    }
}
