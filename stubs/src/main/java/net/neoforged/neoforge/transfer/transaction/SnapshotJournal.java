// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.transaction.SnapshotJournal, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.transaction;

/**
 * Keeps a snapshot of its owner's state from before the first change in a transaction, and puts it
 * back if that transaction closes without a commit.
 */
public abstract class SnapshotJournal<T> {
    private TransactionContext owner;
    private T snapshot;

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Call before each change; only the first call per transaction takes a snapshot. */
    public void updateSnapshots(TransactionContext transaction) {
        if (owner != transaction) {
            owner = transaction;
            snapshot = createSnapshot();
            ((Transaction) transaction).record(this);
        }
    }

    void end(boolean committed) {
        if (!committed) {
            revertToSnapshot(snapshot);
        }
        owner = null;
        snapshot = null;
    }
}
