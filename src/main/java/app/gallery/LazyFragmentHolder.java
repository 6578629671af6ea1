/*
 * Holds a FragmentHolder in a volatile field, so a write is visible to other threads.
 */
package app.gallery;

import androidx.fragment.app.FragmentHolder;

public final class LazyFragmentHolder {
    public volatile FragmentHolder fragment;
}
