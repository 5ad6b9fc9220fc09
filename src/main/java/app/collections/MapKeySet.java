/*
 * Presents the keys of an ArrayMap as a Set that reads and writes through to the map. remove,
 * removeAll, retainAll and clear change the map, while add and addAll always throw
 * UnsupportedOperationException. Iteration uses an ArrayMapIterator of kind 0, and the bulk checks
 * call back into the map's own key helpers.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap map;

    public MapKeySet(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    @Override // java.util.Set
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    /**
     * Equal to any Set of the same size whose elements are all keys here. A ClassCastException or
     * NullPointerException raised during the check makes the result false instead of propagating.
     */
    @Override // java.util.Set
    public final boolean equals(Object obj) {
        boolean containsAllKeys;
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            ArrayMap arrayMap = this.map;
            try {
                int size = arrayMap.size;
                // With equal counts and every element of the other set present as a key here, the
                // two sets hold the same elements, so a one-way containment test is enough.
                if (size == set.size()) {
                    containsAllKeys = arrayMap.containsAllKeys(set);
                } else {
                    containsAllKeys = false;
                }
                if (containsAllKeys) {
                    return equal;
                }
                return false;
            } catch (ClassCastException | NullPointerException unused) {
            }
        }
        equal = false;
        return equal;
    }

    @Override // java.util.Set
    public final int hashCode() {
        int keyHash;
        int hash = 0;
        // Sums the key hash codes, with null counting as 0, following the Set hashCode rule; a set
        // of another class with the same elements therefore gets the same hash.
        for (int i = this.map.size - 1; i >= 0; i--) {
            ArrayMap arrayMap = this.map;
            Object key = arrayMap.keyAt(i);
            if (key == null) {
                keyHash = 0;
            } else {
                keyHash = key.hashCode();
            }
            hash += keyHash;
        }
        return hash;
    }

    @Override // java.util.Set
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override // java.util.Set
    public final boolean remove(Object obj) {
        ArrayMap arrayMap = this.map;
        // A negative index means the key is absent, and the method returns false without changing
        // the map.
        int index = arrayMap.indexOfKey(obj);
        if (index >= 0) {
            arrayMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection collection) {
        ArrayMap arrayMap = this.map;
        int oldSize = arrayMap.size;
        // Runs from the last index down to 0, so removing the entry at i leaves the positions
        // still to be visited, all below i, where they were.
        for (int i = oldSize - 1; i >= 0; i--) {
            ArrayMap currentMap = this.map;
            Object key = currentMap.keyAt(i);
            if (!collection.contains(key)) {
                this.map.removeAt(i);
            }
        }
        // Reports a change by size, so true means at least one key was dropped.
        if (oldSize != this.map.size) {
            return true;
        }
        return false;
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray() {
        int count = this.map.size;
        Object[] objArr = new Object[count];
        for (int i = 0; i < count; i++) {
            objArr[i] = this.map.keyAt(i);
        }
        return objArr;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        int count = this.map.size;
        if (objArr.length < count) {
            // An array that is too small is replaced by a new one of the same component type,
            // sized to the key count; for example, a String[0] becomes a String[count].
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), count);
        }
        for (int i = 0; i < count; i++) {
            objArr[i] = this.map.keyAt(i);
        }
        // When the array has spare room, only the slot right after the last key is set to null;
        // for example, length 5 with 3 keys clears index 3.
        if (objArr.length > count) {
            objArr[count] = null;
        }
        return objArr;
    }
}
