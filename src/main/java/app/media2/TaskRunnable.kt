/*
 * Carries a fixed set of deferred jobs in one Runnable, so a single instance can be given to a
 * handler, executor or post call and later do whichever job its integer code names. Each branch
 * casts the untyped target and payload to the types its job expects, so a mismatched pair fails
 * with a ClassCastException only when run, not when built. The jobs include UI follow-ups, worker
 * bookkeeping under a lock, surface and texture setup or teardown, trace sharing and an
 * update-manifest check. Job 10 chains into job 11 by posting a second instance that carries the
 * text it produced.
 */
package app.media2

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.FileProvider
import app.actions.ApplyChoice
import app.actions.EditTool
import app.actions.EditorLauncher
import app.async.AsyncWorker
import app.dispatch.SwitchRunnable
import app.ui.NodeSpec
import app.ui.EffectGraph
import app.capture3.CameraUtils
import app.holder.CameraEvent
import app.main.WebBridge
import app.overlay.CameraScreen
import app.pack.NodeCardView
import app.pack.Page
import app.pack.PackEditorView
import app.pack.PackSheetView
import app.pack.SortableCardGrid
import app.ui.UpdateInfo
import app.recording.ConnectionMode
import app.recording.IdleEvent
import app.recording.ModeEvent
import app.recording.PayloadEvent
import app.render.GlContext
import app.audio.BlobJob
import app.audio.ScanResult
import app.settings.DeveloperScreen
import app.settings.SettingsPage
import app.ui.AuthService
import app.ui.DragState
import app.ui2.Haptics
import app.ui2.SnapshotDrawable
import app.ui2.Strings
import app.ui2.ViewHelper
import app.util.AppUtils
import app.capture.AppInfo
import com.qualaza.app.MainActivity
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.hypot
import app.ui.Vision

/**
 * Runs one of several small tasks, selected by [taskId], on [target] with [payload].
 */
