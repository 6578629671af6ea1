/*
 * Serves several HomeView buttons from one class, choosing the action by actionId: 0 runs
 * actionListener, 1 runs changeCallback, 2 and unknown ids open search, 3 and 4 close search, and
 * 5 opens the add sheet. Every branch except closing search does nothing while the owner is
 * locked. The add-sheet path fills template previews once, shows the sheet, posts a focus step for
 * its title, then refreshes the nav strip and runs onAdd.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import base.Pair;
import app.callbacks.Action;
import app.settings.AppSettings;
import app.ui2.ViewHelper;

import java.io.InputStream;

public final class ItemClickListener implements View.OnClickListener {
    public final int actionId;
    public final HomeView owner;

    public ItemClickListener(HomeView owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                HomeView owner = (HomeView) this.owner;
                if (owner.isLocked) {
                    break;
                }
                final Action action = owner.actionListener;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            case 1:
                HomeView owner2 = (HomeView) this.owner;
                if (owner2.isLocked) {
                    break;
                }
                final Action action2 = owner2.changeCallback;
                if (action2 != null) {
                    action2.invoke();
                    break;
                }
                break;
            case 2:
                HomeView owner3 = (HomeView) this.owner;
                if (owner3.isLocked) {
                    break;
                }
                owner3.openSearch();
                break;
            case 3:
                ((HomeView) this.owner).closeSearch(true);
                break;
            case 4:
                ((HomeView) this.owner).closeSearch(true);
                break;
            case 5:
                HomeView owner4 = (HomeView) this.owner;
                if (owner4.isLocked) {
                    break;
                }
                // A busy owner is reset instead of opening the sheet.
                if (owner4.isBusy) {
                    owner4.reset();
                    break;
                }
                final NavSheet bottomScrim = owner4.bottomScrim;
                // Nothing happens if the sheet is already showing, so repeated taps do not restart
                // it.
                if (bottomScrim.isShowing()) {
                    break;
                }
                // Publishes the owner's children other than the sheet before the sheet appears.
                owner4.lifecycleOwner.setValue(ViewHelper.childrenExcept(owner4, bottomScrim));
                // While the sheet's transition is animating, only the nav strip refresh and onAdd
                // run; the sheet is not reset or shown again.
                if (bottomScrim.transition.state.animating) {
                    owner4.updateNavStrip();
                    final Action action3 = owner4.onAdd;
                    if (action3 != null) {
                        action3.invoke();
                        break;
                    }
                    break;
                } else {
                    if (!bottomScrim.hasPendingUpdate) {
                        // Set before loading, so previews are loaded at most once per sheet even
                        // when some of them fail.
                        bottomScrim.hasPendingUpdate = true;
                        // load the template previews from the bundled assets once
                        for (Object binding : bottomScrim.tileBindings) {
                            Pair pair = (Pair) binding;
                            ImageView target = (ImageView) pair.first;
                            FilterInfo filterInfo = (FilterInfo) pair.second;
                            Bitmap bitmap = null;
                            try {
                                // Each tile reads the asset named after its filter id, e.g. id 7
                                // reads templates/7.jpg.
                                InputStream input = bottomScrim.getContext().getAssets().open("templates/" + filterInfo.id + ".jpg");
                                Bitmap decoded;
                                try {
                                    decoded = BitmapFactory.decodeStream(input);
                                } catch (Throwable th) {
                                    // Closes the stream before rethrowing; an Exception then
                                    // reaches the empty outer catch, while an Error escapes
                                    // onClick.
                                    AppSettings.closeFinally(input, th);
                                    throw th;
                                }
                                AppSettings.closeFinally(input, null);
                                bitmap = decoded;
                            } catch (Exception e) {
                            }
                            // A missing asset or an image that fails to decode leaves bitmap null
                            // and the tile unchanged.
                            if (bitmap != null) {
                                target.setImageBitmap(bitmap);
                            }
                        }
                    }
                    // Scrolls the tiles back to the start each time the sheet opens.
                    bottomScrim.tileScroll.scrollTo(0, 0);
                    bottomScrim.setVisibility(0);
                    bottomScrim.transition.show();
                    // Posted to the title view so the accessibility step runs on a later pass of
                    // the UI thread, after the sheet has been made visible.
                    bottomScrim.titleView.post(new DeferredAction(bottomScrim, 0));
                    owner4.updateNavStrip();
                    final Action action32 = owner4.onAdd;
                    if (action32 != null) {
                        action32.invoke();
                        break;
                    }
                    break;
                }
            default:
                HomeView owner5 = (HomeView) this.owner;
                if (owner5.isLocked) {
                    break;
                }
                owner5.openSearch();
                break;
        }
    }
}
