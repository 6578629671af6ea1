/*
 * Applies one chosen smoothing mode from the developer screen. It saves the mode to preferences,
 * pushes it into Vision, checks the matching row among the mode rows, and shows the two follow
 * rows only for mode 3. Each instance is bound to a single mode value, so each selectable row
 * needs its own applier.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.functions.Action;
import app.ui2.CheckRow;
import app.ui2.DividedColumnLayout;
import app.ui.Vision;

public final class SmoothModeApplier implements Action {
    public final ArrayList $modeViews;
    public final kotlin.jvm.internal.Ref.ObjectRef $followMaskRef;
    public final kotlin.jvm.internal.Ref.ObjectRef $followShareRef;
    public final int $smoothMode;
    public final DeveloperScreen settingsScreen;
    public final DividedColumnLayout visibilityHelper;

    public SmoothModeApplier(DeveloperScreen developerScreen, int i, ArrayList arrayList, kotlin.jvm.internal.Ref.ObjectRef resultHolder, kotlin.jvm.internal.Ref.ObjectRef resultHolder2, DividedColumnLayout dividedColumnLayout) {
        this.settingsScreen = developerScreen;
        this.$smoothMode = i;
        this.$modeViews = arrayList;
        this.$followShareRef = resultHolder;
        this.$followMaskRef = resultHolder2;
        this.visibilityHelper = dividedColumnLayout;
    }

    @Override // app.functions.Action
    public final Object get() {
        DeveloperScreen developerScreen = this.settingsScreen;
        int i = this.$smoothMode;
        ArrayList arrayList = this.$modeViews;
        kotlin.jvm.internal.Ref.ObjectRef resultHolder = this.$followShareRef;
        kotlin.jvm.internal.Ref.ObjectRef resultHolder2 = this.$followMaskRef;
        DividedColumnLayout dividedColumnLayout = this.visibilityHelper;
        Vision vision = Vision.INSTANCE;
        SharedPreferences sharedPreferences = developerScreen.prefs;
        // smoothGen is written as 1 along with the mode every time. apply() saves asynchronously,
        // and Vision is updated directly below without waiting for that save.
        sharedPreferences.edit().putInt("smoothMode", i).putInt("smoothGen", 1).apply();
        // frameCount goes up only when the mode really changes, so picking the mode that is
        // already active leaves it untouched.
        if (Vision.smoothMode != i) {
            Vision.smoothMode = i;
            Vision.smoothVersion++;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) it.next();
            // The pair's numeric element is compared with i to decide its CheckRow. With i = 2,
            // only the row numbered 2 ends up checked and every other row is cleared.
            CheckRow.updateChecked((CheckRow) pair.getSecond(), ((Number) pair.getFirst()).intValue() == i);
        }
        // Either holder may still be empty, and then its row is skipped. Otherwise the row is
        // visible only when i is 3.
        View value = (View) resultHolder.element;
        if (value != null) {
            dividedColumnLayout.setRowVisible(value, i == 3);
        }
        View value2 = (View) resultHolder2.element;
        if (value2 != null) {
            dividedColumnLayout.setRowVisible(value2, i == 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
