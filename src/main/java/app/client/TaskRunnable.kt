/*
 * Bundles up to three captured values with an integer kind so that one Runnable class can carry
 * many small jobs, which run then dispatches through a single when on kind. Each branch casts
 * target, payload and extra back to the types it expects, so a caller must pair the values with
 * the matching kind or run throws ClassCastException. Some branches chain: kind 5 decodes a
 * preview and posts a new instance with kind 6 back to the pager view. The network branches record
 * host reachability in EndpointSelector, then reply through a callback, handler, latch or completer.
 * Any kind not listed falls into the else branch, which applies a session swap.
 */
package app.client

import app.ui3.AccountManager
import app.ui3.ApiResult
import app.ui3.AuthText
import app.ui3.JsonResult
import app.ui3.SessionTokens
import app.ui3.Account
import app.ui3.SignOutStore
import app.ui3.TransitionEvent as Terminal
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.v_2
import app.media3.AppUtilsKt as AppUtils
import com.google.android.datatransport.runtime.backends.TransportBackend as DecoratingBackend
import app.main.WebBridge
import android.hardware.camera2.CaptureFailure as CaptureError
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import e0.b0_2 as CameraInfo
import e0.a_2 as ErrorSink
import camera.ResultSink
import app.capture.ShotRequest
import com.qualaza.app.MainActivity
import dialogs.AccountDialogs
import app.ui.EffectGraph
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as EventStore
import p0.e_2 as ServiceHolderB
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.gallery.DeferredTask
import app.gallery.DeleteController
import app.gallery.ListConfig as DeleteResult
import app.gallery.MediaCallback
import app.gallery.Shot
import app.gallery.ShotStore
import app.gallery.ShotStripView
import app.gallery.ShotThumbnails
import app.gallery.ShotViewer
import app.ui.Card
import app.ui.HomeView
import app.ui.MultiTaskRunnable
import app.ui.EndpointSelector
import app.ui2.Strings
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import app.pack.PackClient
import app.pack.Services
import app.diagnostics.CrashReportHub
import app.author.Preset
import app.author.PresetRepository
import app.capture2.RequestHelper
import android.hardware.camera2.CaptureResult
import o0.d_2 as ServiceHolder
import app.task.f_2
import app.handler.PresetRequest
import app.media.ItemType as LoadStatus
import app.overlay.EditorTabs
import app.media2.TransferState
import com.google.android.datatransport.runtime.EventInternal as TransportEvent
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import app.ui.UpdateInfo
import app.recording.QualaZaUpdater
import y.y_2 as DraftItem

