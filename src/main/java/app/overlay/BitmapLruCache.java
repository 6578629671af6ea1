/*
 * A map from String keys to Bitmaps, kept in access order and capped at 32 entries. Lookups with a
 * key or value of the wrong type never reach the map. containsKey and containsValue return false,
 * get and remove return null, and getOrDefault returns the default. Eviction also removes the key
 * from the owner's scales map, so scales never keeps a key the cache has dropped.
 */
package app.overlay;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapLruCache extends LinkedHashMap {
  public final CarouselView owner;
  public BitmapLruCache(CarouselView owner) {
    // The arguments are an initial capacity of 32, a load factor of 0.75 and access order. A get
    // or put moves the entry to the end, so the eldest entry is the one used least recently.
    super(32, 0.75F, true);
    this.owner = owner;
  }
  public final boolean containsKey(Object obj) {
    boolean found;
    if(!(obj instanceof String)) {
      found = false;
    }
    else {
      found = super.containsKey(((String)obj));
    }
    return found;
  }
  public final boolean containsValue(Object obj) {
    boolean found;
    if(!(obj instanceof Bitmap)) {
      found = false;
    }
    else {
      found = super.containsValue(((Bitmap)obj));
    }
    return found;
  }
  public final Object get(Object obj) {
    Object bitmap;
    if(!(obj instanceof String)) {
      bitmap = null;
    }
    else {
      // In access order this lookup also counts as a use, and it moves the entry to the end.
      bitmap = (Bitmap)super.get(((String)obj));
    }
    return bitmap;
  }
  public final Object getOrDefault(Object obj, Object defaultBitmap) {
    Object value;
    if(!(obj instanceof String)) {
      value = defaultBitmap;
    }
    else {
      // With a String key, a default that is not a Bitmap throws ClassCastException. With a
      // non-String key, the default is returned as it is.
      value = (Bitmap)super.getOrDefault(((String)obj), (Bitmap)defaultBitmap);
    }
    return value;
  }
  public final Object remove(Object obj) {
    Object bitmap;
    if(!(obj instanceof String)) {
      bitmap = null;
    }
    else {
      bitmap = (Bitmap)super.remove(((String)obj));
    }
    return bitmap;
  }
  public final boolean removeEldestEntry(Map.Entry entry) {
    // LinkedHashMap checks this after each insert. Reaching 33 entries evicts the least recently
    // used one and brings the size back to 32.
    boolean evict = super.size() > 32;
    if(evict && entry != null) {
      this.owner.scales.remove(entry.getKey());
    }
    return evict;
  }
  public final boolean remove(Object obj, Object bitmap) {
    boolean removed;
    if(!(obj instanceof String)) {
      removed = false;
    }
    else if(!(bitmap instanceof Bitmap)) {
      removed = false;
    }
    else {
      removed = super.remove(((String)obj), (Bitmap)bitmap);
    }
    return removed;
  }
}
