package com.valmerio.builder.machine;

import java.util.function.IntConsumer;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * A machine's FE store. Each insert or extract is capped by its per-call limit and by what is
 * stored or free. Inserts and extracts through EnergyHandler roll back with an uncommitted
 * transaction, the same way RangedItemHandlerView does it. The listener hears every change.
 */
public final class MachineEnergyStorage implements EnergyHandler {
    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;
    private final IntConsumer listener;
    private final EnergyJournal journal = new EnergyJournal();
    private int energy;

    public MachineEnergyStorage(int capacity, int maxReceive, int maxExtract, IntConsumer listener) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.listener = listener;
    }

    /**
     * Takes up to the amount, at most maxExtract and what is stored, outside any transaction.
     */
    public int extractEnergy(int amount, boolean simulate) {
        int extracted = Math.min(this.energy, Math.min(this.maxExtract, Math.max(0, amount)));
        if (!simulate && extracted > 0) {
            this.setEnergy(this.energy - extracted);
        }
        return extracted;
    }

    public int getEnergyStored() {
        return this.energy;
    }

    public int getMaxEnergyStored() {
        return this.capacity;
    }

    @Override
    public long getAmountAsLong() {
        return this.energy;
    }

    @Override
    public long getCapacityAsLong() {
        return this.capacity;
    }

    @Override
    public int insert(int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonNegative(amount);
        int inserted = Math.min(this.capacity - this.energy, Math.min(this.maxReceive, amount));
        if (inserted <= 0) {
            return 0;
        }
        // Snapshot before changing, so an aborted transaction restores the stored energy.
        this.journal.updateSnapshots(transaction);
        this.setEnergy(this.energy + inserted);
        return inserted;
    }

    @Override
    public int extract(int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonNegative(amount);
        int extracted = Math.min(this.energy, Math.min(this.maxExtract, amount));
        if (extracted <= 0) {
            return 0;
        }
        this.journal.updateSnapshots(transaction);
        this.setEnergy(this.energy - extracted);
        return extracted;
    }

    public void serialize(ValueOutput output) {
        output.putInt("energy", this.energy);
    }

    /**
     * A saved value outside 0..capacity is clamped into it.
     */
    public void deserialize(ValueInput input) {
        this.energy = Math.max(0, Math.min(this.capacity, input.getInt("energy").orElse(0)));
    }

    private void setEnergy(int energy) {
        this.energy = energy;
        this.listener.accept(energy);
    }

    private final class EnergyJournal extends SnapshotJournal<Integer> {
        @Override
        protected Integer createSnapshot() {
            return MachineEnergyStorage.this.energy;
        }

        @Override
        protected void revertToSnapshot(Integer snapshot) {
            MachineEnergyStorage.this.setEnergy(snapshot);
        }
    }
}
