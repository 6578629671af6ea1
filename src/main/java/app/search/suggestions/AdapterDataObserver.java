/*
 * Relays DataSet events to one target chosen by kind. Kind 0 goes to a ScaleSpec, which marks its
 * data valid or invalid and passes the event on to its own observers. Any other kind goes to an
 * EmptyList, which re-shows its popup on change and dismisses it on invalidation.
 */
package app.search.suggestions;

import android.database.DataSetObserver;

import widget.EmptyList;
import widget.ScaleSpec;

public final class AdapterDataObserver extends DataSetObserver {
    public final int kind;
    public final Object target;

    /**
     * Any kind other than 0 makes target be cast to EmptyList, so kind and target must match or
     * the callbacks throw ClassCastException.
     */
    public AdapterDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ScaleSpec scaleSpec = (ScaleSpec) this.target;
                scaleSpec.dataValid = true;
                scaleSpec.notifyDataSetChanged();
                return;
            default:
                EmptyList emptyList = (EmptyList) this.target;
                // Only a popup already on screen is refreshed; a change while it is hidden does
                // not open it.
                if (emptyList.popup.isShowing()) {
                    emptyList.show();
                    return;
                }
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ScaleSpec scaleSpec = (ScaleSpec) this.target;
                scaleSpec.dataValid = false;
                scaleSpec.notifyDataSetInvalidated();
                return;
            default:
                ((EmptyList) this.target).dismiss();
                return;
        }
    }
}
