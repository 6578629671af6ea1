/*
 * Bundles many small, unrelated jobs into one Runnable type that can be posted to handlers, views
 * and executors. [e] and [f] are cast to the types the chosen job expects, so a wrong pairing
 * fails with ClassCastException when the job runs, not when it is built. Some cases chain into
 * others: 14 posts a code-15 instance for each decoded bitmap, and 0 finishes the off-main path
 * that o_2 code 2 starts. The jobs cover camera shutdown, surface bookkeeping, gallery and
 * home-screen UI updates, and one network DELETE.
 */
package androidx.activity

import android.app.job.JobParameters
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import app.author.PresetRepository
import app.author.ThumbResult
import app.camera.AppHelper
import app.camera.CameraConfigHolder
import app.camera.DialogInfo
import app.camera.SurfaceProvider
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.a_2
import androidx.camera.lifecycle.g_2
import androidx.core.util.Consumer
import androidx.lifecycle.v_2
import app.camera.s_2
import app.util.AppUtils
import cameracore.DeferrableHolder
import cameracore.Owner
import e0.b0_2
import e0.y0_2
import app.capture.AppInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.qualaza.app.R
import app.gallery.SelectionSummary
import gallery.ActionJob3
import app.gallery.DeleteController
import app.gallery.GalleryScreen
import app.gallery.MediaFilter
import app.gallery.ActionJob
import app.gallery.Shot
import app.gallery.ShotStripView
import app.gallery.ShotThumbnails
import app.handler.PresetRequest
import app.ui2.Haptics
import app.main.FrameListener
import app.media.ItemType as LoadStatus
import app.media.PackCoverView
import app.ui.CameraOverlay
import app.pack.PackResult
import app.pack.ReadyState
import app.pack.Services
import app.rotation.ScreenTransition
import app.rotation.TurnDebugState
import app.ui.Card
import app.ui.DeferredAction3
import app.ui.FilterInfo
import app.ui.HomeView
import app.ui.ItemUtils
import app.ui.ListTab
import app.ui.TemplatePicker
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several small tasks, selected by [d], on [e] and [f].
class p_2(
    @JvmField val e: Any?,
    @JvmField val d: Int,
    @JvmField val f: Any?,
) : Runnable {
    override fun run() {
        when (d) {
            0 -> {
                val activity = e as q_2
                val result = f as m0_2
                // Reached when o_2 code 2 ran off the main thread on API 33 and up; it performs
                // the registration o_2 would otherwise have done directly.
                activity.O.a(h_2(result, activity))
            }
            1 -> {
                val snapshot = e as Config?
                val holder = f as CameraConfigHolder
                val set = HashSet<Any?>()
                // The snapshot may be null, and its options are copied only when it is present;
                // the cast of holder.config throws if the config is not a use case group.
                if (snapshot != null) {
                    set.addAll(snapshot.listOptions())
                }
                holder.config as l1.a_2
            }
            2 -> {
                val info = e as DialogInfo
                val consumer = f as Consumer<Any?>
                consumer.accept(info)
            }
            3 -> {
                val provider = e as y.u_2
                val resultHandler = f as v0.i_2
                val pipe = provider.g
                // getAndSet makes the pipe teardown run at most once; a second run sees true and
                // goes straight to the thread shutdown below.
                if (!pipe.j.getAndSet(true)) {
                    val state = pipe.e
                    state.g = false
                    // All four fields are reset inside state.b, so code holding that lock sees
                    // either the old values or all of them cleared.
                    synchronized(state.b) {
                        state.c = null
                        state.d = emptyList<Any?>()
                        state.f = 0
                        state.e.clear()
                    }
                    val collector = pipe.f
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // Only the caller that flips collecting from true to false cancels and clears
                    // the job; if collection never started, nothing is cancelled.
                    if (collector.h.compareAndSet(true, false)) {
                        collector.i?.b(null)
                        collector.i = null
                    }
                    // isInitialized keeps the lazy resources from being created just to be
                    // released; check throws IllegalStateException if they were already released.
                    if (pipe.a.a()) {
                        val resources = pipe.a.getValue() as r.y_2
                        synchronized(resources.c) {
                            check(!resources.d)
                            (resources.a.e.get() as w.g_2).b()
                            resources.d = true
                        }
                    }
                }
                // The executor is shut down before the handler thread quits, unless it is already
                // shut down; an executor that is not a y.m_2 is left running.
                if (provider.f != null) {
                    val executor = provider.d
                    if (executor is y.m_2) {
                        synchronized(executor.c) {
                            if (!executor.d.isShutdown()) {
                                executor.d.shutdown()
                            }
                        }
                    }
                    provider.f!!.quit()
                }
                // The result is completed with null on every path, including when the pipe was
                // already stopped.
                resultHandler.a(null)
            }
            4 -> {
                val snapshot = e as SurfaceRequest.Result
                val consumer = f as Consumer<Any?>
                consumer.accept(snapshot)
            }
            5 -> {
                val provider = e as SurfaceProvider
                val request = f as SurfaceRequest
                provider.provideSurface(request)
            }
            6 -> {
                val service = e as JobInfoSchedulerService
                val params = f as JobParameters
                // Passing false tells JobScheduler not to reschedule the job.
                service.jobFinished(params, false)
            }
            7 -> {
                val layout = e as CameraOverlay
                val state = f as TurnDebugState
                layout.setTag(R.id.camera_turn_fade, null)
                // uptimeMillis is used because it does not jump when the wall clock changes.
                state.endTime = SystemClock.uptimeMillis()
            }
            8 -> {
                val transition = e as ScreenTransition
                val action = f as l_2
                transition.mainHandler.post(action)
            }
            9 -> {
                val strip = e as ShotStripView
                val shot = f as Shot
                val index = (strip.shots as List<*>).indexOfFirst { (it as Shot).sourceKey() == shot.sourceKey() }
                // A thumbnail is loaded only for a shot still in the strip and within 8 positions
                // of the centred position pos. For example, with pos 20, indices 12 to 28 load,
                // while index 29 or a missing shot (-1) loads nothing. The strip redraws either
                // way, drawing the loaded thumbnail from ShotThumbnails' cache.
                val isFar = index < 0 || kotlin.math.abs(index - strip.pos) > 8f
                if (!isFar) ShotThumbnails.load(strip.context, shot, 108)
                strip.postInvalidate()
            }
            10 -> {
                val screen = e as GalleryScreen
                val filter = f as MediaFilter
                // A reload happens only when the screen's current filter is no longer the same
                // object that was captured, compared by identity rather than equals.
                screen.reloadPending = false
                if (screen.filter !== filter) {
                    screen.rebuildGallery()
                }
            }
            11 -> {
                val callback = e as (SelectionSummary) -> Any?
                val job = f as SelectionSummary
                callback(job)
            }
            12 -> {
                val controller = e as DeleteController
                val job = f as ActionJob3
                val condition = controller.condition
                val activity = controller.activity
                // The job starts only if the condition returns true and the activity is neither
                // finishing nor destroyed, so a job queued just before the activity closes is
                // dropped.
                val ready = condition.invoke() as Boolean
                if (
                    ready && !activity.isFinishing && !activity.isDestroyed
                ) {
                    job.start()
                }
            }
            13 -> {
                val target = e as TextView
                val typeface = f as Typeface
                target.typeface = typeface
            }
            14 -> {
                val picker = e as TemplatePicker
                val assets = f as AssetManager
                // Each image is read from templates/<id>.jpg on the thread running this job. An
                // open or decode failure gives null and that view is skipped. Each decoded bitmap
                // reaches its view's thread through a code-15 p_2.
                val iterator = picker.thumbnailViews.iterator()
                while (iterator.hasNext()) {
                    val pair = iterator.next() as Pair<*, *>
                    val view = pair.first as ImageView
                    val filter = pair.second as FilterInfo
                    val bitmap = try {
                        assets.open("templates/" + filter.id + ".jpg").use(BitmapFactory::decodeStream)
                    }
                    catch (ex: Exception) {
                        null
                    }
                    if (bitmap != null) {
                        view.post(p_2(view, 15, bitmap))
                    }
                }
            }
            15 -> {
                val view = e as ImageView
                val bitmap = f as Bitmap
                view.setImageBitmap(bitmap)
            }
            16 -> {
                val result = e as PackResult?
                val home = f as HomeView
                // A null result, any type other than ReadyState, or a cached ReadyState leaves the
                // adapter unchanged.
                if (result is ReadyState) {
                    if (!result.fromCache) {
                        home.packAdapter.submit(result.value as List<*>)
                    }
                }
            }
            17 -> {
                val home = e as HomeView
                val card = f as Card
                home.pendingCard = null
                // Nothing more happens if selection mode is already on. The Drafts tab never
                // enters selection mode, though selectionRequested is still set.
                if (!home.selecting) {
                    home.selectionRequested = true
                    if (!home.selecting) {
                        if (home.currentTab != ListTab.DRAFTS) {
                            if (home.searchOpen) {
                                home.setSearchOpen(false)
                            }
                            home.selecting = true
                            // The current tab's selection starts out holding the keys of all its
                            // items.
                            home.tabSelections[home.currentTab] = ItemUtils.keysOf(home.itemsFor(home.currentTab))
                            Haptics.tick(home.context, home)
                            home.updateSelectionUi()
                            // Only a card that is not excluded becomes the tracker's anchor and
                            // triggers the follow-up DeferredAction3.
                            if (!card.excluded) {
                                val tracker = home.selectionTracker
                                val key = ItemUtils.keyOf(card)
                                tracker.anchorKey = key
                                tracker.active = true
                                tracker.refresh()
                                home.post(DeferredAction3(home, 1))
                            }
                        }
                    }
                }
            }
            18 -> {
                val home = e as HomeView
                val items = f as List<*>
                // Once the home view is detached, a late post no longer applies items to it.
                if (!home.detached) {
                    home.setItems(items, null, false)
                }
            }
            19 -> {
                val home = e as HomeView
                val editText = f as EditText
                // as? gives null when the service is not an InputMethodManager, and the keyboard
                // request is then skipped.
                val imm = home.context.getSystemService("input_method") as? InputMethodManager
                imm?.showSoftInput(editText, 0)
            }
            20 -> {
                val home = e as HomeView
                val view = f as View
                HomeView.handleClick(home, view)
            }
            21 -> {
                val callbacks = e as List<*>
                val result = f as ThumbResult
                callbacks.forEach {
                    (it as (ThumbResult) -> Any?)(result)
                }
            }
            22 -> {
                val listener = e as FrameListener
                val token = f as String
                val base = AppInfo.current()
                // Without a configured base, the listener gets -2 and false and no request is
                // made.
                if (!AppInfo.isTrusted(base)) {
                    listener.onResult(-2, false)
                }
                else {
                    // responseCode stays -1 if opening or sending throws; the listener then gets
                    // -1 and true after recordFailure.
                    var responseCode = -1
                    try {
                        val url = URL("${PresetRepository.apiBase(base)}/me")
                        val connection = url.openConnection() as HttpURLConnection
                        connection.connectTimeout = 8000
                        connection.readTimeout = 10000
                        connection.requestMethod = "DELETE"
                        // Redirects are not followed, so a redirect status is reported as the
                        // response code.
                        connection.instanceFollowRedirects = false
                        connection.setRequestProperty("X-QualaZa-Token", token)
                        try {
                            responseCode = connection.responseCode
                        }
                        finally {
                            connection.disconnect()
                        }
                        // markDeleted runs after any response, including error status codes; only
                        // an exception takes the failure path.
                        AppInfo.recordSuccess(base)
                    }
                    catch (ex: Exception) {
                        AppInfo.recordFailure(base)
                    }
                    listener.onResult(responseCode, true)
                }
            }
            23 -> {
                val provider = e as g_2
                val identifiers = f as Set<*>
                // The main-thread assertion runs before the lock is taken, so this job must be
                // posted to the main thread.
                AppUtils.checkMainThread()
                synchronized(provider.a) {
                    identifiers.forEach { item ->
                        val identifier = item as s_2
                        val keys = provider.b.keys
                        // Matching keys are collected first and removed afterwards, because
                        // removing entries while iterating the key set would throw
                        // ConcurrentModificationException. Matching is by camera identifier, so
                        // every entry for that camera goes, whatever its lifecycle owner.
                        val list = ArrayList<Any?>()
                        for (key in keys) {
                            if (key.cameraIdentifier == identifier) {
                                list.add(key)
                            }
                        }
                        list.iterator().forEach {
                            provider.b.remove(it as a_2)
                        }
                    }
                }
            }
            24 -> {
                val owner = e as Owner
                val observer = f as v_2<Any?>
                owner.lifecycleOwner().K()?.j(observer)
            }
            25 -> {
                val info = e as b0_2
                val observer = f as v_2<Any?>
                // The observer joins the camera state data that kind 24 removes it from.
                info.K()?.observeForever(observer)
            }
            26 -> {
                val holder = e as DeferrableHolder
                val owner = f as Owner
                // The shared completer is finished with null, and the future dropped, only when
                // the last owner has been removed.
                synchronized(holder.lock) {
                    holder.owners.remove(owner)
                    if (holder.owners.isEmpty()) {
                        holder.completer!!.set(null)
                        holder.completer = null
                        holder.future = null
                    }
                }
            }
            27 -> {
                val surface = e as y0_2
                val stackTrace = f as String
                try {
                    // get blocks the running thread until termination completes; on success the
                    // used count is decremented and logged alongside the total.
                    surface.terminationFuture.get()
                    surface.printState(
                        "Surface terminated",
                        y0_2.usedCount.decrementAndGet(),
                        y0_2.totalCount.get(),
                    )
                }
                catch (ex: Exception) {
                    AppHelper.logError(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace",
                    )
                    // The failure is logged with the captured stack trace, then rethrown; closed
                    // and useCount are read under the surface lock so both come from the same
                    // moment.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.closed,
                                surface.useCount,
                            ),
                            ex,
                        )
                    }
                }
            }
            28 -> {
                val request = e as PresetRequest
                val status = f as LoadStatus
                request.invoke(status)
            }
            else -> {
                val pending = e as androidx.fragment.app.s_2?
                val view = f as PackCoverView
                // With no pending s_2 the pack loads directly by packId. Otherwise the job blocks
                // on the FutureTask and rethrows the cause of an ExecutionException, so callers
                // see the underlying failure.
                val result = if (pending == null) {
                    Services.getServices().fetchPack(view.packId)
                }
                else {
                    try {
                        (pending.P as FutureTask<*>).get()!! as PackResult
                    }
                    catch (ex: ExecutionException) {
                        throw ex.cause ?: ex
                    }
                }
                // The result reaches the view through a code-11 ActionJob.
                view.post { ActionJob(view, 11, result).invoke() }
            }
        }
    }
}
