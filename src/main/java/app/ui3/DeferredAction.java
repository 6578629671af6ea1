/*
 * Bundles several small deferred actions for a profile page into one Function0, selected by kind
 * at construction. Every branch that changes the page first checks owner.getAlive(), so an action
 * that fires after the page is gone does nothing. Kinds 1, 7 and any unknown kind only report
 * liveness as a Boolean; the others return Unit.
 */
package app.ui3;

import android.view.View;

import com.qualaza.app.MainActivity;

import app.actions.MainActivityTask;
import app.author.PresetRepository;
import app.camera.AppHelper;
import app.camera2.DispatchLambda;
import app.ui.HomeView;
import kotlin.Unit;

import java.util.ArrayList;

// Отложенные действия страницы: каждое сначала проверяет, что страница ещё жива.
public final class DeferredAction implements app.functions.Action {
    public final int kind;
    public final ProfileView owner;

    public DeferredAction(ProfileView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BaseFormView page = owner;
                if (page.getAlive()) {
                    // Kinds 0 and 6 behave identically and navigate back.
                    page.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 1:
                return owner.getAlive();
            case 2: {
                ProfileView profile2 = owner;
                if (profile2.getAlive()) {
                    HomeView hv2 = profile2.getActivity().getHome();

                    ArrayList items;
                    // Pinned items are used when home is not flagged empty. An empty list counts
                    // as missing only while home is animating or showing an error.
                    if (!hv2.emptyFlag) {
                        items = hv2.getPinnedItems();
                        if (items.isEmpty() && (hv2.animating || hv2.emptyMessage != null)) {
                            items = null;
                        }
                    } else {
                        items = null;
                    }
                    if (items != null) {
                        profile2.sessionList.setItems(items);
                    } else {
                        // Without usable items, the list is filled by a background task instead.
                        PresetRepository.submitTask(new DispatchLambda(4, profile2));
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                BaseFormView page = owner;
                if (page.getAlive()) {
                    MainActivity activity2 = page.getActivity();
                    boolean visible = activity2.getSettings().getVisibility() == View.VISIBLE;
                    // Runs when settings are hidden, or visible with a return pending. A visible
                    // page with nothing pending is left as it is.
                    if (!visible || activity2.returnPending) {
                        activity2.returnPending = false;
                        activity2.slidePending = false;
                        activity2.returnShown = true;
                        activity2.reorderSettings(true);
                        AppHelper.slideInPage(activity2, activity2.getSettings(), false, new MainActivityTask(22, activity2));
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ProfileView profile3 = owner;
                if (profile3.getAlive()) {
                    // The confirm dialog receives a kind-1 action, which only reports whether this
                    // page is still alive.
                    profile3.getActivity().confirmExit(new DeferredAction(profile3, 1));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ProfileView profile4 = owner;
                if (profile4.getAlive()) {
                    profile4.refresh();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                BaseFormView page2 = owner;
                if (page2.getAlive()) {
                    page2.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 7:
                return owner.getAlive();
            default:
                return owner.getAlive();
        }
    }
}
