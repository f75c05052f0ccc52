// Stand-in for NeoForge's ResourceHandler: indexed stores of a resource that amounts are inserted into and extracted from within a transaction.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);

    /** Inserts up to amount; returns how much went in. */
    int insert(T resource, int amount, TransactionContext transaction);

    /** Extracts up to amount; returns how much came out. */
    int extract(T resource, int amount, TransactionContext transaction);
}
