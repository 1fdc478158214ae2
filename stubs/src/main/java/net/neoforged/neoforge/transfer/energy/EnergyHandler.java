// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.energy.EnergyHandler, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** Stored energy in FE; inserts and extracts are undone with their transaction. */
public interface EnergyHandler {
    long getAmountAsLong();

    long getCapacityAsLong();

    int insert(int amount, TransactionContext transaction);

    int extract(int amount, TransactionContext transaction);
}