class TaskRunnable(
    val target: Any,
    val taskId: Int,
    val payload: Any?,
) : Runnable {
    /**
     * Each code reads its target and payload once. Any code not matched below falls through to the
     * final branch, which treats the target as the main activity and the payload as an update file
     * to offer.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val activity = target as MainActivity
                // The nodes switchScope left showing a picture get their stored uri (none in the
                // new scope) applied on this later pass.
                MovieCache.refreshNodes(activity, payload as ArrayList<String>)
            }
            1 -> {
                val computeTask = target as SwitchRunnable
                val latch = payload as CountDownLatch
                try {
                    computeTask.run()
                } finally {
                    // Counting down in finally releases whoever waits on the latch even when the
                    // task throws, so a failure cannot leave that thread blocked forever.
                    latch.countDown()
                }
            }
            2 -> {
                val scanner = target as AsyncWorker
                val job = payload as BlobJob
                // The cancelled flag is read under the worker's lock, but the loader runs outside
                // it, so other threads can cancel or inspect the worker while it loads.
                val jobWasCancelled = synchronized(scanner.lock) { job.cancelled }
                var scanResult: ScanResult? = null
                var scanError: Throwable? = null
                if (!jobWasCancelled) {
                    try {
                        // Any throwable, errors included, is captured instead of rethrown, so the
                        // bookkeeping below always runs.
                        scanResult = scanner.loader(job)
                    } catch (error: Throwable) {
                        scanError = error
                    }
                }
                synchronized(scanner.lock) {
                    // Running is cleared on every path, whether the job was cancelled, failed or
                    // succeeded.
                    scanner.running = null
                    if (scanError != null) {
                        // An error is recorded even if the job was cancelled during loading. A
                        // result is kept only when the job is still not cancelled, checked again
                        // here under the lock.
                        scanner.error = scanError
                    } else if (scanResult != null && !job.cancelled) {
                        scanner.result = scanResult
                    }
                }
            }
            3 -> {
                val page = target as Page
                val block = payload as () -> Unit
                // The block is dropped silently when the page is detached or its activity is
                // finishing or destroyed, so late callbacks never touch a dead screen.
                if (page.alive && !page.a.isFinishing && !page.a.isDestroyed) {
                    block()
                }
            }
            4 -> {
                val card = target as NodeCardView
                val grid = payload as SortableCardGrid
                card.pendingLongPress = null
                // Distance from the touch-down point to the latest raw position; for example, down
                // at (100, 100) and last at (103, 104) gives 5.
                val distM = hypot((card.lastRawX - card.downX).toDouble(), (card.lastRawY - card.downY).toDouble()).toFloat()
                // A long press starts a drag only when no card is already being dragged and the
                // finger stayed within touch slop. With a slop of 8, a distance of 5 yields GRAB,
                // while 12 would yield SCROLL and nothing happens.
                if (grid.dragging == null && (if (distM > card.touchSlop) DragState.SCROLL else DragState.GRAB) == DragState.GRAB) {
                    val state = card.gestureState
                    // Haptic feedback fires only on the change to enabled, so a long press on an
                    // already-enabled state stays silent.
                    if (!state.enabled) {
                        state.enabled = true
                        Haptics.performShutterHaptic(card.context, card)
                    }
                    // Sortable cards are reordered by the grid from the current raw coordinates;
                    // other cards pass the drag to their own handler.
                    if (card.sort) {
                        grid.beginDrag(card, card.lastRawX, card.lastRawY)
                    } else {
                        card.onDrag.invoke(card)
                    }
                }
            }
            5 -> {
                val text = target as EditText
                val pack = payload as PackSheetView
                // Focus is requested before asking for the soft keyboard, because showSoftInput
                // acts on the view that should receive input.
                text.requestFocus()
                (pack.context.getSystemService("input_method") as InputMethodManager).showSoftInput(text, 0)
            }
            6 -> {
                val child = target as EditText
                val child2 = payload as Context
                // Selecting all the text first means the first keystroke replaces the existing
                // value instead of adding to it.
                child.setSelection(0, child.text.length)
                child.requestFocus()
                (child2.getSystemService("input_method") as InputMethodManager).showSoftInput(child, 0)
            }
            7 -> {
                val page = target as PackEditorView
                val block = payload as () -> Unit
                // Same guard as code 3 but with no attachment check, so the block runs as long as
                // the activity is alive.
                if (!page.activity.isFinishing && !page.activity.isDestroyed) {
                    block()
                }
            }
            8 -> {
                (target as m1.a_2<c0.e_2>).accept(payload as c0.e_2)
            }
            9 -> {
                val callback = target as GlContext
                val thread = payload as HandlerThread
                // The GL context is released before the thread is asked to quit; quitSafely lets
                // messages already queued ahead of the quit finish first.
                callback.release()
                thread.quitSafely()
            }
            10 -> {
                val openables = target as List<*>
                val items = payload as DeveloperScreen
                var shareText: String?
                try {
                    val timer = app.trace.Benchmarks.timer
                    // Extra diagnostics are appended after the given list, so the passed entries
                    // come first in the trace text.
                    val leaves = openables + Vision.diagnostics()
                    val item = timer.snapshot()
                    // A null snapshot means no trace has been recorded yet, which job 11 turns
                    // into an explanatory toast.
                    shareText = if (item != null) timer.formatTrace(item, ArrayList(leaves)) else null
                } catch (_: Exception) {
                    // Any failure while building the text is treated the same as having no trace.
                    shareText = null
                }
                // The text is delivered by posting a new instance with code 11 to the screen, so
                // the sharing step runs wherever that post runs, not on the current thread.
                items.post(TaskRunnable(items, 11, shareText))
            }
            11 -> {
                val developer = target as DeveloperScreen
                val shareText = payload as String?
                if (shareText == null) {
                    // The toast stays up for 3500 ms, and its text, like the others here, goes
                    // through localization.
                    ViewHelper.showToast(developer.activity, Strings.localize("Трассы пока нет. Включите замер и покажите камере руку или лицо."), null, null, null, null, false, 3500L, 58)
                } else {
                    try {
                        val traceDir = java.io.File(developer.context.cacheDir, "traces")
                        // The result of mkdirs is not checked; if the folder can't be made, the
                        // write below throws and the catch reports it.
                        traceDir.mkdirs()
                        // Only the newest trace is kept in the cache.
                        val oldFile = traceDir.listFiles()
                        if (oldFile != null) {
                            for (stale in oldFile) stale.delete()
                        }
                        // Locale.US keeps the timestamp digits ASCII whatever the device locale,
                        // giving names in the form r3al-trace-yyyyMMdd-HHmmss.txt.
                        val sdf = java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
                        val file = java.io.File(traceDir, "r3al-trace-" + sdf.format(Date()) + ".txt")
                        file.writeText(shareText)
                        val uri = FileProvider.getUriForFile(developer.context, developer.context.packageName + ".fileprovider", file)
                        val shareIntent = Intent("android.intent.action.SEND").apply {
                            type = "text/plain"
                            putExtra("android.intent.extra.STREAM", uri)
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                            // app read the shared stream.
                            addFlags(1)
                        }
                        developer.context.startActivity(Intent.createChooser(shareIntent, Strings.localize("Поделиться")))
                    } catch (error: Exception) {
                        // Any failure in writing the file or starting the chooser is logged and
                        // reported with a short toast instead of propagating.
                        Log.w("QualaZa", "trace not shared: $error")
                        ViewHelper.showToast(developer.activity, Strings.localize("Не удалось поделиться"), null, null, null, null, false, null, 122)
                    }
                }
            }
            12 -> {
                SettingsPage.finishCheckWithResult(target as SettingsPage, payload as UpdateInfo?)
            }
            13 -> {
                SettingsPage.finishCheckWithMessage(target as SettingsPage, payload as String)
            }
            14 -> {
                val parent = target as ViewGroup
                val drawable = payload as SnapshotDrawable
                // The drawable is detached from the overlay before its bitmap is recycled, so the
                // overlay never draws a recycled bitmap.
                parent.overlay.remove(drawable)
                val bitmap = drawable.snapshot
                // Recycling is skipped if another path has already done it.
                if (!bitmap.isRecycled) bitmap.recycle()
            }
            15 -> {
                (target as n.m_2).a.onCaptureSequenceAborted(payload as CameraCaptureSession, -1)
            }
            16 -> {
                val task = target as v.c1_2
                task.l(payload as v.d1_2)
            }
            17 -> {
                val surface = target as Surface
                val texture = payload as SurfaceTexture
                // The surface is released before the texture it was built on.
                surface.release()
                texture.release()
            }
            18 -> {
                val bridge = target as s.z1_2
                val nativeRender = payload as Runnable
                val rendering = bridge.c
                // The flag is set for the length of the render; removing it in finally resets it
                // even if the render throws.
                rendering.set(true)
                try {
                    nativeRender.run()
                } finally {
                    rendering.remove()
                }
            }
            19 -> {
                val processor = target as s0.c_2
                val output = payload as s0.l_2
                val surface = output.b(processor.c, o0.c_2(processor, 1, output))
                processor.a.g(surface)
                // The surface is stored per output, so it can be looked up by that output later.
                processor.h[output] = surface
            }
            20 -> {
                val processor = target as s0.c_2
                val request = payload as c0.p1_2
                // The counter is raised before any surface is built for this request.
                processor.i++
                val renderer = processor.a
                u0.i_2.d(renderer.a, true)
                u0.i_2.c(renderer.c)
                // The texture is built on renderer.m and sized below from request.b, so the buffer
                // matches the requested width and height.
                val texture = SurfaceTexture(renderer.m)
                texture.setDefaultBufferSize(request.b.width, request.b.height)
                val surface = Surface(texture)
                val executor = processor.c
                val callback = c0.y_2(processor, 11, request)
                // The callback and executor are stored, and request.k is read, in one locked
                // section. A value already present in k is therefore picked up with the new
                // callback and run on the processor's executor.
                val runnable = synchronized(request.a_3) {
                    request.l = callback
                    request.m = executor
                    request.k
                }
                if (runnable != null) {
                    executor.execute(c0.j1_2(callback, runnable, 0))
                }
                request.a(surface, processor.c, s0.b_2(processor, request, texture, surface))
                // The frame listener is registered last, after the surface has been handed to the
                // request.
                texture.setOnFrameAvailableListener(processor, processor.d)
            }
            21 -> {
                val output = target as s0.l_2
                ((payload as AtomicReference<*>).get() as m1.a_2<c0.i_2>).accept(c0.i_2(output))
            }
            22 -> {
                val processor = target as t0.e_2
                val request = payload as c0.p1_2
                processor.e++
                val renderer = processor.a
                val bool = request.d
                val size = request.b
                u0.i_2.d(renderer.a, true)
                u0.i_2.c(renderer.c)
                // request.d chooses both which texture name backs the new SurfaceTexture and which
                // field stores it below.
                val texture = SurfaceTexture(if (bool) renderer.n else renderer.o)
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                request.a(surface, processor.c, t0.d_2(processor, texture, surface))
                // Only the texture stored in j gets a frame listener; the one stored in i does
                // not.
                if (bool) {
                    processor.i = texture
                } else {
                    processor.j = texture
                    texture.setOnFrameAvailableListener(processor, processor.d)
                }
            }
            23 -> {
                val processor = target as t0.e_2
                val output = payload as s0.l_2
                val surface = output.b(processor.c, o0.c_2(processor, 2, output))
                processor.a.g(surface)
                processor.h[output] = surface
            }
            24 -> {
                // onSuccess receives the parsed update, or null when none is newer; onError
                // receives a localized message.
                val onSuccess = target as (UpdateInfo?) -> Unit
                val onError = payload as (String) -> Unit
                var result: CameraEvent? = null
                val baseUrl = AppInfo.current()
                var connection: HttpURLConnection? = null
                var responseCode = 0
                try {
                    connection = (URL("$baseUrl/qualaza/dist/version.json").openConnection() as HttpURLConnection).apply {
                        connectTimeout = 8000
                        readTimeout = 8000
                    }
                    // Reading responseCode forces the connection, so any network failure lands in
                    // the catch. The catch marks the base URL failed and leaves no result, which
                    // is later reported as a network error.
                    responseCode = connection.responseCode
                } catch (_: Exception) {
                    AppInfo.recordFailure(baseUrl)
                    connection = null
                }
                if (connection != null) {
                    try {
                        // Reaching this point means the server answered with some status, so it
                        // counts as reachable even for codes other than 200.
                        AppInfo.recordSuccess(baseUrl)
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            connection.disconnect()
                            Log.w("QualaZaUpdate", "version manifest HTTP $responseCode")
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                result = ModeEvent(ConnectionMode.SERVER)
                            } else {
                                try {
                                    val j = JSONObject("".trim().removePrefix("\ufeff"))
                                    result = if (j.optInt("versionCode", 0) > 249) {
                                        PayloadEvent(j)
                                    } else {
                                        IdleEvent.INSTANCE
                                    }
                                } catch (_: Exception) {
                                    result = ModeEvent(ConnectionMode.SERVER)
                                }
                            }
                        } else {
                            // The body is read fully and the reader closed before disconnecting.
                            val body = connection.inputStream.bufferedReader().use { it.readText() }
                            connection.disconnect()
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                result = ModeEvent(ConnectionMode.SERVER)
                            } else {
                                try {
                                    // A leading byte-order mark and surrounding whitespace are
                                    // stripped before parsing; malformed JSON becomes a server
                                    // error.
                                    val j = JSONObject(body.trim().removePrefix("\ufeff"))
                                    // Only a versionCode above 249 counts as an update: 250 gives
                                    // a PayloadEvent, while a missing field reads as 0 and yields
                                    // IdleEvent.
                                    result = if (j.optInt("versionCode", 0) > 249) {
                                        PayloadEvent(j)
                                    } else {
                                        IdleEvent.INSTANCE
                                    }
                                } catch (_: Exception) {
                                    result = ModeEvent(ConnectionMode.SERVER)
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                }

                // A null result, from a failed connect or an exception while reading, is reported
                // as a network problem.
                val r = result ?: ModeEvent(ConnectionMode.NETWORK)
                when (r) {
                    is PayloadEvent -> {
                        val j = r.payload
                        val newVersionCode = j.optInt("versionCode", 0)
                        val newVersionName = j.optString("versionName", "")
                        val assetUrl = j.optString("url", "")
                        // English notes are used when the UI is in English and they are present.
                        val notes = if (Strings.isEnglish && j.optString("notesEn", "").isNotBlank()) {
                            j.optString("notesEn", "")
                        } else {
                            j.optString("notes", "")
                        }
                        // The checksum is trimmed and lowercased with Locale.ROOT, so the stored
                        // form does not depend on the device locale.
                        val sha256 = j.optString("sha256", "").trim().lowercase(Locale.ROOT)
                        // A missing size reads as 0.
                        val sizeBytes = j.optLong("sizeBytes", 0L)
                        onSuccess(UpdateInfo(newVersionCode, newVersionName, assetUrl, notes, sha256, sizeBytes))
                    }
                    is IdleEvent -> onSuccess(null)
                    is ModeEvent -> {
                        // The when covers both connection modes, so every ModeEvent maps to
                        // exactly one localized message.
                        val messageRes = when (r.mode) {
                            ConnectionMode.NETWORK -> Strings.localize("Не удалось проверить обновление: нет связи")
                            ConnectionMode.SERVER -> Strings.localize("Не удалось проверить обновление: сервер ответил ошибкой")
                        }
                        onError(messageRes)
                    }
                }
            }
            25 -> {
                // The play-services failure goes to the credential callback's onError.
                (target as q1.c_2).c(payload as Exception)
            }
            26 -> {
                // The value the ref holds goes to the credential callback's onResult.
                (target as q1.c_2).onResult((payload as kotlin.jvm.internal.Ref.ObjectRef<*>).element)
            }
            27 -> {
                val web = target as WebBridge
                val requestedDefinition = payload as EffectGraph
                val activity = web.activity
                val loading = activity.loadingState
                // The choice logic runs only when the pending load was cancelled and the editor is
                // ready.
                if (loading.cancelled && activity.editorReady) {
                    val keepMode = activity.loadingGate.enabled
                    val current = activity.renderer
                    val currentDefinition = current.pendingGraph ?: current.lastGraph
                    // The checks run in order: identical serialized definitions are skipped, a
                    // create session or a disabled hold applies, and only otherwise is the request
                    // held. For example, with hold enabled in an edit session, a changed
                    // definition is held.
                    val choice = if ((currentDefinition != null && EditorLauncher.definitionKey(currentDefinition) == EditorLauncher.definitionKey(requestedDefinition))) ApplyChoice.SKIP
                    else if (loading.session == EditTool.CREATE || !keepMode) ApplyChoice.APPLY
                    else ApplyChoice.HOLD
                    // The pending request is kept only for HOLD, which clears any earlier one in
                    // every other case.
                    loading.pendingRequest = if (choice == ApplyChoice.HOLD) requestedDefinition else null
                    if (choice == ApplyChoice.APPLY) {
                        activity.applyDefinition(requestedDefinition)
                    }
                    // This is true exactly when the choice is not HOLD, so a held request leaves
                    // loading unfinished.
                    if (choice == ApplyChoice.SKIP || loading.session == EditTool.CREATE || !keepMode) {
                        loading.finished = true
                    }
                    EditorLauncher.fadeOutOverlay(activity)
                } else if (activity.editorReady) {
                    activity.applyDefinition(requestedDefinition)
                }
            }
            28 -> {
                val a = target as MainActivity
                val def = payload as EffectGraph?
                a.updateMicrophone()
                a.camPill?.setParams(AuthService.paramItems(def))
                // Walks upstream from the selected node looking for a camera source.
                a.cameraInputUsed = def?.let { definition ->
                    val nodes = definition.nodes as List<NodeSpec>
                    val byKey = nodes.associateByTo(LinkedHashMap()) { it.id }
                    var selectedKey = definition.output
                    // A suffix after the last '@' is dropped, so "blur@2" looks up "blur". The
                    // check at > 0 leaves a key that starts with '@' unchanged.
                    val at = selectedKey.lastIndexOf('@')
                    if (at > 0) {
                        selectedKey = selectedKey.substring(0, at)
                    }
                    val selected = byKey[selectedKey]
                        ?: return@let nodes.any { it.type.removePrefix("top:") == "camera" }
                    val seen = hashSetOf<String>()
                    // Entries are taken from the end, so the search goes depth-first;
                    // addUniqueEntry records keys in seen, so each node is queued once and cycles
                    // end.
                    val queue = b6.i_2()
                    fun enqueue(key: String?) = CameraUtils.addUniqueEntry(byKey, seen, queue, key)
                    enqueue(selected.id)
                    var isCurrentDefinitionCameraType = false
                    while (queue.isNotEmpty()) {
                        val entry = queue.removeLast() as NodeSpec
                        // The "top:" prefix is stripped, so "top:camera" and "camera" both count
                        // as camera sources.
                        if (entry.type.removePrefix("top:") == "camera") {
                            isCurrentDefinitionCameraType = true
                            break
                        }
                        // Both the inputs and the target are followed upstream.
                        entry.inputs.forEach { enqueue(it as String?) }
                        enqueue(entry.caption)
                    }
                    isCurrentDefinitionCameraType
                } == true
                // Runs after cameraInputUsed has been assigned, so it sees the value computed
                // above.
                CameraScreen.updateEnabledState(a)
                // Maps node id to movie input for nodes that carry a movie input and whose parsed
                // type name is moviefilein.
                val cameraNodeKeysToInject = ((def?.nodes ?: emptyList<NodeSpec>()) as List<NodeSpec>)
                    .filter { it.file != null && AppUtils.parseTypeSpec(it.type).second == "moviefilein" }
                    .associateTo(HashMap()) { it.id to it.file!! }
                a.movieInputs = cameraNodeKeysToInject
                // Each movie input is fetched for the current scope (graphName) under its node id.
                cameraNodeKeysToInject.forEach { (defKey, effect) ->
                    MovieCache.requestMovie(a, a.graphName, defKey, effect)
                }
            }
            else -> {
                val a = target as MainActivity
                // Any code not listed above ends here.
                a.offerUpdate(payload as UpdateInfo)
            }
        }
    }
}
