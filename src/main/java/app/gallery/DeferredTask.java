/*
 * Holds one of several deferred closures and runs it through invoke(). The taskType tag chooses the
 * branch, and the four arg slots carry its captured values. Each constructor puts its arguments
 * into the slots in its own order, so a branch's casts must match the constructor that made it.
 * Most branches return Unit.INSTANCE. The two timing branches return the objects they build, which
 * lets the same type serve both fire-and-forget work and factory calls.
 */
package app.gallery;

import android.content.Context;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.qualaza.app.MainActivity;

import java.util.HashMap;
import java.util.concurrent.Executor;

import app.actions.CoverTask;
import app.actions.GuestCounts;
import app.actions.MainActivityTask;
import app.media2.TaskRunnable;
import app.net.AppUtils;
import app.overlay.EditorTabs;
import app.pack.DeliverResult;
import app.pack.NodeCardView;
import app.pack.PackActionRunnable;
import app.pack.PackEditorView;
import app.pack.PackResult;
import app.pack.ReadyState;
import app.pack.SortableCardGrid;
import app.toast.DismissState;
import app.ui.HomeView;
import app.ui2.SnackbarHost;
import app.ui3.Account;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lambda glue for deferred main-thread and background tasks. The {@code taskType}
 * tag selects the closure to run; its captured references are held in the A/B/C/D slots.
 */
public final class DeferredTask implements Function0 {

    /** Dispatch tag — one case per task type. */
    public final int taskType;

    /** Captured reference A. */
    public final Object argA;

    /** Captured reference B. */
    public final Object argB;

    /** Captured reference C. */
    public final Object argC;

    /** Captured reference D. */
    public final Object argD;

    /** Dismisses the toast once the cover task is cancelled. */
    public DeferredTask(MainActivity activity, CoverTask pendingCover, DismissState dismissState,
                        kotlin.jvm.internal.Ref.ObjectRef toastRef) {
        // Tag 7 has no case of its own and is handled by the default branch.
        this.taskType = 7;
        this.argC = activity;
        this.argA = pendingCover;
        this.argB = dismissState;
        this.argD = toastRef;
    }

    /** Loads a thumbnail into an image view. */
    public DeferredTask(HomeView homeView, ImageView imageView, String url, Function2 callback) {
        this.taskType = 1;
        this.argB = homeView;
        this.argC = imageView;
        this.argA = url;
        this.argD = callback;
    }

    /**
     * The activity always goes into slot C and the second argument into slot B, which matches the
     * casts in branches 0, 6 and the default branch.
     */
    public DeferredTask(Object first, MainActivity activity, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.argA = first;
        this.argC = activity;
        this.argB = second;
        this.argD = third;
    }

    public DeferredTask(Object first, Object second, Object third, Object fourth, int taskType) {
        this.taskType = taskType;
        this.argA = first;
        this.argB = second;
        this.argC = third;
        this.argD = fourth;
    }

