/*
 * Bundles up to three arguments with a mode number so that one deferred action can run later
 * through invoke(), which casts the slots to suit the mode. Mode 0 asks the factory in the second
 * slot to build a result from the session's state and returns that result. Mode 1 reloads a page
 * if it is still alive and on top of its host's stack. Mode 2 asks for confirmation before
 * deleting a draft. Any other mode saves a custom server address and starts a background check of
 * it. Every mode except 0 returns Unit.
 */
package settings;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.task.BackgroundTask;
import app.ui.DialogClickListener;
import app.ui.DraftEntry;
import app.ui.HomeView;
import app.ui.EndpointSelector;
import app.ui.PageHost;
import app.ui.PageView;
import app.ui.SettingsView;
import app.ui.Translations;

import e0.c2_2;
import e0.d2_2;

import app.camera.k0_2;
import app.camera.y_2;

import java.util.Map;

import app.camera.internal.l_2;

/* Runs one of several deferred actions, selected by mode. */
public final class EndpointTask implements g3.Supplier {
    /**
     * Selects the branch in invoke(): 0, 1 and 2 have their own cases, and every other value runs
     * the address-saving default.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The three payload slots are read according to mode, and each case casts them to its own
     * types. A payload that doesn't match its mode fails with ClassCastException when invoke() runs.
     */
    public EndpointTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                k0_2 session = (k0_2) this.first;
                l_2 graphFactory = (l_2) this.second;
                y_2 graph = (y_2) this.third;
                // The surface state is taken only when the check on session.e passes; with no
                // state, the operating mode stays 0.
                d2_2 useCaseSurfaceState = ((c2_2) session.e.getValue()).c() ? (d2_2) session.f.getValue() : null;
                int operatingMode = 0;
                if (useCaseSurfaceState != null) {
                    // Type 1 maps to operating mode 1 and type 0 leaves it at 0. Any other type
                    // passes through unchanged; for example, type 5 gives operating mode 5.
                    int type = useCaseSurfaceState.h;
                    if (type != 1) {
                        if (type != 0) {
                            if (type == 0 || type == 1) {
                                Log.e("CXCP", "Custom operating mode " + type + " conflicts with standard modes");
                                throw new IllegalArgumentException("kotlin.Unit");
                            }
                            operatingMode = type;
                        }
                    } else {
                        operatingMode = 1;
                    }
                }
                // The factory receives the mode, the state, the graph from the third slot and the
                // maps held in session.c and session.d; its result is what invoke() returns for
                // this mode.
                return graphFactory.a(operatingMode, useCaseSurfaceState, false, graph, null, (Map) session.c.getValue(), (Map) session.d.getValue());
            case 1:
                PageView pageView = (PageView) this.first;
                PageHost pageHost = (PageHost) this.second;
                View view = (PageView) this.third;
                // The reload happens only if the page is still alive and is the one t2.j_2.W picks
                // from the host's page stack; otherwise nothing is done.
                if (pageView.getAlive() && t2.j_2.W(pageHost.pageStack) == pageView) {
                    if (view != null) {
                        // Visibility 4 is View.INVISIBLE: the view is hidden but keeps its layout
                        // space while the page reloads.
                        view.setVisibility(4);
                    }
                    pageView.onReload();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                View panel = (HomeView) this.first;
                DraftEntry draftEntry = (DraftEntry) this.second;
                String name = (String) this.third;
                String draftId = draftEntry.id;
                // The dialog only asks. Deletion is left to the DialogClickListener built with the
                // panel, the draft id and mode 2, and the negative button has no listener, so it
                // just dismisses the dialog.
                new AlertDialog.Builder(panel.getContext()).setTitle(Translations.translate("Удалить черновик?")).setMessage("«" + name + "»").setPositiveButton(Translations.translate("Удалить"), new DialogClickListener(panel, draftId, 2)).setNegativeButton(Translations.translate("Отмена"), null).show();
                return kotlin.Unit.INSTANCE;
            default:
                EditText editText = (EditText) this.first;
                TextView textView = (TextView) this.second;
                SettingsView settingsView = (SettingsView) this.third;
                // The entry is passed through p3.c_2.l0 and compared with the stored custom base,
                // with null counting as empty. When they match, nothing is saved and only the
                // check below runs.
                String input = p3.c_2.l0(editText.getText().toString()).toString();
                EndpointSelector endpointSelector = EndpointSelector.INSTANCE;
                String customBase = EndpointSelector.customBase();
                if (!kotlin.jvm.internal.Intrinsics.areEqual(input, customBase == null ? "" : customBase)) {
                    String address = null;
                    if (input != null) {
                        address = p3.c_2.l0(input).toString();
                    }
                    if (address == null) {
                        address = "";
                    }
                    SharedPreferences sharedPreferences = EndpointSelector.prefs;
                    // Without loaded preferences the address cannot be stored, so the label
                    // reports that it was not accepted and no check is started.
                    if (sharedPreferences == null) {
                        textView.setText(Translations.translate("Адрес не принят"));
                        return kotlin.Unit.INSTANCE;
                    }
                    // An empty entry clears the custom address. Otherwise normalizeBase must
                    // accept it, and a null result rejects the input with the same message.
                    if (address.length() == 0) {
                        address = null;
                    } else {
                        address = endpointSelector.normalizeBase(address);
                        if (address == null) {
                            textView.setText(Translations.translate("Адрес не принят"));
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                    // The preference write and the reset of the chosen, trusted and retry fields
                    // happen under stateLock, so code that also locks stateLock sees the new
                    // address and the cleared cache together. persistState then stores the cleared
                    // state.
                    synchronized (EndpointSelector.stateLock) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        if (address == null) {
                            edit.remove("endpoint.custom");
                        } else {
                            edit.putString("endpoint.custom", address);
                        }
                        edit.apply();
                        EndpointSelector.chosenBase = null;
                        EndpointSelector.chosenAt = 0L;
                        EndpointSelector.trustedBase = null;
                        EndpointSelector.retryAfter = 0L;
                        EndpointSelector.trustedCache = null;
                        endpointSelector.persistState();
                    }
                    settingsView.refreshAddress();
                }
                // The check targets the view's serverUrl, or the selector's current base when that
                // is null. It runs on a new thread through BackgroundTask while the label shows a
                // progress text.
                String target = settingsView.serverUrl;
                if (target == null) {
                    target = EndpointSelector.currentBase();
                }
                textView.setText(Translations.translate("Проверяю…"));
                new Thread(new BackgroundTask(settingsView, target, textView, 16)).start();
                return kotlin.Unit.INSTANCE;
        }
    }
}
