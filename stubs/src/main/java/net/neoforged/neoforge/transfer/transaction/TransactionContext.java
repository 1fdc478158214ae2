// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.transaction.TransactionContext, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.transaction;

/** The open transaction that changes are recorded in. */
public interface TransactionContext {
}