    /** Execute the deferred work. */
    @Override
    public Object invoke() {
        // Any tag without a case, including 7, falls to the default branch, which casts its slots
        // to the toast-dismiss types.
        switch (taskType) {
            case 0: {
                String memoryStr = (String) argA;
                MainActivity mainActivity = (MainActivity) argC;
                String pageUuid = (String) argB;
                MainActivityTask updateRunner = (MainActivityTask) argD;
                // A non-null string reloads the graph. Otherwise an already open page is brought
                // to the front. The runner handles every other case.
                if (memoryStr != null) {
                    EditorTabs.reloadGraph(60, mainActivity, memoryStr, pageUuid);
                } else if (mainActivity.definitions.containsKey(pageUuid)) {
                    mainActivity.openNode(pageUuid);
                    // The carousel position is the tab index plus one. A page at carouselItems
                    // index 2 scrolls to 3, and a page missing from carouselItems gives indexOf -1,
                    // which scrolls to 0.
                    mainActivity.getCarousel().scrollTo(mainActivity.carouselItems.indexOf(pageUuid) + 1);
                    mainActivity.openCamera();
                } else {
                    updateRunner.run();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((HomeView) argB).loadThumbnail(
                        (ImageView) argC, (String) argA, (Function2) argD, false);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 submitCallable = (Function0) argA;
                PackEditorView pack = (PackEditorView) argB;
                Function1 completeFn = (Function1) argC;
                Function1 errorHandler = (Function1) argD;
                // The submit call runs on the calling thread, and only its delivery is posted
                // elsewhere.
                PackResult compResult = (PackResult) submitCallable.invoke();
                if (compResult instanceof ReadyState) {
                    // pendingFinish is set before the finish runnable is posted, so that runnable
                    // and later UI work already see it.
                    pack.pendingFinish = true;
                    pack.getActivity().runOnUiThread(
                            new PackActionRunnable(pack, 1));
                }
                // Both handlers always get the result, whether or not it is a ReadyState. The
                // complete handler goes through the activity's UI thread and the error handler
                // through the view's message queue.
                DeliverResult completeHandler = new DeliverResult(completeFn, compResult, 0);
                pack.getActivity().runOnUiThread(new TaskRunnable(pack, 7, completeHandler));
                pack.post(new DeliverResult(errorHandler, compResult, 1)::invoke);
                return Unit.INSTANCE;
            }
            case 3: {
                SortableCardGrid grid = (SortableCardGrid) argA;
                View child = (View) argB;
                e2.b_2 key = (e2.b_2) argC;
                kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) argD;
                HashMap keys = (HashMap) grid.animationsByView.get(child);
                if (keys != null) {
                    // The key is removed only while it still maps to this holder's object,
                    // compared by identity. A different object stored under the same key is left
                    // in place.
                    if (keys.get(key) == holder.element) keys.remove(key);
                    // Once no animations are left for the child, its map entry is dropped, the
                    // BACKGROUND outline provider is restored, and a NodeCardView is unlifted.
                    if (keys.isEmpty()) {
                        grid.animationsByView.remove(child);
                        child.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                        NodeCardView nodeView = null;
                        if (child instanceof NodeCardView) nodeView = (NodeCardView) child;
                        if (nodeView != null) nodeView.setLifted(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Context appContext = (Context) argA;
                i0.f_2 threadConfig = (i0.f_2) argB;
                n.d_2 pipeline = (n.d_2) argC;
                o5.d0_2 cameraCallbacks = (o5.d0_2) argD;
                // Branch 4 fills i.n_2 from the context, the thread config, the pipeline's a
                // value, the callbacks, and pipeline fields f and e. It returns the built r.a_2 as
                // the result of invoke().
                Trace.beginSection("CameraFactoryAdapter#appComponent");
                long cxcp = SystemClock.elapsedRealtimeNanos();
                v.x_2 cameraPipe = (v.x_2)
                        ((a6.j_2) pipeline.a).getValue();
                n.c_2 cameraCoordinator = (n.c_2) pipeline.f;
                c0.d0_2 cameraSettings = (c0.d0_2) pipeline.e;
                Intrinsics.checkNotNullParameter(cameraPipe, "cameraPipe");
                Intrinsics.checkNotNullParameter(cameraCallbacks, "camera2InteropCallbacks");
                Intrinsics.checkNotNullParameter(cameraCoordinator, "cameraCoordinator");
                i.n_2 builder = new i.n_2();
                builder.a = appContext;
                builder.b = threadConfig;
                builder.c = cameraPipe;
                builder.d = cameraCallbacks;
                builder.e = cameraCoordinator;
                builder.f_3 = cameraSettings;
                r.a_2 factory = new r.a_2(builder);
                if (c0.d_2.d0("CXCP")) {
                    // Elapsed nanoseconds over 1E6 give milliseconds. For example, 2,500,000 ns is
                    // logged as "2.500 ms". The log is written only when d0("CXCP") returns true.
                    double ms = (SystemClock.elapsedRealtimeNanos() - cxcp) / 1E6d;
                    Log.d("CXCP", "Created CameraFactoryAdapter in "
                            .concat(String.format(null, "%.3f ms", new Object[]{ms})));
                }
                Trace.endSection();
                return factory;
            }
            case 5: {
                n.e_2 appParameters2 = (n.e_2) argA;
                Context context2 = (Context) argB;
                i0.f_2 threadConfig = (i0.f_2) argC;
                y.d_2 callback = (y.d_2) argD;
                // The try/finally ends the trace section even if building the pipe throws.
                try {
                    Trace.beginSection("Create CameraPipe");
                    long cxcp = SystemClock.elapsedRealtimeNanos();
                    // The application context from l0.d_2.a is checked for null, and construction
                    // goes no further without it.
                    Context applicationContext = l0.d_2.a(context2);
                    Intrinsics.checkNotNullExpressionValue(applicationContext,
                            "getPersistentApplicationContext(...)");
                    Executor executor = threadConfig.a;
                    m0.h_2 taskDispatcher = new m0.h_2(executor);
                    v.w_2 future2 = new v.w_2(taskDispatcher, 119);
                    o5.d0_2 requestFactory = appParameters2.a;
                    s.k_2 captureConfig = (s.k_2) requestFactory.P;
                    o5.d0_2 cameraApi = (o5.d0_2) requestFactory.Q;
                    v.t_2 appContext = new v.t_2(captureConfig, cameraApi, callback);
                    v.u_2 setupFuture = new v.u_2(
                            applicationContext, future2, appContext);
                    v.x_2 cameraPipe = v.y_2.a(setupFuture);
                    if (c0.d_2.d0("CXCP")) {
                        double ms = (SystemClock.elapsedRealtimeNanos() - cxcp) / 1E6d;
                        Log.d("CXCP", "Created CameraPipe in "
                                .concat(String.format(null, "%.3f ms", new Object[]{ms})));
                    }
                    return cameraPipe;
                } finally {
                    Trace.endSection();
                }
            }
            case 6: {
                Function0 task2 = (Function0) argA;
                MainActivity domain = (MainActivity) argC;
                Account flowManager = (Account) argB;
                GuestCounts scheduler = (GuestCounts) argD;
                // The dialog is shown only when the supplied check returns true. It then receives
                // the guest total, the account id, and the scope "all".
                if (((Boolean) task2.invoke()).booleanValue()) {
                    String myStr = flowManager.id;
                    AppUtils.showMigrationDialog(
                            scheduler.total, domain, myStr, "all");
                }
                return Unit.INSTANCE;
            }
            default: {
                MainActivity activity1 = (MainActivity) argC;
                CoverTask current = (CoverTask) argA;
                DismissState runnable = (DismissState) argB;
                kotlin.jvm.internal.Ref.ObjectRef handler = (kotlin.jvm.internal.Ref.ObjectRef) argD;
                // Removing the cover task's callbacks first stops it from running after the
                // dismissal.
                activity1.getEffectStrip().removeCallbacks(current);
                // The dismissal is recorded even when no toast is visible.
                runnable.dismissed = true;
                if (runnable.visible) {
                    Object tag = handler.element;
                    if (tag != null) {
                        Object toastBar = activity1.getToasts().animator.content;
                        // The toast is animated out only when the captured view is the one
                        // currently shown, compared by identity. A newer toast that replaced it
                        // stays up.
                        if (tag == toastBar) {
                            SnackbarHost.animateOut$default(activity1.getToasts(), 3);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
