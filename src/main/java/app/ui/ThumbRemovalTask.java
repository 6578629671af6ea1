/*
 * Runs one of two cleanups over a list of strings for a JsBridge's activity, chosen by mode. Mode
 * 0 clears movie clips for every scope in the list except the activity's graphName. Any other mode
 * clears each item through AuthService.clearItem. Afterwards, in both modes, the home view
 * refreshes if it is visible.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbRemovalTask implements Runnable {
    /**
     * 0 selects the scope cleanup; any other value selects per-item clearing.
     */
    public final int mode;
    /**
     * Strings read with casts, so each element must be a String.
     */
    public final ArrayList items;
    public final JsBridge host;

    public ThumbRemovalTask(ArrayList arrayList, JsBridge bridge, int mode) {
        this.mode = mode;
        this.items = arrayList;
        this.host = bridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = this.items;
                JsBridge bridge = this.host;
                ArrayList arrayList2 = new ArrayList();
                int length = arrayList.size();
                int i = 0;
                while (i < length) {
                    Object item = arrayList.get(i);
                    i++;
                    String str = (String) item;
                    // The activity's current graphName scope is never cleared here.
                    if (!Intrinsics.areEqual(str, bridge.activity.graphName)) {
                        arrayList2.add(str);
                    }
                }
                // The call is skipped when every scope equals graphName.
                if (!arrayList2.isEmpty()) {
                    MainActivity mainActivity = bridge.activity;
                    String[] strArr = (String[]) arrayList2.toArray(new String[0]);
                    // Arrays.copyOf passes a fresh array to the varargs parameter.
                    MovieClips.clearMoviesForScopes(mainActivity, (String[]) Arrays.copyOf(strArr, strArr.length));
                }
                break;
            default:
                ArrayList arrayList3 = this.items;
                MainActivity mainActivity2 = this.host.activity;
                int length2 = arrayList3.size();
                int i2 = 0;
                while (i2 < length2) {
                    Object item2 = arrayList3.get(i2);
                    i2++;
                    // Each item is cleared on its own, in list order, with duplicates cleared
                    // again.
                    AuthService.clearItem(mainActivity2, (String) item2);
                }
                break;
        }
        // Visibility 0 is View.VISIBLE, so refresh(false) runs only while the home view is shown.
        if (this.host.activity.getHomeView().getVisibility() == 0) {
            this.host.activity.getHomeView().refresh(false);
        }
    }
}
