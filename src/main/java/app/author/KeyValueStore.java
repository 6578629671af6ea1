/*
 * String-to-string storage contract with one put and one get per key.
 */
package app.author;

public interface KeyValueStore {
   void put(String key, String value);

   String get(String key);
}
