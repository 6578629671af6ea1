/*
 * A single Runnable type whose kind field selects one of many small UI jobs. Each job reads a
 * target and a payload whose real types depend on the kind. The jobs include refreshing torch and
 * flash controls, reporting dropped effects, running an action once and dismissing the splash.
 * Others forward results to callbacks, submit profile session lists, apply a pending zoom, check
 * multi-camera support and open the gallery. Callers must pair each kind with matching argument
 * types, since every case casts without checking and a mismatch throws ClassCastException.
 */
package app.main;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.actions.FadeController;
import app.author.PresetRepository;
import app.camera.DialogInfo;
import app.ui.CameraZoomController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import panel.CameraPanel;
import app.capture3.GestureAction;
import app.capture3.ShowGesture;
import app.capture3.TouchAction;
import app.diagnostics.CrashReportHub;
import app.diagnostics.ScreenEvent;
import app.gallery.GalleryScreen;
import app.gallery.SaveResult;
import app.gallery.ShotViewer;
import app.image.BitmapLoader;
import vision.LensDispatcher;
import app.overlay.CameraScreen;
import app.ui.CameraSettingsSheet;
import app.overlay.EffectTabsView;
import app.ui.HomeView;
import app.ui.ItemUtils;
import app.ui.TwoArgTask;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.ApiResult;
import app.ui3.ProfileView;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final Object payload;
    /**
     * Selects the case in run. Values 0 through 21 have their own cases, and every other value
     * falls to the gallery-opening default.
     */
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                CameraZoomController cameraController = (CameraZoomController) obj2;
                // Ignores the event if the activity has since switched controllers. Otherwise it
                // refreshes the torch and, only while the settings panel is shown, marks flash
                // available when a current controller exists and reports the camera active.
                if (mainActivity.cameraController != cameraController) {
                    return;
                }
                CameraScreen.updateTorch(mainActivity);
                CameraPanel cameraPanel = mainActivity.getCameraPanel();
                if (cameraPanel.isOpen()) {
                    CameraSettingsSheet cameraSettingsSheet = cameraPanel.content;
                    CameraZoomController cameraController2 = cameraPanel.activity.cameraController;
                    cameraSettingsSheet.setFlashAvailable(cameraController2 != null && cameraController2.isBound());
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) obj;
                Throwable th = (Throwable) obj2;
                int unusedMarker = MainActivity.defaultFlag;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Allows at most one toast and crash report per 3000 ms of elapsed realtime. For
                // example, errors at 10000 and 12000 give one report, and a later error at 13500
                // gives another. The selection reset below still runs for every error unless the
                // renderer keeps its selection.
                if (elapsedRealtime - mainActivity2.lastEffectErrorTime > 3000) {
                    mainActivity2.lastEffectErrorTime = elapsedRealtime;
                    ViewHelper.showToast(mainActivity2,
                            Strings.localized("\u042d\u0444\u0444\u0435\u043a\u0442 \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043a\u0430\u0437\u0430\u0442\u044c."),
                            null, R.drawable.ds_ic_hub, null, null, false, 3500L, 58);
                    ScreenEvent screenEvent = CrashReportHub.defaultEvent;
                    CrashReportHub.report(mainActivity2, "effect dropped", th);
                }
                if (!mainActivity2.getRenderer().keepSelection) {
                    mainActivity2.getCarousel().scrollTo(0);
                    mainActivity2.openNode(null);
                    return;
                }
                return;
            case 2:
                kotlin.jvm.internal.Ref.BooleanRef boolBox = (kotlin.jvm.internal.Ref.BooleanRef) obj;
                Function0 action = (Function0) obj2;
                // Runs the action at most once per box. The flag d is checked and set before the
                // call, so a second dispatch with the same box returns early.
                if (boolBox.element) {
                    return;
                }
                boolBox.element = true;
                action.invoke();
                return;
            case 3:
                SplashController splashController = (SplashController) obj;
                SplashDrawListener splashDrawListener = (SplashDrawListener) obj2;
                // The draw listener can only be removed through a live ViewTreeObserver; the
                // splash is dismissed either way.
                if (splashController.rootLayout.getViewTreeObserver().isAlive()) {
                    splashController.rootLayout.getViewTreeObserver().removeOnDrawListener(splashDrawListener);
                }
                splashController.dismiss();
                return;
            case 4:
                ((q1.c_2) obj).c(obj2);
                return;
            case 5:
                ((q1.c_2) obj).onResult((q1.k_2) obj2);
                return;
            case 6:
                ((Function1) obj).invoke((ApiResult) obj2);
                return;
            case 7:
                ProfileView profileView = (ProfileView) obj;
                List list = (List) obj2;
                // Skips everything once the view is no longer alive or when no list arrived. Items
                // are mapped, then filtered by the repository's mine-only flag and session key.
                // The home view's visible items are preferred, but they are dropped when empty
                // while the home view is loading or shows an error. The filtered list is used only
                // when nothing else remains and it is not empty.
                if (profileView.getAlive() && list != null) {
                    app.ui.Result mapped = ItemUtils.partitionItems(list, BitmapLoader.mimeLookup);
                    PresetRepository presetRepository = PresetRepository.INSTANCE;
                    ArrayList filtered = ItemUtils.filterItems(mapped, PresetRepository.listIsMineOnly, PresetRepository.sessionKey);
                    HomeView home = profileView.getHostActivity().getHome();
                    ArrayList arrayList = !home.emptyFlag ? home.getVisibleItems() : null;
                    if (arrayList != null && arrayList.isEmpty() && (home.loading || home.emptyMessage != null)) {
                        arrayList = null;
                    }
                    if (arrayList == null && !filtered.isEmpty()) {
                        arrayList = filtered;
                    }
                    if (arrayList != null) {
                        profileView.sessionList.submit(arrayList);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                kotlin.jvm.internal.Ref.ObjectRef resultHolder = (kotlin.jvm.internal.Ref.ObjectRef) obj;
                kotlin.jvm.internal.Ref.ObjectRef resultHolder2 = (kotlin.jvm.internal.Ref.ObjectRef) obj2;
                z6.y_2.e((z6.v_2) resultHolder.element);
                z6.y_2.e((z6.v_2) resultHolder2.element);
                return;
            case 9:
                ((x1.b_2) obj).c().c((r1.g_2) obj2);
                return;
            case 10:
                ((x1.b_2) obj).c().onResult((q1.k_2) obj2);
                return;
            case 11:
                ((x1.b_2) obj).c().c(((kotlin.jvm.internal.Ref.ObjectRef) obj2).element);
                return;
            case 12:
                FadeController fadeController = (FadeController) obj;
                Function0 action2 = (Function0) obj2;
                // The callback is cleared first. The action is evaluated only when the controller
                // is not already running, and a true result marks it running.
                fadeController.callback = null;
                if (!fadeController.running && ((Boolean) action2.invoke()).booleanValue()) {
                    fadeController.running = true;
                    return;
                }
                return;
            case 13:
                CameraZoomController cameraController3 = (CameraZoomController) obj2;
                DialogInfo dialogInfo = (DialogInfo) obj;
                TouchAction none = TouchAction.NONE;
                // Clears the controller's pending task, then consumes the dialog's pending zoom by
                // moving it to appliedZoom. firstApply is true only on the first time zoomApplied
                // is set. Without a pending zoom the action stays NONE and nothing reaches the
                // zoom event.
                cameraController3.pendingZoomTask = null;
                Integer num = (Integer) dialogInfo.pendingZoom;
                GestureAction gestureAction;
                if (num != null) {
                    int zoomValue = num.intValue();
                    dialogInfo.pendingZoom = null;
                    dialogInfo.appliedZoom = num;
                    boolean firstApply = !dialogInfo.zoomApplied;
                    dialogInfo.zoomApplied = true;
                    gestureAction = new ShowGesture(zoomValue, firstApply);
                } else {
                    gestureAction = none;
                }
                if (gestureAction.equals(none)) {
                    return;
                }
                Function1 itemType = cameraController3.zoomEvent;
                if (itemType != null) {
                    itemType.invoke(gestureAction);
                    return;
                }
                return;
            case 14:
                j0.d_2 cameraProviderFuture = (j0.d_2) obj;
                final TwoArgTask twoArgTask = (TwoArgTask) obj2;
                try {
                    // Keeps only camera groups with at least two entries. An empty result reports
                    // false with a localized message. Otherwise it reports true with a localized
                    // prefix followed by the entries of the group picked by b6.l_2.L0, joined with
                    // " + ". Any failure while getting or querying the provider reports false with
                    // a localized prefix plus the exception message, or nothing extra when that
                    // message is null.
                    ArrayList cameraGroups = ((androidx.camera.lifecycle.k_2) cameraProviderFuture.get()).b();
                    ArrayList arrayList2 = new ArrayList();
                    int size = cameraGroups.size();
                    int index = 0;
                    while (index < size) {
                        Object cameraGroup = cameraGroups.get(index);
                        index++;
                        if (((List) cameraGroup).size() >= 2) {
                            arrayList2.add(cameraGroup);
                        }
                    }
                    if (arrayList2.isEmpty()) {
                        Boolean boolValueOf = Boolean.FALSE;
                        final String str = Strings.localized("\u042d\u0442\u043e \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e \u043d\u0435 \u0443\u043c\u0435\u0435\u0442 \u0441\u043d\u0438\u043c\u0430\u0442\u044c \u0434\u0432\u0443\u043c\u044f \u043a\u0430\u043c\u0435\u0440\u0430\u043c\u0438 \u0441\u0440\u0430\u0437\u0443");
                        twoArgTask.invoke(boolValueOf, str);
                        return;
                    } else {
                        Boolean boolValueOf2 = Boolean.TRUE;
                        List list3 = (List) b6.l_2.L0(arrayList2);
                        final String strConcat = Strings.localized("\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f: ")
                                + b6.l_2.R0(list3, " + ", null, null, new LensDispatcher(11), 30);
                        twoArgTask.invoke(boolValueOf2, strConcat);
                        return;
                    }
                } catch (Exception e6) {
                    Boolean boolValueOf3 = Boolean.FALSE;
                    final String str2 = Strings.localized("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0440\u043e\u0441\u0438\u0442\u044c \u0441\u0438\u0441\u0442\u0435\u043c\u0443: ");
                    String message = e6.getMessage();
                    twoArgTask.invoke(boolValueOf3, str2.concat(message == null ? "" : message));
                    return;
                }
            case 15:
                MainActivity mainActivity3 = (MainActivity) obj;
                View view = (View) obj2;
                // Hides the view (GONE, value 8) only when the carousel has no selection; a
                // selected item leaves visibility unchanged.
                if (mainActivity3.getCarousel().getSelectedId() == null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            case 16:
                EffectTabsView effectTabsView = (EffectTabsView) obj;
                TextView textView = (TextView) obj2;
                // Scrolls so the tab's centre lines up with the strip's centre. For example, a tab
                // with left 300 and width 100 in a 400-wide strip gives 300 - 200 + 50 = 150.
                effectTabsView.smoothScrollTo((textView.getLeft() - (effectTabsView.getWidth() / 2)) + (textView.getWidth() / 2), 0);
                return;
            case 17:
                ((z1.b_2) obj).d().c((r1.g_2) obj2);
                return;
            case 18:
                z1.b_2 executorHolder = (z1.b_2) obj;
                kotlin.jvm.internal.Ref.ObjectRef resultHolder3 = (kotlin.jvm.internal.Ref.ObjectRef) obj2;
                q1.c_2 callbackD = executorHolder.d();
                callbackD.c(resultHolder3.element);
                return;
            case 19:
                z1.b_2 executorHolder2 = (z1.b_2) obj;
                q1.k_2 job = (q1.k_2) obj2;
                q1.c_2 callbackD2 = executorHolder2.d();
                callbackD2.onResult(job);
                return;
            case 20:
                ((z1.b_2) obj).d().c((r1.i_2) obj2);
                return;
            case 21:
                ((Function1) obj).invoke((SaveResult) obj2);
                return;
            default:
                MainActivity mainActivity4 = (MainActivity) obj;
                List list4 = (List) obj2;
                // Does nothing for a finishing or destroyed activity. An empty list opens the
                // gallery screen; otherwise a viewer opens on the list starting at index 0.
                if (mainActivity4.isFinishing() || mainActivity4.isDestroyed()) {
                    return;
                }
                if (list4.isEmpty()) {
                    mainActivity4.getPackPages().pushPage(new GalleryScreen(mainActivity4.getPackPages()), false, false);
                    return;
                } else {
                    mainActivity4.getPackPages().pushPage(new ShotViewer(mainActivity4.getPackPages(), list4, 0), false, false);
                    return;
                }
        }
    }

    public DispatchRunnable(Object obj, int kind, Object obj2) {
        this.target = obj;
        this.kind = kind;
        this.payload = obj2;
    }

    /**
     * Constructor for the zoom job of kind 13. The controller goes into payload and the dialog
     * info into target, matching how case 13 reads them.
     */
    public DispatchRunnable(CameraZoomController cameraController, DialogInfo dialogInfo) {
        this.kind = 13;
        this.payload = cameraController;
        this.target = dialogInfo;
    }
}
