// Stand-in for NeoForge's Transaction: a root transaction that is committed, or aborted when closed uncommitted (handlers keep no journals here).
package net.neoforged.neoforge.transfer.transaction;

public class Transaction implements TransactionContext, AutoCloseable {
    private boolean open = true;

    public static Transaction openRoot() { return new Transaction(); }

    public void commit() {
        if (!open) throw new IllegalStateException("Transaction already closed");
        open = false;
    }

    @Override
    public void close() { open = false; }
}
