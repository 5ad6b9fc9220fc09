/*
 * Walks the positions of an IndexedSource from 0 upward and returns the int that keyAt gives for
 * each one; hasNext rereads size() on every call, so it follows the source's current size.
 */
package app.collections;

import kotlin.collections.IntIterator;

public final class ArrayMapIndexIterator extends IntIterator {
    public int index;
    public final IndexedSource source;

    public ArrayMapIndexIterator(IndexedSource indexedSource) {
        this.source = indexedSource;
    }

    @Override // kotlin.collections.IntIterator
    public final int nextInt() {
        int current = this.index;
        this.index = current + 1;
        return this.source.keyAt(current);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.source.size();
    }
}
