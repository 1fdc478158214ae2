// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.TransferPreconditions, written for this mod; not the real one.
package net.neoforged.neoforge.transfer;

public final class TransferPreconditions {
    private TransferPreconditions() {
    }

    public static void checkNonNegative(int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount may not be negative: " + amount);
        }
    }

    public static void checkNonEmptyNonNegative(Resource resource, int amount) {
        if (resource.isEmpty()) {
            throw new IllegalArgumentException("Resource may not be empty");
        }
        checkNonNegative(amount);
    }
}
