/*
 * Filters search suggestions for a ScaleSpec adapter. performFiltering queries suggestions for the
 * typed text on the filter's worker thread, and publishResults then swaps the new cursor into the
 * adapter. owner must be set to a ScaleSpec before filtering starts, since every method casts it.
 */
package app.search.suggestions;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import widget.ScaleSpec;

public final class SuggestionFilter extends Filter {
    public CursorOwner owner;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        return ((ScaleSpec) this.owner).convertToString((Cursor) obj);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        ScaleSpec scaleSpec = (ScaleSpec) this.owner;
        View view = scaleSpec.searchView;
        String obj = charSequence == null ? "" : charSequence.toString();
        Cursor cursor = null;
        // 0 is View.VISIBLE; when the search view or its window is hidden, no query runs and an
        // empty result is returned.
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                cursor = scaleSpec.getSuggestions(scaleSpec.searchable, obj);
                if (cursor != null) {
                    // Calling getCount inside the try makes the cursor do its work here, so a
                    // failing query is caught and logged instead of throwing later.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            int count = cursor.getCount();
            filterResults.count = count;
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorOwner cursorOwner = this.owner;
        Cursor cursor = cursorOwner.cursor;
        Object obj = filterResults.values;
        // Null results, from a failed or skipped query, and the cursor already in place are
        // ignored, so the adapter keeps its current data instead of being cleared.
        if (obj == null || obj == cursor) {
            return;
        }
        ((ScaleSpec) cursorOwner).changeCursor((Cursor) obj);
    }
}