/**
 * Runnable carrying up to three captured values; [kind] selects the task that runs on them.
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Runnable {

    private var scheduleCallback: ScheduleCallback? = null

    /**
     * Builds a kind 0 task with the event target in payload and the event in extra, which is where
     * branch 0 reads them.
     */
    constructor(config: ClientConfig, eventTarget: TransportTarget, callback: ScheduleCallback, event: TransportEvent) :
        this(config, eventTarget, event, 0) {
        scheduleCallback = callback
    }

    /**
     * Keeps the sink, request and outcome in that order and takes the kind from the caller; only
     * 17 (CaptureResult outcome) and 18 (CaptureError outcome) read this layout.
     */
    constructor(sink: ResultSink, helper: RequestHelper, request: ShotRequest, outcome: Any?, kind: Int) :
        this(sink, request, outcome, kind)

    /**
     * Fixes the kind at 20, the branch that casts target to ServiceHolder.
     */
    constructor(holder: ServiceHolder, item: DraftItem, completer: Completer<Any?>) :
        this(holder, item, completer, 20)

    /**
     * Fixes the kind at 23, the branch that casts target to ServiceHolderB.
     */
    constructor(holder: ServiceHolderB, item: DraftItem, completer: Completer<Any?>) :
        this(holder, item, completer, 23)

    /**
     * Values not matched below, negatives included, reach the else branch, which expects an
     * activity, an account id and an ApiResult.
     */
    override fun run() {
        when (kind) {
            // Decorates a transport event with its registered backend and stores it inside the guard.
            0 -> {
                val cfg = target as ClientConfig
                val ev = payload as TransportTarget
                val endpoint = ev.backendName
                val event = extra as TransportEvent
                val logger = ClientConfig.LOGGER
                try {
                    // Looks the backend up by the name the event target reports; a missing name
                    // takes the warning path instead of throwing.
                    val tb = cfg.endpoint.get(endpoint)
                    if (tb == null) {
                        val message = "Transport backend '$endpoint' is not registered"
                        logger.warning(message)
                        // The error is passed to the schedule callback.
                        scheduleCallback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event is wrapped in a PersistTask with kind 0 and handed
                        // to the guard's runCriticalSection rather than being stored directly.
                        val decorated = (tb as DecoratingBackend).decorate(event)
                        (cfg.callbacks as EventStore).runCriticalSection(PersistTask(cfg, ev, decorated, 0))
                        scheduleCallback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup, the casts or the decoration is logged and
                    // swallowed, so it never reaches the thread that runs this task.
                    logger.warning("Error scheduling event ${e.message}")
                    scheduleCallback?.onSchedule(e)
                }
            }
            // Hands a small thumbnail to the web editor.
            1 -> {
                val activity = target as MainActivity
                val paneId = payload as String
                val url = extra as String
                // A destroyed activity's WebView is not touched, so the thumbnail is dropped in
                // that case.
                if (!activity.isDestroyed) {
                    // Both strings pass through JSONObject.quote before they are spliced into the
                    // script text.
                    val safeId = JSONObject.quote(paneId)
                    val safeUrl = JSONObject.quote(url)
                    // The script checks that the editor object and its onSmallThumb handler exist
                    // first, so it evaluates to a falsy value rather than throwing if the page has
                    // not defined them.
                    activity.webView.evaluateJavascript(
                        "window.QualaZaEditor && QualaZaEditor.onSmallThumb && " +
                        "QualaZaEditor.onSmallThumb($safeId,$safeUrl)", null)
                }
            }
            // Bitmap load finished: forget the request and redraw if enabled.
            2 -> {
                val view = target as ShotStripView
                val item = payload as Shot
                val bmp = extra as Bitmap?
                view.requestedBitmaps.remove(item.sourceKey())
                // Only a non-null bitmap with redrawOnLoad true triggers invalidate; a failed load
                // just clears the request key above.
                if (bmp != null && view.redrawOnLoad.value as Boolean) {
                    view.invalidate()
                }
            }
            // Deletes gallery shots and reports the result on the UI thread.
            3 -> {
                val controller = target as DeleteController
                val items = payload as List<Shot>
                val done = extra as (DeleteResult) -> Any?
                // A throw from ShotStore.removeShots is logged and turned into an empty result, so
                // the callback still runs, reporting nothing removed and nothing for the system.
                val res = try {
                    ShotStore.removeShots(controller.activity, items)
                } catch (e: Exception) {
                    Log.w("QualaZa", "gallery delete: $e")
                    DeleteResult(emptyList<Shot>(), emptyList<Shot>(), null, 12)
                }
                // Drop cached thumbnails of every removed shot: the queued ones (first) and the ones
                // deleted at once (items), as GalleryActionCallback counts them.
                for (gone in (res.first as List<Shot>) + (res.items as List<Shot>)) {
                    // Entries whose key starts with the shot key plus '@' are dropped from the
                    // cache; for key abc the prefix is abc@, which leaves abcd@ entries alone.
                    val ck = "${gone.sourceKey()}@"
                    for (k in ShotThumbnails.cache.snapshot().keys) {
                        if (k.startsWith(ck)) ShotThumbnails.cache.remove(k)
                    }
                }
                // The callback is posted to the UI thread on every path, and only after the caches
                // have been pruned.
                controller.activity.runOnUiThread { done(res) }
            }
            // Opens the created card, or runs the failure task when there is none.
            4 -> {
                val data = target as Preset?
                val activity = payload as MainActivity
                val onFailure = extra as DeferredTask
                // A null preset sends control to the failure task instead of opening an editor tab.
                if (data != null) {
                    EditorTabs.openItemWithDefaults(activity, data, null, null, null, null, 30)
                } else {
                    onFailure.invoke()
                }
            }
            // Decodes a preview off the UI thread and posts it back as kind 6.
            5 -> {
                val viewer = target as ShotViewer
                val shot = payload as Shot
                val view = extra as MediaCallback
                val bitmap = ShotThumbnails.load(viewer.a, shot, 108)
                // A null decode posts nothing, so the callback is never called for that shot.
                if (bitmap != null) {
                    // The follow-up keeps the viewer in target and moves the callback and bitmap
                    // into payload and extra, the layout kind 6 unpacks.
                    viewer.pagerView.post(TaskRunnable(viewer, view, bitmap, 6))
                }
            }
            // Delivers the decoded preview while the viewer is still alive.
            6 -> {
                val ctrl   = target as ShotViewer
                val view   = payload as MediaCallback
                // The alive check skips delivery when the viewer has gone away between decode and
                // delivery.
                val bitmap = extra as Bitmap?
                if (ctrl.alive) view.invoke(bitmap)
            }
            // Lists packs for a card and applies the result on the view's thread.
            7 -> {
                val card = target as Card
                val syncId = payload as String
                val view = extra as HomeView
                // The listing runs on the calling thread, and the update is posted so that the
                // view is updated only on its own thread.
                val results = PackClient.updateRetrying(Services.getServices(), card.id, syncId, null, 4)
                view.post(MultiTaskRunnable(results, view, card, syncId))
            }
            // Deletes a preset on the server, then locally if the server accepted it.
            8 -> {
                val serverSetting = target as () -> Any?
                val presetId = payload as String
                val done = extra as (Boolean) -> Unit
                // With no configured server the delete counts as failed, so the local preset is
                // kept and done(false) is reported.
                val server = serverSetting() as String?
                var ok = true
                if (server != null) {
                    var reachable = false
                    try {
                        val conn = PresetRepository.openConnection2(server, 10000,
                            PresetRepository.apiBase(server) + "/presets/" + presetId)
                        conn.requestMethod = "DELETE"
                        // A non-2xx status marks the delete as rejected, but the host still counts
                        // as reachable because it answered.
                        if (conn.responseCode !in 200..299) ok = false
                        try {
                            conn.disconnect()
                            // Reachability is recorded only after disconnect succeeds; a throw
                            // before that leaves reachable false and marks the host failed below.
                            EndpointSelector.markUsed(server)
                            reachable = true
                        } catch (ignored: Exception) {}
                    } catch (e: Exception) {
                        ok = false
                    }
                    if (!reachable) EndpointSelector.markFailed(server)
                } else {
                    ok = false
                }
                // The local copy is removed only after the server accepted; for example a 404 sets
                // ok to false and the preset stays.
                if (ok) PresetRepository.deletePreset(presetId)
                // done is called on this worker thread, not posted to the UI.
                done(ok)
            }
            9 -> {
                // A non-null error takes precedence and goes to onError; otherwise the list of
                // parts goes to onResult.
                val err = target as Throwable?
                val cb = payload as ErrorSink
                val parts = extra as List<*>
                if (err != null) cb.b.Q(err)
                else cb.b.R(parts)
            }
            // Detaches the observer from the state of the camera with the given id.
            10 -> {
                val infos     = target as ArrayList<CameraInfo>
                val observer = payload as v_2<Any?>
                val cameraId      = extra   as String
                try {
                    // An unknown camera id returns from run without touching any observer.
                    val info = infos.firstOrNull { it.g() == cameraId } ?: return
                    // The observer is passed to j only when the camera has state data; an
                    // IllegalArgumentException from either step is swallowed.
                    info.K()?.j(observer)
                } catch (e: IllegalArgumentException) { }
            }
            // Makes a preset public and reports the resulting status on the handler's thread.
            11 -> {
                val id     = target as String
                val mainHandler  = payload as Handler
                val cb   = extra   as PresetRequest
                val path = "/presets/$id"
                // The request body is the single field private set to false, serialized as
                // {"private":false}.
                val body = JSONObject().put("private", false).toString()
                val server = PresetRepository.trustedSelector()
                var response: Pair<Int, String>? = null
                if (server != null) {
                    try {
                        val conn = PresetRepository.openConnection2(server, 10000,
                            PresetRepository.apiBase(server) + path)
                        conn.requestMethod = "PUT"
                        conn.doOutput = true
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        // On any throw the connection is disconnected before the rethrow, so the
                        // outer catch still sees the original error and marks the host failed.
                        val received = try {
                            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                            val code = conn.responseCode
                            // Receiving any status code, an error status included, counts as
                            // reachable.
                            EndpointSelector.markUsed(server)
                            // Statuses of 400 and above read the error stream, which may be null;
                            // a null stream gives an empty body.
                            val rawStream = if (code >= 400) conn.errorStream else conn.inputStream
                            val raw = rawStream?.use { String(AppUtils.readAllBytes(it), Charsets.UTF_8) } ?: ""
                            code to raw
                        } catch (t: Throwable) {
                            conn.disconnect()
                            throw t
                        }
                        conn.disconnect()
                        response = received
                    } catch (e: Exception) {
                        EndpointSelector.markFailed(server)
                    }
                }
                val r = response
                // No response maps to OFFLINE; a 2xx is OPEN only when the returned JSON has
                // private set to false, so a 200 with {} or unparsable text is FAILED; 403 and 404
                // are DENIED; any other code, such as 500, is FAILED.
                val result = when {
                    r == null -> LoadStatus.OFFLINE
                    r.first in 200..299 -> try {
                        val json = JSONObject(r.second)
                        if (json.has("private") && !json.optBoolean("private", true))
                            LoadStatus.OPEN else LoadStatus.FAILED
                    } catch (e: Exception) { LoadStatus.FAILED }
                    r.first == HttpURLConnection.HTTP_FORBIDDEN || r.first == HttpURLConnection.HTTP_NOT_FOUND -> LoadStatus.DENIED
                    else -> LoadStatus.FAILED
                }
                // The result goes through the handler, so the callback runs on that handler's
                // looper rather than on this worker.
                mainHandler.post { cb.invoke(result) }
            }
            12 -> {
                val activity   = target as MainActivity
                val cb   = extra   as (Boolean) -> Any?
                // A finishing or destroyed activity skips both the restore and the callback.
                if (activity.isDestroyed || activity.isFinishing) return
                EditorTabs.restoreTab(activity)
                // The callback always receives false after a restore.
                cb(false)
            }
            // Loads a value for a waiting thread and always releases the latch.
            13 -> {
                val dest = target as AtomicReference<Any?>
                val src = payload as () -> Any?
                // A failed load leaves dest unchanged, and countDown in finally wakes the waiting
                // thread whether or not load throws.
                val latch   = extra   as CountDownLatch
                try {
                    dest.set(src())
                } catch (e: Exception) {
                } finally { latch.countDown() }
            }
            // Reports progress every second once the transfer has been silent for 4 s.
            14 -> {
                val state  = target as TransferState
                val activity = payload as MainActivity
                val movieId     = extra   as String
                // Interrupting the thread ends the polling quietly.
                try {
                    // Polls once a second until finished; a last update at 10.0 s is first
                    // reported at the first tick at or after 14.0 s, then on every tick while the
                    // transfer stays silent.
                    while (!state.finished) {
                        Thread.sleep(1000L)
                        val now = System.currentTimeMillis()
                        // finished is checked again after the sleep, so no report is sent for a
                        // transfer that ended during the sleep.
                        if (!state.finished && now - state.lastUpdate >= 4000L) {
                            AppUtils.reportProgress(activity, movieId, state)
                        }
                    }
                } catch (ignored: InterruptedException) {}
            }
            // Passes a session id and its prepared movie groups to the web editor's
            // onMoviesPrepared handler, if the page defines it.
            15 -> {
                val activity  = target as MainActivity
                val sessionId = payload as String
                val groups    = extra   as JSONObject
                val safeId = JSONObject.quote(sessionId)
                // The groups are serialized and then quoted with JSONObject.quote, so the script
                // receives them as a string literal and not as an object literal.
                val safeGroups = JSONObject.quote(groups.toString())
                activity.webView.evaluateJavascript(
                    "window.QualaZaEditor && QualaZaEditor.onMoviesPrepared($safeId,$safeGroups)", null)
            }
            // Posts a crash report to the verified host.
            16 -> {
                val onFailure = target as () -> Unit
                val onSuccess = payload as () -> Unit
                val report = extra as String
                val host = EndpointSelector.currentBase()
                // Without a verified host no request is made; onFailure is called at once.
                if (!EndpointSelector.isKnownBase(host)) {
                    Log.i("QualaZa", "crash report held: no verified host")
                    onFailure()
                } else {
                    try {
                        val conn = (URL(host + "/qualaza/api/crash").openConnection() as HttpURLConnection).apply {
                            requestMethod  = "POST"
                            connectTimeout = 8000
                            readTimeout    = 8000
                            doOutput       = true
                            setRequestProperty("Content-Type", "application/json")
                        }
                        conn.outputStream.use { it.write(report.toByteArray(Charsets.UTF_8)) }
                        val code = conn.responseCode
                        // Only a 2xx status counts as success, but any answered status still marks
                        // the host reachable.
                        val ok = code in 200..299
                        conn.disconnect()
                        EndpointSelector.markUsed(host)
                        Log.i("QualaZa", "crash report posted: $code")
                        if (ok) onSuccess() else onFailure()
                    } catch (e: Exception) {
                        EndpointSelector.markFailed(host)
                        onFailure()
                        Log.w("QualaZa", "crash report not sent: ${e.javaClass.simpleName} ${e.message}")
                    }
                }
            }
            // Reports a finished capture to the sink under the key that RequestHelper derives from
            // the request.
            17 -> {
                val sink    = target    as ResultSink
                val request  = payload    as ShotRequest
                val outcome = extra      as CaptureResult
                sink.onSuccess(RequestHelper.keyOf(request), outcome)
            }
            // Uses the same key lookup as kind 17 but delivers the error through onFailure.
            18 -> {
                val sink    = target    as ResultSink
                val request  = payload    as ShotRequest
                val error = extra      as CaptureError
                sink.onFailure(RequestHelper.keyOf(request), error)
            }
            // Runs exactly one of the two tasks, chosen by whether the holder is running at this
            // moment.
            19 -> {
                val holder       = target    as ServiceHolder
                val onFront  = payload    as Runnable
                val onBack   = extra      as Runnable
                if (holder.j) onFront.run() else onBack.run()
            }
            // Completes the future with null when processing returns, or with the exception on a
            // RuntimeException; other throwables propagate and leave it uncompleted.
            20 -> {
                val holder   = target    as ServiceHolder
                val request  = payload    as DraftItem
                val completer  = extra      as Completer<Any?>
                try {
                    holder.a_3.e(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            // Forwards the view-model key and the map entry to the target in one call.
            21 -> {
                val key    = target    as f_2
                val txn = payload    as o0.m_2
                val value  = extra      as Map.Entry<*, *>
                key.c(txn, value)
            }
            // Replaces the transition with the final drawable unless the view has changed since.
            22 -> {
                val view      = target    as ImageView
                val anim  = payload    as TransitionDrawable
                val fallback = extra      as BitmapDrawable
                // The identity check leaves the image alone when another drawable has replaced the
                // transition since it started.
                if (view.getDrawable() === anim) {
                    view.setImageDrawable(fallback)
                }
            }
            // Same processing and completion rules as kind 20, for a ServiceHolderB.
            23 -> {
                val holder   = target    as ServiceHolderB
                val request  = payload    as DraftItem
                val completer  = extra      as Completer<Any?>
                try {
                    holder.a.e(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            // Same choice as kind 19, for a ServiceHolderB.
            24 -> {
                val holder       = target    as ServiceHolderB
                val onFront  = payload    as Runnable
                val onBack   = extra      as Runnable
                if (holder.f) onFront.run() else onBack.run()
            }
            // Checks that a downloaded update belongs to this app, then hands it to the installer.
            25 -> {
                val activity = target as Activity
                val apk   = payload as File
                val apkFile   = extra   as UpdateInfo
                var foundPkg: String? = null
                try {
                    // The package name is read from the archive file itself; a null result or a
                    // throw leaves foundPkg null.
                    val pi = activity.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)
                    if (pi != null) foundPkg = pi.packageName
                } catch (e: Exception) { /* malformed APK */ }
                // null never equals the app's own package name, so an unreadable archive also
                // takes the rejection path and is reported as unreadable.
                if (foundPkg != activity.packageName) {
                    QualaZaUpdater.reportEvent(activity, apkFile, "install", "wrong-package", foundPkg ?: "unreadable")
                    // The rejected file is deleted before the user is shown the toast.
                    apk.delete()
                    QualaZaUpdater.showToast(activity, Strings.localize("Файл обновления не от Qualaza."))
                } else {
                    try {
                        // The authority is the package name plus .fileprovider, for example
                        // com.example.app.fileprovider, and must match a provider the app
                        // declares.
                        val authority = activity.packageName + ".fileprovider"
                        val uri = FileProvider.getUriForFile(activity, authority, apk)
                        val intent = Intent("android.intent.action.VIEW")
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                        // GRANT_READ_URI_PERMISSION lets the receiving installer read the file
                        // behind the content URI.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Log.w("QualaZaUpdate", "hand-off failed: $e")
                        QualaZaUpdater.showToast(activity, Strings.localize("Не удалось открыть окно установки."))
                    }
                }
            }
            // Posts the update log when reporting is on; the callback runs on every way out.
            26 -> {
                val ctx = target as Context
                val onDone        = payload as (() -> Unit)?
                val payloadK  = extra   as String
                // The early returns sit inside try, so the finally still calls onDone on every
                // path; a throw from onDone itself is swallowed.
                try {
                    if (!CrashReportHub.isEnabled(ctx)) {
                        Log.i("QualaZaUpdate", "update-log withheld: reporting is off"); return
                    }
                    val host = EndpointSelector.currentBase()
                    if (!EndpointSelector.isKnownBase(host)) {
                        Log.i("QualaZaUpdate", "update-log withheld from unverified host"); return
                    }
                    var conn: HttpURLConnection? = null
                    try {
                        conn = (URL(host + "/qualaza/api/update-log").openConnection() as HttpURLConnection).apply {
                            requestMethod  = "POST"
                            connectTimeout = 8000
                            readTimeout    = 8000
                            doOutput       = true
                            setRequestProperty("Content-Type", "application/json")
                        }
                        conn.outputStream.use { it.write(payloadK.toByteArray(Charsets.UTF_8)) }
                        // The status code is read only to complete the exchange; its value is
                        // ignored, so any answer marks the host reachable.
                        conn.responseCode
                        conn.disconnect()
                        EndpointSelector.markUsed(host)
                    } catch (e: Exception) { conn?.disconnect(); EndpointSelector.markFailed(host) }
                } finally {
                    if (onDone != null) {
                        try { onDone() } catch (ignored: Exception) {}
                    }
                }
            }
            // Stashes an effect and the current state under the given key.
            27 -> {
                val bridge = target as WebBridge
                val key    = payload            as String
                val effect  = extra              as EffectGraph
                // The effect and the current state are stored under the same key and that key
                // becomes stashedKey, so a second call with the same key overwrites both entries;
                // pendingEffect is cleared afterwards.
                bridge.activity.stashedEffects[key] = effect
                bridge.activity.stashedStates[key]   = bridge.activity.currentState
                bridge.activity.stashedKey       = key
                bridge.activity.pendingEffect   = null
            }
            // Moves every "movie:<source>:" preference to "movie:<target>:".
            28 -> {
                val bridge = target as WebBridge
                val srcCode = payload            as String
                val cellId  = extra              as String
                val prefs   = bridge.activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
                val prefix  = "movie:$srcCode:"
                // Matches only keys with the full prefix including the trailing colon, so source a
                // does not pick up keys under source ab.
                val hit     = prefs.all.keys.filterTo(ArrayList()) { it.startsWith(prefix) }
                if (hit.isNotEmpty()) {
                    val editor = prefs.edit()
                    for (k in hit) {
                        val v  = prefs.all[k] as? String
                        // The suffix after the prefix is kept: with source a and cell b, movie:a:x
                        // becomes movie:b:x; non-string values are removed without being copied.
                        if (v != null) editor.putString("movie:$cellId:${k.substring(prefix.length)}", v)
                        editor.remove(k)
                    }
                    // All moves are committed together by one apply, which writes to disk
                    // asynchronously.
                    editor.apply()
                }
            }
            // Applies the outcome of a session swap for the given account.
            else -> {
                val activity = target as MainActivity
                val accountId = payload as String
                val result = extra as ApiResult

                // classify turns the API result into a swap kind, and the when below dispatches on
                // its ordinal.
                val swap = SessionTokens.classifyReply(result)
                Log.i("QualaZa", "session swap: $swap")
                // The account in use before the swap, compared below against accountId and the
                // fresh account's owner.
                val resumed = AccountManager.current
                var didMigrate = false
                try {
                    when (swap.ordinal) {
                        0 -> {
                            // A non-JSON result or a missing token yields no fresh account and run
                            // returns early; the finally still runs, but the UI steps at the end
                            // are skipped.
                            val body = (result as? JsonResult)?.json
                            val tok = body?.let { AuthText.optTrimmed(it, "token") }
                            val fresh = if (body != null && tok != null) {
                                AuthText.parseUser(body.optJSONObject("account"), tok)
                            } else {
                                null
                            }
                            if (fresh == null) return
                            // Same user means the resumed account has this id and the same owner
                            // as the fresh one; only then is the fresh account saved and migrated
                            // and didMigrate set.
                            val sameUser = resumed != null && resumed.id == accountId && resumed.owner == fresh.owner
                            if (sameUser) {
                                AccountManager.instance.saveAccount(activity, fresh)
                                AccountManager.migrate(activity)
                            }
                            SessionTokens.setActiveAccount(fresh.id)
                            // When the user differs, the fresh account claims the panes instead of
                            // migrating.
                            if (!sameUser) SignOutStore.claimPanes(activity, fresh.id)
                            didMigrate = sameUser
                        }
                        1, 2 -> {
                            SessionTokens.setActiveAccount(null)
                            // Only a swap for the account currently in use marks it as rotated.
                            if (resumed != null && resumed.id == accountId) {
                                AccountManager.getPrefs(activity).edit().putBoolean("acct.rotated", true).apply()
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    // The signed-out dialog variant depends on whether the swap is
                                    // DELETED.
                                    AccountDialogs.showSignedOut(activity, swap == Terminal.DELETED)
                                }
                            }
                        }
                        3 -> SessionTokens.setActiveAccount(null)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } finally {
                    // setActiveAccount(null) runs on every exit from the when, the early return
                    // and a thrown exception included.
                    SessionTokens.setActiveAccount(null)
                }
                // The refresh and the picker are skipped once the activity is finishing or
                // destroyed.
                if (activity.isFinishing || activity.isDestroyed) return
                if (didMigrate) activity.home.refresh(false)
                // The picker appears only for SWAP or RETRY while an account is still current; its
                // mode is rotated after a same-user migration and ready otherwise.
                if ((swap == Terminal.SWAP || swap == Terminal.RETRY) && AccountManager.current != null) {
                    AccountDialogs.showAccountPicker(activity, if (didMigrate) "rotated" else "ready", null)
                }
            }
        }
    }
}
