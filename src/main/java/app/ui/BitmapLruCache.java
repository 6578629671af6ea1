/*
 * Keeps up to 32 bitmaps by string key in a LinkedHashMap and drops the eldest entry once a put
 * pushes the size past that limit. With access order on, lookups move entries to the end, so
 * eviction removes the least recently used entry; otherwise it removes the oldest inserted.
 */
package app.ui;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public final class BitmapLruCache extends LinkedHashMap<String, android.graphics.Bitmap> {
    @Override
    public boolean containsKey(Object key) {
        // Keys that are not strings are answered as absent without consulting the map. The other
        // lookup and removal overrides follow the same rule.
        if (key instanceof String) return super.containsKey((String)key);
        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        if (value instanceof Bitmap) return super.containsValue((Bitmap)value);
        return false;
    }

    @Override
    public Bitmap get(Object key) {
        if (key instanceof String) return super.get((String)key);
        return null;
    }

    @Override
    public Bitmap getOrDefault(Object key, Bitmap defaultValue) {
        if (key instanceof String) return (Bitmap) super.getOrDefault((String)key, (Bitmap)defaultValue);
        return defaultValue;
    }

    @Override
    public Bitmap remove(Object key) {
        if (key instanceof String) return super.remove((String)key);
        return null;
    }

    @Override
    public boolean removeEldestEntry(java.util.Map.Entry<String, android.graphics.Bitmap> eldest) {
        // Called after each insertion. Example: the 33rd put makes size 33, this returns true and
        // one entry is removed, leaving 32.
        return size() > 32;
    }

    @Override
    public boolean remove(Object key, Object value) {
        if (key instanceof String) {
            if (value instanceof Bitmap) return super.remove((String)key, (Bitmap)value);
        }
        return false;
    }

    /**
     * @param initialCapacity the initial capacity
     * @param loadFactor the load factor
     * @param accessOrder the ordering mode - <tt>true</tt> for
     *        access-order, <tt>false</tt> for insertion-order
     */
    public BitmapLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
