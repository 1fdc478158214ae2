// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.transaction.Transaction, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A root transaction: changes made inside it stay when it is committed and are rolled back when it
 * closes without a commit. One root is open at a time.
 */
public final class Transaction implements TransactionContext, AutoCloseable {
    private static Transaction open;

    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean closed;

    private Transaction() {
    }

    public static Transaction openRoot() {
        if (open != null) {
            throw new IllegalStateException("A root transaction is already open");
        }
        open = new Transaction();
        return open;
    }

    void record(SnapshotJournal<?> journal) {
        journals.add(journal);
    }

    public void commit() {
        finish(true);
    }

    @Override
    public void close() {
        finish(false);
    }

    private void finish(boolean commit) {
        if (closed) {
            return;
        }
        closed = true;
        open = null;
        // Rolled back newest first, so each journal returns to the state before this transaction.
        for (int i = journals.size() - 1; i >= 0; i--) {
            journals.get(i).end(commit);
        }
    }
}
