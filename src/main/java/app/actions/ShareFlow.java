/*
 * The cover steps the editor page reports through the bridge (coverRect, and coverStep when
 * entering): launch keeps the page's card rect on the activity, where the cover shot
 * (UiActionTask 2) fits the camera picture to it.
 */
package app.actions;

import com.qualaza.app.MainActivity;

public final class ShareFlow {
    private ShareFlow() {
    }

    public static void launch(MainActivity activity, CssCard card) {
        activity.cssCard = card;
    }
}
