/*
 * Immutable set of option values, built from explicit arguments plus a bitmask i that resets
 * single options. name, enabled, items and label are stored as given, whatever i holds. Each
 * tested bit clears one field: numbers become 0 instead of their defaults, flags become false
 * instead of true, lists become empty, and filterTitle becomes "". The other fields are read-only
 * after construction.
 */
package app.ui;

import kotlin.collections.EmptyList;

import java.util.List;

public final class PlaybackOptions {
    public final String name;
    public final boolean enabled;
    public final List items;
    public final String label;
    public final int timeoutSeconds;
    public final boolean showHeader;
    public final boolean showFooter;
    public final int limit;
    public final int retries;
    public final boolean allowSearch;
    public final boolean allowSort;
    public final boolean allowFilter;
    public final boolean showPreview;
    public final boolean showCounts;
    public final List sections;
    public final List tags;
    public final boolean showTags;
    public final List hints;
    public final boolean showHints;
    public final boolean autoApply;
    public final String filterTitle;
    public final boolean closeOnSelect;

    public PlaybackOptions(String name, String styleSrc, boolean enabled, List items, String label, List sections, List tags, List hints, String filterTitle, int i) {
        // Every cleared list field gets this one shared empty list instead of the caller's list.
        List empty = EmptyList.INSTANCE;
        // a set bit in i clears the matching option
        int timeoutSeconds = (i & 64) != 0 ? 0 : 30;
        boolean showHeader = (i & 128) == 0;
        boolean showFooter = (i & 256) == 0;
        int limit = (i & 512) != 0 ? 0 : 32;
        int retries = (i & 1024) != 0 ? 0 : 10;
        boolean allowSearch = (i & 2048) == 0;
        boolean allowSort = (i & 4096) == 0;
        boolean allowFilter = (i & 8192) == 0;
        boolean showPreview = (i & 16384) == 0;
        // Bit 32768 is skipped here, and bits 1 through 32 are never tested, so setting those bits
        // changes nothing.
        boolean showCounts = (i & 65536) == 0;
        List sectionList = (i & 131072) != 0 ? empty : sections;
        List tagList = (262144 & i) != 0 ? empty : tags;
        boolean showTags = (i & 524288) == 0;
        // This test is written the other way round, but the rule is the same as for the other
        // lists: the supplied hints are kept only while the bit is clear.
        List hintList = (1048576 & i) == 0 ? hints : empty;
        boolean showHints = (i & 2097152) == 0;
        boolean autoApply = (i & 4194304) == 0;
        // A cleared title becomes the empty string, not null.
        String title = (i & 8388608) != 0 ? "" : filterTitle;
        boolean closeOnSelect = (i & 16777216) == 0;
        this.name = name;
        this.enabled = enabled;
        this.items = items;
        this.label = label;
        this.timeoutSeconds = timeoutSeconds;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.limit = limit;
        this.retries = retries;
        this.allowSearch = allowSearch;
        this.allowSort = allowSort;
        this.allowFilter = allowFilter;
        this.showPreview = showPreview;
        this.showCounts = showCounts;
        this.sections = sectionList;
        this.tags = tagList;
        this.showTags = showTags;
        this.hints = hintList;
        this.showHints = showHints;
        this.autoApply = autoApply;
        this.filterTitle = title;
        this.closeOnSelect = closeOnSelect;
    }

    public final String getName() {
        return this.name;
    }
}
