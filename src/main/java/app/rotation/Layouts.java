/*
 * What SwipeGestureHandler asks of the camera screen's layout besides the TurnStyle boxes: the band
 * its 32 dp edge zones span (the preview's height), and the screen's touch preferences. No setting
 * of this version turns the upward swipe off, so swipeDisabled stays false.
 */
package app.rotation;

import android.content.Context;

public final class Layouts {
    private static final UiPrefs PREFS = new UiPrefs();

    private Layouts() {
    }

    public static Bounds edgeBox(TurnStyle style) {
        return style.previewBox;
    }

    public static UiPrefs uiPrefs(Context context) {
        return PREFS;
    }

    public static final class UiPrefs {
        public boolean swipeDisabled;
    }
}
