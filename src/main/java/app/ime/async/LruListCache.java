/*
 * String-keyed cache of lists, built on LinkedHashMap, that drops its eldest entry once it holds
 * more than 24. Queries with a key that is not a String, or a value that is not a List, return
 * false, null or the given default without reaching the map.
 */
package app.ime.async;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LruListCache extends LinkedHashMap {
    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof List)) {
            return false;
        }
        return super.containsValue((List) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (List) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            // For a non-String key, the caller's default comes back unchanged.
            return obj2;
        }
        return (List) super.getOrDefault((String) obj, (List) obj2);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (List) super.remove((String) obj);
    }

    // Drop the eldest entry once more than 24 are cached
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after each insertion. For example, adding a 25th distinct key makes the size 25,
        // which is over 24, so one entry is evicted and the size returns to 24.
        return super.size() > 24;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Both key and value must have the expected types; otherwise nothing is removed.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof List)) {
            return false;
        }
        return super.remove((String) obj, (List) obj2);
    }

    /**
     * i is the initial capacity, f the load factor, z the access order. With z true, "eldest" is
     * the least recently accessed entry; with z false, it is the oldest inserted.
     */
    public LruListCache(int i, float f, boolean z) {
        super(i, f, z);
    }
}
