/*
 * Packs many small, unrelated callbacks into one class. Each instance stores two opaque objects
 * and an integer kind, and each interface method casts those objects to the types its case expects
 * before acting. The methods handle window insets for MainActivity, load and delete stored events
 * in an SQLite event store, forward dispatches, supply a camera surface, turn sign-in failures
 * into credential exceptions, switch the GL frame format and start asynchronous initialization.
 * Calls share nothing beyond the two stored objects, so the constructor's kind and objects must
 * match the method that is later invoked.
 */
package app.camera;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import app.cancel.CancellationChecker;
import app.client.RowCollector;
import app.client.TaskRunnable;
import app.concurrent.Initializer;
import app.concurrent.ResultHandler;
import app.config.DispatchEvent;
import app.config.Dispatcher;
import auth.signin.DecorWrapper;
import app.errors.ErrorCode;
import app.eventstore.DatabaseTransform;
import app.eventstore.EventMetadata;
import app.eventstore.EventRecord;
import app.eventstore.ExecutorQueue;
import app.geometry.EdgeInsets;
import app.graphics.FrameFormat;
import app.graphics.SurfaceUtils;
import app.handler.PresetRequest;
import app.jobs.CompletableResult;
import app.jobs.CompletableResultBase;
import app.render.ServiceHolder;
import app.render.SurfaceState;
import app.renderer.ServiceHolderB;
import app.response.ResponseException;
import app.retry.RetryableErrors;
import app.rotation.DeviceType;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.rotation.TransitionParams;
import kotlin.jvm.internal.Ref;
import app.runtime.NullChecks;
import app.scheduling.MaintenanceTask;
import app.scheduling.TaskScheduler;
import app.signin.Executor2;
import app.signin.ExecutorRunnable;
import app.signintent.ExecutorHolder2;
import app.signintent.ExecutorRunnable2;
import app.surface.SurfaceCallback;
import androidx.camera.core.SurfaceRequest;
import app.sync.Task;
import app.tasks.CpuCallback;
import app.transport.TransportEvent;
import app.view.InsetsCompat;
import app.view.InsetsListener;
import app.worker.AsyncWorker;
import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;
import com.qualaza.app.MainActivity;
import credentials.CanceledRequest;
import credentials.CredentialTypeException;
import credentials.GetCredentialError;
import credentials.NoCredentialsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

// Shared callback; "kind" selects which behaviour a multi-case method runs.
public final class MultiCallback implements Initializer, Dispatcher, Task, InsetsListener, PacketListCallback, DatabaseTransform, CpuCallback, SurfaceProvider {
    /**
     * Selects the branch in dispatch, run, onFailure and initialize. Methods without a switch
     * ignore it and assume first and second already have the types they need.
     */
    public final /* synthetic */ int kind;
    /**
     * Case-specific first operand, cast differently by each method; if it does not match kind, the
     * cast throws ClassCastException.
     */
    public final /* synthetic */ Object first;
    /**
     * Case-specific second operand, such as an Executor, a CancellationSignal, an AtomicReference
     * or a map of drop counts, depending on the method.
     */
    public final /* synthetic */ Object second;

