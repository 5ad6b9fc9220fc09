/*
 * Serves three sources, chosen by kind: 0 yields map keys, 1 yields map values and any other value
 * yields the elements of an ArrayStore. It counts positions up to a size taken at construction,
 * and remove deletes the element that next just returned.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator, a6.a_2 {
    public int index;
    public int kind = 0;
    /**
     * Upper bound for index, copied from the source at construction and lowered by one on each
     * remove.
     */
    public int size;
    /**
     * Set by next and cleared by remove, so remove is allowed once per call to next.
     */
    public boolean canRemove;
    public Object source;

    public ArrayMapIterator(int size) {
        this.size = size;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object element;
        if (hasNext()) {
            int position = this.index;
            switch (this.kind) {
                case 0:
                    element = ((ArrayMap) this.source).keyAt(position);
                    break;
                case 1:
                    element = ((ArrayMap) this.source).valueAt(position);
                    break;
                default:
                    element = ((ArrayStore) this.source).array[position];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return element;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // Index and size both drop by one, so the position just returned is read again by the
            // next call and the bound matches the smaller source; with size 3, one next followed
            // by remove leaves index 0 and size 2.
            int position = this.index - 1;
            this.index = position;
            switch (this.kind) {
                case 0:
                    ((ArrayMap) this.source).removeAt(position);
                    break;
                case 1:
                    ((ArrayMap) this.source).removeAt(position);
                    break;
                default:
                    ((ArrayStore) this.source).removeAt(position);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }

    public ArrayMapIterator(ArrayStore arrayStore) {
        this(arrayStore.size);
        this.kind = 2;
        this.source = arrayStore;
    }

    public ArrayMapIterator(ArrayMap arrayMap, int kind) {
        this(arrayMap.size);
        this.kind = kind;
        this.source = arrayMap;
    }
}
