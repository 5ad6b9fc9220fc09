/*
 * Gives the array-backed entry storage of ArrayMapBase a full java.util.Map interface. Each of the
 * three views is made on first request and cached in a public field, so later calls return the
 * same object and changes made through a view reach this map. Bulk helpers check or remove many
 * keys for the key view, and a copy constructor fills a new map from another storage.
 */
package app.collections;

import app.views.ViewSet;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map {
    public ViewSet entrySetView;
    public MapKeySet keySetView;
    public MapValues valuesView;

    public ArrayMap(int capacity) {
        super(capacity);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        ViewSet viewSet = this.entrySetView;
        if (viewSet == null) {
            ViewSet newViewSet = new ViewSet(this, 2);
            this.entrySetView = newViewSet;
            return newViewSet;
        }
        return viewSet;
    }

    /**
     * Stops at the first key not present, so an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection collection) {
        for (Object obj : collection) {
            if (!super.containsKey(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports a change by comparing sizes, so keys that are absent or repeated in the collection
     * do not by themselves make it return true.
     */
    public final boolean removeAllKeys(Collection collection) {
        int oldSize = this.size;
        for (Object obj : collection) {
            super.remove(obj);
        }
        if (oldSize != this.size) {
            return true;
        }
        return false;
    }

    @Override // java.util.Map
    public final Set keySet() {
        MapKeySet mapKeySet = this.keySetView;
        if (mapKeySet == null) {
            MapKeySet newKeySet = new MapKeySet(this);
            this.keySetView = newKeySet;
            return newKeySet;
        }
        return mapKeySet;
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        int otherSize = map.size();
        int currentSize = this.size;
        // Reserves room for the case where no key is shared before entries are added one at a
        // time; for example, 3 entries here and 4 incoming reserve capacity 7.
        ensureCapacity(otherSize + currentSize);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        MapValues mapValues = this.valuesView;
        if (mapValues == null) {
            MapValues newValues = new MapValues(this);
            this.valuesView = newValues;
            return newValues;
        }
        return mapValues;
    }

    public ArrayMap(ArrayMapBase arrayMapBase) {
        this(0);
        int count = arrayMapBase.size;
        ensureCapacity(this.size + count);
        if (this.size == 0) {
            // Empty target: copy the backing arrays directly
            if (count > 0) {
                int[] hashes = this.hashes;
                M5.j.r0(0, 0, count, arrayMapBase.hashes, hashes);
                Object[] array = this.array;
                // The object array holds two slots per entry, so count << 1 slots are copied; for
                // example, 3 entries give 6 slots.
                M5.j.s0(0, 0, count << 1, arrayMapBase.array, array);
                // size is set only after both arrays are filled.
                this.size = count;
                return;
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            put(arrayMapBase.keyAt(i), arrayMapBase.valueAt(i));
        }
    }
}