    /**
     * Stores kind and both objects exactly as given, with no check that they fit the kind.
     */
    public /* synthetic */ MultiCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Recomputes the activity's system insets and keyboard height on each inset change. first must
     * be the MainActivity and second the Ref.FloatRef that keeps the last keyboard height in dp.
     * The method always returns CONSUMED.
     */
    @Override
    public final InsetsCompat onApplyWindowInsets(View view, final InsetsCompat insets) {
        MainActivity activity = (MainActivity) this.first;
        Ref.FloatRef keyboard = (Ref.FloatRef) this.second;
        NullChecks.checkParameter(view, "<unused var>");
        EdgeInsets bars = insets.impl.getInsets(135);
        NullChecks.checkValue(bars, "getInsets(...)");
        // imeBottom can exceed bars.bottom while a keyboard is open; later steps compare the two
        // to get the padded bottom and the keyboard height.
        final int imeBottom = insets.impl.getInsets(8).bottom;
        int tappableBottom = Math.min(bars.bottom, insets.impl.getInsets(64).bottom);
        TransitionParams transitionParams = activity.transitionParams;
        int top = bars.top;
        int stableTop = insets.impl.getStableInsets(1).top;
        boolean mergeTop = activity.mergeTopInsets;
        DeviceType deviceKind = ScreenRotation.kindOf(activity);
        // getClass() only forces a NullPointerException when transitionParams is null, before any
        // of its fields are written.
        transitionParams.getClass();
        transitionParams.durationMs = top;
        transitionParams.delayMs = stableTop;
        transitionParams.reverse = true;
        // With mergeTopInsets set and a device kind other than PHONE_LAND, a top of 0 and a stable
        // top of 63 give 63. Otherwise the bar top is kept.
        if (mergeTop && deviceKind != DeviceType.PHONE_LAND) {
            top = Math.max(top, stableTop);
        }
        transitionParams.steps = top;
        // The bottom padding covers whichever is taller, the bars or the keyboard: max(120, 900) =
        // 900.
        int bottom = Math.max(bars.bottom, imeBottom);
        SystemInsets systemInsets = new SystemInsets(bars.left, top, bars.right, bottom, tappableBottom, insets.impl.getInsets(32).bottom, bars.bottom);
        // Logging and applyInsets are skipped when the new inset set equals the stored one, so
        // identical repeated callbacks change nothing.
        if (!systemInsets.equals(activity.systemInsets)) {
            activity.systemInsets = systemInsets;
            Log.i("QualaZa", "insets left=" + bars.left + " top=" + top + " right=" + bars.right + " bottom=" + bottom);
            ScreenRotation.applyInsets(activity, systemInsets);
        }
        // Converts the keyboard overlap above the bars from pixels to dp. imeBottom 900 and
        // bars.bottom 120 at density 3.0 give 780 / 3.0 = 260.0; with no keyboard the max clamps
        // the overlap to 0.
        float keyboardHeight = Math.max(0, imeBottom - bars.bottom) / activity.getResources().getDisplayMetrics().density;
        if (keyboardHeight != keyboard.value) {
            keyboard.value = keyboardHeight;
            // Before the editor is loaded, a new height is still stored in keyboard.value but is
            // not sent. The script checks that each name exists before calling setKeyboard.
            if (activity.editorLoaded) {
                activity.getWebView().evaluateJavascript("window.QualaZaEditor&&QualaZaEditor.setKeyboard&&QualaZaEditor.setKeyboard(" + keyboardHeight + ")", null);
            }
        }
        return InsetsCompat.CONSUMED;
    }

