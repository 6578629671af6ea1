/*
 * The map of view models a store keeps by key (SwitchRunnable 25 clears each one).
 */
package store;

import java.util.LinkedHashMap;

public class EntryMap extends LinkedHashMap {
}
