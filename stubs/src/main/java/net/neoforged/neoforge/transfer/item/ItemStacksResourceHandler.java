// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** The slots of an item stack handler as a resource handler, for containers such as chests. */
public final class ItemStacksResourceHandler extends SnapshotJournal<List<ItemStack>> implements ResourceHandler<ItemResource> {
    private final ItemStackHandler stacks;

    /**
     * This stub wraps a legacy ItemStackHandler and works on its slots, whereas NeoForge's
     * ItemStacksResourceHandler holds its own list of stacks, made from a size or a given list.
     */
    public ItemStacksResourceHandler(ItemStackHandler stacks) {
        this.stacks = stacks;
    }

    @Override
    public int size() {
        return stacks.getSlots();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.getStackInSlot(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks.getStackInSlot(index).getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        return resource.isEmpty() ? stacks.getSlotLimit(index) : Math.min(stacks.getSlotLimit(index), resource.getMaxStackSize());
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        return !resource.isEmpty() && stacks.isItemValid(index, resource.toStack());
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);
        int attempt = Math.min(amount, getCapacityAsInt(index, resource));
        if (attempt <= 0 || !isValid(index, resource)) {
            return 0;
        }
        updateSnapshots(transaction);
        return attempt - stacks.insertItem(index, resource.toStack(attempt), false).getCount();
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);
        if (!resource.matches(stacks.getStackInSlot(index))) {
            return 0;
        }
        updateSnapshots(transaction);
        return stacks.extractItem(index, amount, false).getCount();
    }

    @Override
    protected List<ItemStack> createSnapshot() {
        List<ItemStack> snapshot = new ArrayList<>();
        for (int i = 0; i < stacks.getSlots(); i++) {
            snapshot.add(stacks.getStackInSlot(i).copy());
        }
        return snapshot;
    }

    @Override
    protected void revertToSnapshot(List<ItemStack> snapshot) {
        for (int i = 0; i < snapshot.size(); i++) {
            stacks.setStackInSlot(i, snapshot.get(i));
        }
    }
}
