/*
 * Exposes a contiguous slot range of a modifiable item handler as its own zero-based inventory,
 * through both the IItemHandler API and the transactional ResourceHandler API. Every index passes
 * through mapSlot, which bounds-checks it and shifts it, and all reads and writes go straight to
 * the delegate. Transactional insert and extract change the delegate at once, but they first
 * record a copy of the range's stacks, so an aborted transaction restores those slots from the
 * copy.
 */
package com.valmerio.builder.machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class RangedItemHandlerView implements IItemHandler, ResourceHandler<ItemResource> {
    private final IItemHandlerModifiable delegate;
    /**
     * Half-open range: a view over 3 to 6 has three slots, 0 to 2, which map to delegate slots 3
     * to 5.
     */
    private final int startInclusive;
    private final int endExclusive;
    /**
     * Snapshots cover only this view's range, not the whole delegate.
     */
    private final InventoryJournal inventoryJournal = new InventoryJournal();

    public RangedItemHandlerView(IItemHandlerModifiable delegate, int startInclusive, int endExclusive) {
        this.delegate = delegate;
        this.startInclusive = startInclusive;
        this.endExclusive = endExclusive;
    }

    @Override
    public int getSlots() {
        return this.endExclusive - this.startInclusive;
    }

    @Override
    public int size() {
        return this.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.delegate.getStackInSlot(this.mapSlot(slot));
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(this.getStackInSlot(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return this.getStackInSlot(index).getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        int slot = this.mapSlot(index);
        // A non-empty resource that the delegate would reject gets zero capacity.
        if (!resource.isEmpty() && !this.delegate.isItemValid(slot, resource.toStack())) {
            return 0L;
        }
        int slotLimit = this.delegate.getSlotLimit(slot);
        // An empty resource gets the raw slot limit. Otherwise capacity is the smaller of the slot
        // limit and the item's max stack size; a limit of 64 and a 16-stack item give 16.
        return resource.isEmpty() ? slotLimit : Math.min(slotLimit, resource.getMaxStackSize());
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        return !resource.isEmpty() && this.delegate.isItemValid(this.mapSlot(index), resource.toStack());
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return this.delegate.insertItem(this.mapSlot(slot), stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return this.delegate.extractItem(this.mapSlot(slot), amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return this.delegate.getSlotLimit(this.mapSlot(slot));
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.delegate.isItemValid(this.mapSlot(slot), stack);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        Objects.checkIndex(index, this.size());
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);
        if (!this.isValid(index, resource)) {
            return 0;
        }

        // The request is capped by capacity, so a request for 100 against a capacity of 64 tries
        // 64.
        int maxAttempt = Math.min(amount, this.getCapacityAsInt(index, resource));
        if (maxAttempt <= 0) {
            return 0;
        }

        // Snapshot before mutating so the transaction can roll the change back.
        this.inventoryJournal.updateSnapshots(transaction);
        ItemStack attempted = resource.toStack(maxAttempt);
        ItemStack remainder = this.insertItem(index, attempted, false);
        // The amount inserted is whatever the delegate did not hand back; 64 tried with 40
        // returned means 24 were inserted.
        return maxAttempt - remainder.getCount();
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        Objects.checkIndex(index, this.size());
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);

        ItemStack current = this.getStackInSlot(index);
        // Extraction proceeds only when the slot holds the requested resource; otherwise it
        // returns zero without touching the journal.
        if (current.isEmpty() || !resource.matches(current)) {
            return 0;
        }

        this.inventoryJournal.updateSnapshots(transaction);
        // How many items actually come out is left to the delegate's extractItem.
        ItemStack extracted = this.extractItem(index, amount, false);
        return extracted.getCount();
    }

    private int mapSlot(int slot) {
        // Throws IndexOutOfBoundsException outside 0 to getSlots()-1, so no call through this view
        // reaches delegate slots beyond the range.
        Objects.checkIndex(slot, this.getSlots());
        return this.startInclusive + slot;
    }

    private final class InventoryJournal extends SnapshotJournal<List<ItemStack>> {
        @Override
        protected List<ItemStack> createSnapshot() {
            // Each stack is copied so that later changes to the live stacks cannot alter the saved
            // state.
            List<ItemStack> snapshot = new ArrayList<>(RangedItemHandlerView.this.getSlots());
            for (int slot = 0; slot < RangedItemHandlerView.this.getSlots(); slot++) {
                snapshot.add(RangedItemHandlerView.this.getStackInSlot(slot).copy());
            }

            return snapshot;
        }

        @Override
        protected void revertToSnapshot(List<ItemStack> snapshot) {
            // Restores each slot from a fresh copy, so the snapshot list itself is left unchanged.
            for (int slot = 0; slot < snapshot.size(); slot++) {
                RangedItemHandlerView.this.delegate.setStackInSlot(
                        RangedItemHandlerView.this.mapSlot(slot),
                        snapshot.get(slot).copy()
                );
            }
        }
    }
}
