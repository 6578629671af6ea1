/*
 * A view model held in an EntryMap; clear ends it (SwitchRunnable 25).
 */
package store;

public interface ViewModelKey {
    void clear();
}