    /**
     * Loads up to loadBatchSize events for the context of the TransportEvent in second, attaches
     * their metadata and returns the list; first is the ExecutorQueue. When no context id is
     * found, the list stays empty.
     */
    @Override
    public final Object apply(Object obj) {
        ExecutorQueue executorQueue = (ExecutorQueue) this.first;
        TransportEvent event = (TransportEvent) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        executorQueue.getClass();
        ArrayList<EventRecord> arrayList = new ArrayList<>();
        Long l = ExecutorQueue.findContextId(database, event);
        if (l != null) {
            // Rows are filtered by context id and capped at loadBatchSize. arrayList is handed to
            // the RowCollector, and nothing else in this method adds to it.
            ExecutorQueue.readCursor(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{l.toString()}, null, null, null, String.valueOf(executorQueue.config.loadBatchSize)), new RowCollector(executorQueue, arrayList, event, 3));
        }
        HashMap map = new HashMap();
        // Builds the IN list from the collected ids; ids 4 and 9 give "event_id IN (4,9)", with no
        // comma after the last id.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(arrayList.get(i).id);
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Metadata is grouped into one set per event id, and the set is created the first
                // time that id appears.
                Set hashSet = (Set) map.get(Long.valueOf(eventId));
                if (hashSet == null) {
                    hashSet = new HashSet();
                    map.put(Long.valueOf(eventId), hashSet);
                }
                hashSet.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        // The ListIterator replaces each enriched record in place, so list order is kept; records
        // with no metadata stay as they were.
        ListIterator<EventRecord> listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            EventRecord next = listIterator.next();
            long id = next.id;
            if (map.containsKey(Long.valueOf(id))) {
                AsyncWorker builder = next.event.toBuilder();
                Iterator it = ((Set) map.get(Long.valueOf(id))).iterator();
                while (it.hasNext()) {
                    EventMetadata eventMetadata = (EventMetadata) it.next();
                    builder.addMetadata(eventMetadata.name, eventMetadata.value);
                }
                // The new EventRecord keeps the id and context and carries the rebuilt event with
                // every metadata pair added.
                listIterator.set(new EventRecord(id, next.context, builder.build()));
            }
        }
        return arrayList;
    }

    /**
     * Forwards the object in first to the Dispatcher in second: a ScaleSpec when kind is 1, and a
     * DecorWrapper for any other kind.
     */
    @Override
    public final void dispatch(DispatchEvent dispatchEvent) {
        switch (this.kind) {
            case 1:
                ScaleSpec scaleSpec = (ScaleSpec) this.first;
                Dispatcher dispatcher = (Dispatcher) this.second;
                scaleSpec.getClass();
                dispatcher.dispatch(scaleSpec);
                break;
            default:
                DecorWrapper decorWrapper = (DecorWrapper) this.first;
                Dispatcher dispatcher2 = (Dispatcher) this.second;
                decorWrapper.getClass();
                dispatcher2.dispatch(decorWrapper);
                break;
        }
    }

    /**
     * Kind 3 deletes stored events and any other kind records dropped-event counts; both return
     * null.
     */
    @Override
    public final Object run() {
        switch (this.kind) {
            case 3:
                TaskScheduler taskScheduler = (TaskScheduler) this.first;
                Iterable iterable = (Iterable) this.second;
                ExecutorQueue executorQueue = (ExecutorQueue) taskScheduler.eventStore;
                executorQueue.getClass();
                // The DELETE is compiled only when at least one id is present, so an empty id set
                // issues no statement.
                if (iterable.iterator().hasNext()) {
                    executorQueue.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + ExecutorQueue.toInClause(iterable)).execute();
                }
                return null;
            default:
                TaskScheduler taskScheduler2 = (TaskScheduler) this.first;
                // Each entry holds a key string and an Integer count, and both go to recordDrop
                // with ErrorCode.INVALID_PAYLOD; a value that is not an Integer throws
                // ClassCastException.
                for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) this.second).entrySet()) {
                    ((ExecutorQueue) taskScheduler2.clientMetrics).recordDrop(((Integer) entry.getValue()).intValue(), ErrorCode.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Wraps the SurfaceTexture from first in a new Surface and hands it to the request with the
     * Executor from second. The SurfaceCallback is given that same Surface.
     */
    @Override
    public final void provideSurface(SurfaceRequest surfaceRequest) {
        SurfaceTexture surfaceTexture = (SurfaceTexture) this.first;
        Executor executor = (Executor) this.second;
        NullChecks.checkParameter(surfaceRequest, "request");
        Surface surface = new Surface(surfaceTexture);
        surfaceRequest.provideSurface(surface, executor, new SurfaceCallback(2, surface));
    }

    /**
     * Turns a sign-in failure into a credential exception and runs its delivery on the holder's
     * executor. Kind 14 serves the begin-sign-in path through an Executor2, and any other kind
     * serves the sign-in-intent path through an ExecutorHolder2.
     */
    @Override
    public final void onFailure(Exception e) {
        CredentialTypeException credentialTypeException;
        String type;
        switch (this.kind) {
            case 14:
                Executor2 executor2 = (Executor2) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                // Only a ResponseException whose status code is in RETRY_CODES counts as
                // interrupted. Every other failure, including exceptions that carry no response,
                // is reported as no credentials.
                if ((e instanceof ResponseException) && RetryableErrors.RETRY_CODES.contains(((ResponseException) e).status.statusCode)) {
                    type = "GET_INTERRUPTED";
                } else {
                    type = "GET_NO_CREDENTIALS";
                }
                String message = "During begin sign in, failure response from one tap: " + e.getMessage();
                // The string hash picks a candidate branch and equals then confirms it; whenever
                // the confirmation fails, the result is GetCredentialError with 1.
                int hashCode = type.hashCode();
                if (hashCode == -1567968963) {
                    if (type.equals("GET_CANCELED_TAG")) {
                        credentialTypeException = new CanceledRequest(message);
                    } else {
                        credentialTypeException = new GetCredentialError(message, 1);
                    }
                } else if (hashCode != -154594663) {
                    if (hashCode == 1996705159 && type.equals("GET_NO_CREDENTIALS")) {
                        credentialTypeException = new NoCredentialsRequest(message);
                    } else {
                        credentialTypeException = new GetCredentialError(message, 1);
                    }
                } else {
                    if (type.equals("GET_INTERRUPTED")) {
                        credentialTypeException = new GetCredentialError(message, 0);
                    } else {
                        credentialTypeException = new GetCredentialError(message, 1);
                    }
                }
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // If the caller's signal is already cancelled, nothing is delivered.
                if (!CancellationChecker.isCancelled(cancellationSignal)) {
                    executor2.getExecutor().execute(new ExecutorRunnable(executor2, credentialTypeException, 0));
                    break;
                }
                break;
            default:
                ExecutorHolder2 executorHolder2 = (ExecutorHolder2) this.first;
                CancellationSignal cancellationSignal2 = (CancellationSignal) this.second;
                if ((e instanceof ResponseException) && RetryableErrors.RETRY_CODES.contains(((ResponseException) e).status.statusCode)) {
                    type = "GET_INTERRUPTED";
                } else {
                    type = "GET_NO_CREDENTIALS";
                }
                // Classifies the failure exactly as kind 14 does, but the message names the
                // sign-in-intent step and delivery goes through ExecutorRunnable2.
                String intentMessage = "During get sign-in intent, failure response from one tap: " + e.getMessage();
                int intentHashCode = type.hashCode();
                if (intentHashCode == -1567968963) {
                    if (type.equals("GET_CANCELED_TAG")) {
                        credentialTypeException = new CanceledRequest(intentMessage);
                    } else {
                        credentialTypeException = new GetCredentialError(intentMessage, 1);
                    }
                } else if (intentHashCode != -154594663) {
                    if (intentHashCode == 1996705159 && type.equals("GET_NO_CREDENTIALS")) {
                        credentialTypeException = new NoCredentialsRequest(intentMessage);
                    } else {
                        credentialTypeException = new GetCredentialError(intentMessage, 1);
                    }
                } else {
                    if (type.equals("GET_INTERRUPTED")) {
                        credentialTypeException = new GetCredentialError(intentMessage, 0);
                    } else {
                        credentialTypeException = new GetCredentialError(intentMessage, 1);
                    }
                }
                CredentialProviderPlayServicesImpl.Companion.getClass();
                if (!CancellationChecker.isCancelled(cancellationSignal2)) {
                    executorHolder2.getExecutor().execute(new ExecutorRunnable2(executorHolder2, credentialTypeException, 1));
                    break;
                }
                break;
        }
    }

    /**
     * Picks YUV output only when the axis range is extended and surfaceInfo reports YUV support,
     * and DEFAULT otherwise. first is the ServiceHolder and second the Axis.
     */
    public final void updateRenderMode(DrawableIcon surfaceInfo) {
        FrameFormat frameFormat;
        ServiceHolder serviceHolder = (ServiceHolder) this.first;
        Axis axis = (Axis) this.second;
        serviceHolder.getClass();
        if (!axis.range.isExtended() || !surfaceInfo.supportsYuv) {
            frameFormat = FrameFormat.DEFAULT;
        } else {
            frameFormat = FrameFormat.YUV;
        }
        SurfaceState surfaceState2 = serviceHolder.state;
        // The state must be initialized and the call must run on its GL thread; both checks come
        // before any field changes.
        SurfaceUtils.checkState(surfaceState2.initialized, true);
        SurfaceUtils.checkGlThread(surfaceState2.glThread);
        // rebuild runs on the current output surface only when the format changes, so repeating a
        // call with the same format does not rebuild.
        if (surfaceState2.frameFormat != frameFormat) {
            surfaceState2.frameFormat = frameFormat;
            surfaceState2.rebuild(surfaceState2.outputSurface);
        }
    }

    /**
     * Starts an asynchronous initialization chosen by kind, wires resultHandler to whatever
     * completes it, and returns a descriptive string for that operation.
     */
    @Override
    public final Object initialize(ResultHandler resultHandler) {
        switch (this.kind) {
            case 0:
                CameraProvider cameraProvider = (CameraProvider) this.first;
                Context context = (Context) this.second;
                Executor executor = cameraProvider.executor;
                // The work runs on the provider's own executor, which is also passed into CardData
                // along with the start time from elapsedRealtime.
                executor.execute(new CardData(cameraProvider, context, executor, 1, resultHandler, SystemClock.elapsedRealtime()));
                return "CameraX initInternal";
            case 2:
                Axis axis = (Axis) this.first;
                ((AtomicReference) this.second).set(resultHandler);
                return "SurfaceRequest-surface-recreation(" + axis.hashCode() + ")";
            case 9:
                CompletableResult job = (CompletableResultBase) this.first;
                String name = (String) this.second;
                // The handler is completed from the job's completion callback, and the name from
                // second is returned unchanged.
                job.onCompletion(new PresetRequest(resultHandler, 13, job));
                return name;
            case 10:
                ServiceHolder serviceHolder = (ServiceHolder) this.first;
                TextStyle textStyle = (TextStyle) this.second;
                Map map = Collections.EMPTY_MAP;
                // Posts a TaskRunnable that carries the holder, the text style and the handler,
                // with MaintenanceTask(11) as the second argument.
                serviceHolder.post(new TaskRunnable(serviceHolder, textStyle, resultHandler), new MaintenanceTask(11));
                return "Init GlRenderer";
            // Kind 12, set by the ServiceHolderB constructor, lands here, as does any other kind
            // with no case above; it runs the same steps on a ServiceHolderB.
            default:
                ServiceHolderB serviceHolderB = (ServiceHolderB) this.first;
                TextStyle textStyle2 = (TextStyle) this.second;
                Map map2 = Collections.EMPTY_MAP;
                serviceHolderB.post(new TaskRunnable(serviceHolderB, textStyle2, resultHandler), new MaintenanceTask(11));
                return "Init GlRenderer";
        }
    }

    /**
     * Passes the packet list to TaskRunner.a along with the OutputHandler from first and the
     * TasksStatsLogger from second.
     */
    @Override
    public final void process(List list) {
        TaskRunner.a((OutputHandler) this.first, (TasksStatsLogger) this.second, list);
    }

    /**
     * Sets up the GL-renderer branch of initialize: kind 10 with a ServiceHolder.
     */
    public MultiCallback(ServiceHolder serviceHolder, TextStyle textStyle) {
        this.kind = 10;
        Map map = Collections.EMPTY_MAP;
        this.first = serviceHolder;
        this.second = textStyle;
    }

    /**
     * Kind 12 has no case of its own, so initialize reaches it through the default branch.
     */
    public MultiCallback(ServiceHolderB serviceHolderB, TextStyle textStyle) {
        this.kind = 12;
        Map map = Collections.EMPTY_MAP;
        this.first = serviceHolderB;
        this.second = textStyle;
    }
}
