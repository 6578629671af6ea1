/*
 * Drives a web-based effect editor hosted in the activity's WebView from the native side. It opens
 * the editor from the camera or home screen, injects JavaScript calls and re-posts them on a timer
 * until the page answers, closes the editor with an optional cross-fade hand-off, and rebuilds the
 * camera or home screen afterwards. All helpers are static and share state through MainActivity
 * fields, chiefly loadingState, the pending fields, renderer and programBinary. Order matters:
 * openEditor resets the pending fields and bumps activity.pageGeneration before openEffect or
 * createEffect schedule their first attempt, and requestClose, finishDelayedFade and
 * resetPendingTransition use loadingState.progress as a token, so a delayed step holding an old
 * value does nothing. A separate path turns a picked image into a small metadata-free JPEG data
 * URL for the page's cover.
 */
package app.actions

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.media2.MovieCache
import com.qualaza.app.MainActivity
import app.ui.OpenedTabs
import app.ui.MovieClips
import app.overlay.CameraScreen
import app.ui.EffectGraph
import effects.NodeCatalog
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.net.URI
import app.util.AppUtils
import app.main.LaunchTarget
import app.rotation.RotationMath
import app.media3.AppUtilsKt
import app.rotation.ScreenRotation
import app.rotation.Turn
import app.author.PresetRepository
import app.author.FeedJson
import app.author.LoadState
import app.author.OwnerKind
import app.image.BitmapLoader.decodeStream
import app.image.BitmapLoader.readImageSize
import app.image.BitmapLoader.toQuotedString
import app.animation.MotionUtils
import org.json.JSONObject
import app.pack.LinkType
import app.pack.Origin
import app.pack.ScreenSource
import app.pack.Services
import app.ui.EffectCatalog
import app.ui2.Strings
import app.ui2.ThemeColors
import app.ui2.ViewHelper
import app.camera.AppHelper
import app.pack.EffectPack
import app.ui.Vision
import app.ui.NodeSpec
import effects.Binding

/**
 * Acts only as the shared supertype of the draft-source and program-state values that
 * currentDraftSource returns and syncDraftState compares; all behaviour sits in the companion's
 * static helpers.
 */
abstract class EditorLauncher {

  companion object {

    @JvmField
    var pendingRequest: Int = 0

    @JvmField
    var cachedState: app.ui2.GlUtil? = null

    /**
     * Asks the editor page to delete a local draft, re-posting through ScriptTask with a growing
     * delay while the page is not ready.
     */
    @JvmStatic
    fun deleteLocalDraft(activity: MainActivity, id: String, attempts: Int) {
      // The script answers '1' only when the page's editor object exposes deleteLocal and the call
      // was made, and '0' otherwise, so a page that is still loading can be told apart from a
      // finished call.
      val js = "(function(){ if(!window.QualaZaEditor || !QualaZaEditor.deleteLocal) return '0';QualaZaEditor.deleteLocal(" + toQuotedString(id) + "); return '1'; })()"
      // Only the first attempt asks for the editor page (loadEditor loads it once per instance);
      // asking on each retry would gain nothing while the retries wait for that load.
      if (attempts == 0) activity.loadEditor()
      // Retry schedule by attempt: 0 runs at once, 1 to 12 wait 300 ms, and 13 to 52 wait one
      // second. Anything above 52 gives up with a toast, so attempt 12 waits 300 ms and attempt 53
      // shows the failure message.
      val delay = when {
        attempts == 0 -> 0L
        attempts <= 12 -> 300L
        attempts <= 52 -> 1_000L
        else -> null
      }
      if (delay == null) {
        ViewHelper.showToast(activity, Strings.get("Не удалось удалить. Попробуйте ещё раз"), null, null, null, null, false, null, 122)
        return
      }
      // The 0 passed to ScriptTask marks a local delete; deleteDraft passes 1 with the same
      // attempt count and script shape.
      activity.webView.postDelayed(ScriptTask(attempts, 0, activity, js, id), delay)
    }

    /**
     * Returns the DefaultCommand singleton when no share is pending, otherwise a FileRef
     * holding the pending time, the URI as a string and the name; syncDraftState matches these by
     * URI string.
     */
    @JvmStatic
    fun currentDraftSource(activity: MainActivity): EditorLauncher {
      val uri = activity.pendingSharedUri ?: return DefaultCommand.INSTANCE
      return FileRef(activity.pendingSharedLimit, uri.toString(), activity.pendingSharedType)
    }

    /**
     * Closes the editor in one of four ways, chosen from loadingState, the discard intent and the
     * screen shape. Only the seam way leaves the sheet open and lets a delayed fade finish the
     * close.
     */
    @JvmStatic
    fun requestClose(activity: MainActivity, discard: Boolean, restoreTab: FadeController?) {
      val loadingState = activity.loadingState
      val cfg = activity.resources.configuration
      val portrait = cfg.orientation != Configuration.ORIENTATION_LANDSCAPE
      val w = cfg.smallestScreenWidthDp
      val mw = activity.isInMultiWindowMode
      // narrow and split come from RotationMath.chooseOrientation at thresholds 96 and 112, with
      // the same width and multi-window flag; split is true when both calls agree.
      val narrow = RotationMath.chooseOrientation(w, 96, mw, false)
      val split = RotationMath.chooseOrientation(w, 112, mw, true) == narrow
      val paused = loadingState.paused
      val oldOverlayShown = loadingState.visible
      val cameFromCamera = activity.openedFrom == LaunchTarget.CAMERA
      val mayHandOff = portrait || split
      // Decision order: if paused and discarding, cancel the running transition, then close
      // plainly. If paused alone, a leave is already running and nothing happens. An open overlay,
      // keeping the draft, a camera launch and portrait or split together allow the seam. Anything
      // else closes plainly. For example, paused=false, visible=true, discard=false, opened from
      // camera in portrait gives SEAM.
      when (when {
          paused && discard -> LeaveMode.CANCEL_THEN_PLAIN
          paused -> LeaveMode.ALREADY_LEAVING
          oldOverlayShown && !discard && cameFromCamera && mayHandOff -> LeaveMode.SEAM
          else -> LeaveMode.PLAIN
      }) {
        LeaveMode.ALREADY_LEAVING -> return
        LeaveMode.CANCEL_THEN_PLAIN -> resetPendingTransition(activity)
        LeaveMode.PLAIN -> Unit
        LeaveMode.SEAM -> {
          loadingState.paused = true
          loadingState.cancelled = false
          // The incremented progress becomes this leave's mark and is handed to ActionRunnable and
          // ListTask. finishDelayedFade only acts for a mark equal to progress, and
          // resetPendingTransition moves progress on.
          val mark = ++loadingState.progress
          loadingState.progressBar?.apply { animate().cancel(); visibility = View.GONE }
          getOrCreateOverlay(activity).visibility = View.VISIBLE
          // The timeout is twice the fade duration plus one second, so a 300 ms fade gives 1600
          // ms.
          activity.window.decorView.postDelayed(ActionRunnable(loadingState, mark, activity, 0), MotionUtils.getFadeDuration(activity) * 2 + 1_000L)
          AppUtilsKt.runTimedAnimation(activity.webView, MainActivityTask(2, activity), ListTask(mark, activity, loadingState, 0))
          return
        }
      }
      // Both plain paths close the editor (this version's editor sheet is the WebView that
      // setEditorMode hides) and then run CallbackTask, carrying discard and the tab to restore.
      activity.setEditorMode(false)
      CallbackTask(activity, discard, restoreTab, 0).invoke()
    }

    /**
     * Bit 0 of flags selects keeping: when it is clear, the draft is discarded. onEffectOpenFailed
     * passes 3, whose bit 0 is set, so it closes without discarding.
     */
    @JvmStatic
    fun closeEditor(flags: Int, activity: MainActivity) {
      val discard = (flags and 1) == 0
      requestClose(activity, discard, null)
    }

    /**
     * Ends a seam close, but only for the leave whose mark still matches progress while paused is
     * still set; a stale or cancelled leave returns untouched. It rebuilds the screen without
     * discarding, restores both views to full opacity and hides the overlay.
     */
    @JvmStatic
    fun finishDelayedFade(loadingState: LoadingState, mark: Int, activity: MainActivity) {
      if (loadingState.progress != mark || !loadingState.paused) return
      restoreEditorState(activity, false)
      activity.cameraOverlay.alpha = 1f
      activity.webView.alpha = 1f
      loadingState.paused = false
      loadingState.visible = false
      loadingState.frameLayout?.visibility = View.GONE
    }

    /**
     * Builds the loading overlay once and caches it with its spinner in loadingState, so later
     * calls return the same FrameLayout.
     */
    @JvmStatic
    fun getOrCreateOverlay(activity: MainActivity): FrameLayout {
      activity.loadingState.frameLayout?.let { return it }
      val bar = ProgressBar(activity).apply { isIndeterminate = true; indeterminateTintList = ColorStateList.valueOf(ThemeColors.whiteColor) }
      val size = ViewHelper.contextDpToPx(activity, 36f).toInt()
      val overlay = FrameLayout(activity).apply {
        // Clickable and focusable so that, while shown, the overlay takes the touches meant for
        // the views beneath it.
        isClickable = true; isFocusable = true
        addView(bar, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        visibility = View.GONE
      }
      val parent = activity.webView.parent as ViewGroup
      // Inserted just above the WebView in its parent's child order so it draws over the editor;
      // -1 is MATCH_PARENT for both sizes.
      parent.addView(overlay, parent.indexOfChild(activity.webView) + 1, FrameLayout.LayoutParams(-1, -1))
      val loadingState = activity.loadingState
      loadingState.frameLayout = overlay
      loadingState.progressBar = bar
      return overlay
    }

    /**
     * Cancels an in-flight seam transition and does nothing unless paused is set.
     */
    @JvmStatic
    fun resetPendingTransition(activity: MainActivity) {
      val loadingState = activity.loadingState
      if (!loadingState.paused) return
      // Bumping progress invalidates the mark held by any pending finishDelayedFade call, which
      // then returns early.
      loadingState.progress++
      loadingState.paused = false
      loadingState.cancelled = false
      loadingState.visible = false
      loadingState.statusText = null
      loadingState.pendingRequest = null
      loadingState.progressBar?.apply { animate().cancel(); visibility = View.GONE }
      loadingState.frameLayout?.visibility = View.GONE
      // Running alpha animations are cancelled first so they cannot overwrite the reset opacity
      // afterwards.
      activity.cameraOverlay.animate().cancel(); activity.cameraOverlay.alpha = 1f
      activity.webView.animate().cancel(); activity.webView.alpha = 1f
    }

    /**
     * Settles the hand-off overlay once openEditor has set cancelled; with cancelled clear it
     * returns at once.
     */
    @JvmStatic
    fun fadeOutOverlay(activity: MainActivity) {
      val loadingState = activity.loadingState
      if (!loadingState.cancelled) return
      // The spinner stays while no result has been seen yet, or while the plane is reported but not finished
      val stickyError = loadingState.cancelled && (!loadingState.hasSeenResult || loadingState.planeReported && !loadingState.finished)
      val progressBar = loadingState.progressBar
      // Trace: openEditor's hand-off sets cancelled=true and hasSeenResult=false, so its own call
      // lands here and only fades the spinner in, leaving the WebView transparent.
      if (stickyError) {
        if (progressBar != null && progressBar.alpha < 1f) {
          androidx.activity.m_2.u(progressBar.animate().alpha(1f).setDuration(MotionUtils.getFadeDuration(activity)))
        }
        return
      }
      // Release path: clears the flag and request first, so a repeat call returns at the top. It
      // then hides the overlay and spinner and fades the WebView back in.
      loadingState.cancelled = false
      loadingState.pendingRequest = null
      val fade = MotionUtils.getFadeDuration(activity)
      progressBar?.apply { animate().cancel(); visibility = View.GONE; alpha = 0f }
      loadingState.frameLayout?.visibility = View.GONE
      activity.webView.animate().cancel()
      androidx.activity.m_2.u(activity.webView.animate().alpha(1f).setDuration(fade))
      // A queued status text is shown once and then cleared.
      loadingState.statusText?.let { loadingState.statusText = null; ViewHelper.showStatus(activity, it) }
    }

    /**
     * A null URI sends an empty cover to the page. Otherwise the image is decoded on a new thread,
     * off the UI thread, at the activity's sizeHint.
     */
    @JvmStatic
    fun onPickedImage(uri: Uri?, activity: MainActivity) {
      if (uri == null) { evaluateCover(activity, ""); return }
      val hint = activity.sizeHint
      val width = hint.first.toInt()
      val height = hint.second.toInt()
      Thread(FrameCommitTask(activity, uri, width, height)).start()
    }

    /**
     * Decodes the image at a power-of-two reduction, centre-crops it to the target aspect on a
     * black w×h bitmap and returns it as a JPEG data URL. It returns null when the size is
     * unreadable, decoding fails or no quality fits. Both bitmaps are recycled before returning.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun loadThumbnail(cr: ContentResolver, uri: Uri, w: Int, h: Int): String? {
      val size = readImageSize(cr, uri)
      val bw = (size.first as Number).toInt()
      val bh = (size.second as Number).toInt()
      if (bw <= 0 || bh <= 0) return null
      val sample: Int
      if (bw > 0 && bh > 0 && w > 0 && h > 0) {
        // The crop is sized for the image as stored and, with width and height swapped, as if
        // rotated; the smaller factor keeps enough pixels for either. Example: 4000×3000 into
        // 400×300 crops to 4000×3000 and doubles to 8, since 4000/16 would drop below 400. The
        // swapped 3000×4000 crops to 3000×2250 and stops at 4, so s is 4.
        val two = fitRectInside(bw, bh, w, h)
        var s2 = 1; while (two[2] / (s2 * 2) >= w && two[3] / (s2 * 2) >= h) s2 *= 2
        val swa = fitRectInside(bh, bw, w, h)
        var sw = 1; while (swa[2] / (sw * 2) >= w && swa[3] / (sw * 2) >= h) sw *= 2
        val s = minOf(s2, sw)
        // Keeps the decoded source at or under 16M pixels
        var limit = 1
        // For 4000×3000 the product 12,000,000 is already under the cap, so limit stays 1 and
        // sample is max(4, 1) = 4.
        while ((bw / limit).toLong() * (bh / limit) > 16_777_216L) limit *= 2
        sample = maxOf(s, limit)
      } else {
        sample = 1
      }
      val src = decodeStream(cr, uri, sample) ?: return null
      // w and h must be positive here, since Bitmap.createBitmap rejects zero or negative sizes.
      val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
      try {
        val r = fitRectInside(src.width, src.height, w, h)
        val c = Canvas(bmp)
        c.drawColor(Color.BLACK)
        // fitRectInside on the decoded size picks the centred source crop, which is then scaled
        // with filtering to fill the whole target.
        c.drawBitmap(src, Rect(r[0], r[1], r[0] + r[2], r[1] + r[3]), Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
      } finally { src.recycle() }
      return try { encodeThumbnailDataUrl(bmp) } finally { bmp.recycle() }
    }

    /**
     * Tries each quality in jpegQualities in order and returns the first stripped JPEG that fits
     * 163,840 bytes (160 KiB), as a base64 data URL without line breaks. A compression or
     * stripping failure, or no quality small enough, gives null.
     */
    @JvmStatic
    fun encodeThumbnailDataUrl(bmp: Bitmap): String? {
      for (q in jpegQualities) {
        val early = ByteArrayOutputStream()
        if (!bmp.compress(Bitmap.CompressFormat.JPEG, q, early)) return null
        val clean = stripJpegMetadata(early.toByteArray()) ?: return null
        if (clean.size <= 163_840) return "data:image/jpeg;base64," + Base64.encodeToString(clean, Base64.NO_WRAP)
      }
      return null
    }

    /**
     * Copies a JPEG with its APP1 to APP15 and comment segments removed. It keeps the start
     * marker, APP0, the tables and everything from start-of-scan on verbatim. Any structure it
     * cannot walk yields null, such as a missing 0xFFD8 at the start, stray bytes between
     * segments, a bad length or no scan.
     */
    @JvmStatic
    fun stripJpegMetadata(bytes: ByteArray): ByteArray? {
      if (bytes.size < 4 || bytes[0] != 0xFF.toByte() || bytes[1] != 0xD8.toByte()) return null
      val out = ByteArrayOutputStream(bytes.size)
      out.write(bytes, 0, 2)
      var i = 2
      while (i < bytes.size) {
        if (bytes[i] != 0xFF.toByte()) return null
        // Runs of 0xFF fill bytes before a marker are skipped.
        while (i < bytes.size && bytes[i] == 0xFF.toByte()) i++
        if (i >= bytes.size) return null
        val marker = bytes[i].toInt() and 0xFF
        i++
        if (marker == 0xDA) { out.write(0xFF); out.write(0xDA); out.write(bytes, i, bytes.size - i); return out.toByteArray() }
        // Markers that carry no length field cannot be skipped by length, so they abort the walk.
        if (marker == 0x00 || marker == 0x01 || marker == 0xD8 || marker == 0xD9 || marker in 0xD0..0xD7) return null
        if (i + 2 > bytes.size) return null
        // The big-endian length counts its own two bytes, so FF E1 00 10 names a 16-byte segment
        // and i jumps 16 bytes past the marker.
        val len = ((bytes[i].toInt() and 0xFF) shl 8) or (bytes[i + 1].toInt() and 0xFF)
        if (len < 2 || i + len > bytes.size) return null
        // APP1..APP15 and comment segments are dropped
        val drop = marker in 0xE1..0xEF || marker == 0xFE
        if (!drop) { out.write(0xFF); out.write(marker); out.write(bytes, i, len) }
        i += len
      }
      return null
    }

    /**
     * The editor's cover pick ended without an image: result (e.g. "error") goes to the page's
     * onCover, as onPickedImage hands it an empty cover when nothing was picked.
     */
    @JvmStatic
    fun finish(activity: MainActivity, result: String) {
      evaluateCover(activity, result)
    }

    /**
     * Hands a cover value to the page's onCover as a quoted string and does nothing when the page
     * lacks it; the result is ignored.
     */
    @JvmStatic
    fun evaluateCover(activity: MainActivity, js: String) {
      activity.webView.evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onCover && QualaZaEditor.onCover(" + toQuotedString(js) + ")", null)
    }

    /**
     * Clears per-card render state, then reconciles the draft source recorded by onCardChanged
     * with the one now pending on the activity, consuming the recorded value.
     */
    @JvmStatic
    fun syncDraftState(activity: MainActivity) {
      // Read before clearReason is reset below, because it decides the final flush.
      val reasonToClearRetryHandler = activity.renderer.clearReason
      val renderer = activity.renderer
      renderer.clearReason = false
      activity.renderer.cacheB = null
      activity.renderer.cacheC = null
      activity.renderer.hasRenderedB.getAndSet(false)
      activity.webView.removeCallbacks(activity.resetRunnable)
      activity.cssCard = null
      activity.awaitingFrame.set(false)
      val st = activity.programBinary
      val after = currentDraftSource(activity)
      val had = st.current
      // Outcomes: nothing recorded, or the same source, gives IDLE. A recorded share that differs
      // from the current one gives NeedsRelink carrying it. Recorded none but a share now gives
      // ACTIVE.
      val result: EditorLauncher = if (had != null) {
        st.current = null
        val same = when (had) {
          is DefaultCommand -> after is DefaultCommand
          is FileRef -> after is FileRef && after.ref == had.ref
          else -> throw NoWhenBranchMatchedException()
        }
        if (!same) {
          if (had is FileRef) NeedsRelink(had) else FallbackState.ACTIVE
        } else FallbackState.IDLE
      } else FallbackState.IDLE
      if (result != FallbackState.IDLE) {
        if (result == FallbackState.ACTIVE) {
          // ACTIVE drops the share that is pending now but was not recorded.
          activity.clearPendingShare()
        } else {
          if (result !is NeedsRelink) throw NoWhenBranchMatchedException()
          val uri = Uri.parse(result.relink.ref)
          val relink = result.relink
          // NeedsRelink puts the recorded share back as pending, with its own type and time.
          activity.setPendingShare(uri, relink.type, relink.limitMs)
        }
      }
      if (reasonToClearRetryHandler) flushPendingSave(activity)
    }

    /**
     * Pushes the stored keepDraftOnExit preference, false when unset, to the page's setKeepDraft;
     * the boolean is spliced into the script as a literal true or false.
     */
    @JvmStatic
    fun applyKeepDraftSetting(activity: MainActivity) {
      val keep = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("keepDraftOnExit", false)
      activity.webView.evaluateJavascript("(function(){var E=window.QualaZaEditor;if(!E||!E.setKeepDraft)return '0';E.setKeepDraft(" + keep + ");return '1';})()", null)
    }

    /**
     * Descending JPEG qualities, tried by encodeThumbnailDataUrl until the output is small enough.
     */
    @JvmField
    val jpegQualities = intArrayOf(82, 72, 62, 52)

    /**
     * Handles a failed effect open only while editorState.dirty is set; openEffect sets that flag
     * and this clears it, so a repeated report acts once. It drops the pending effect, shows the
     * reason or a default message when the reason is blank, and closes while keeping state.
     */
    @JvmStatic
    fun onEffectOpenFailed(activity: MainActivity, reason: String) {
      if (!activity.editorState.dirty) return
      activity.pendingName = null
      activity.pendingEffect = null
      activity.editorState.dirty = false
      activity.editorShown = false
      ViewHelper.showToast(activity, reason.ifBlank { Strings.get("Не удалось открыть эффект, проверьте сеть") }, null, null, null, null, false, null, 122)
      closeEditor(3, activity)
    }

    /**
     * Maps the page's card rectangle from CSS viewport units into fractions of the GL view. It
     * returns null for an empty view, or when under one pixel of card remains after clampTo.
     * Example: a 1080×1920 WebView and GL view, both at the window origin, with a 360×640 viewport
     * give sx = sy = 3. A card at 20,100 sized 320×180 then spans 60..1020 by 300..840 and becomes
     * 0.0556, 0.1563, 0.8889, 0.2813.
     */
    @JvmStatic
    fun fitCardToView(card: CssCard, webView: PixelBox, glView: PixelBox): ShareRect? {
      if (webView.width <= 0 || webView.height <= 0 || glView.width <= 0 || glView.height <= 0) return null
      val sx = webView.width.toDouble() / card.viewportWidth
      val sy = webView.height.toDouble() / card.viewportHeight
      val leftPx = (webView.originX + card.cardX * sx) - glView.originX
      val topPx = (webView.originY + card.cardY * sy) - glView.originY
      val rightPx = leftPx + card.cardWidth * sx
      val bottomPx = topPx + card.cardHeight * sy
      val glWidth = glView.width.toDouble()
      val glHeight = glView.height.toDouble()
      val clampedLeft = leftPx.coerceIn(0.0, glWidth)
      val clampedTop = topPx.coerceIn(0.0, glHeight)
      val clampedRight = rightPx.coerceIn(0.0, glWidth)
      val clampedBottom = bottomPx.coerceIn(0.0, glHeight)
      if (clampedRight - clampedLeft < 1.0 || clampedBottom - clampedTop < 1.0) return null
      return ShareRect(
        (clampedLeft / glWidth).toFloat(), (clampedTop / glHeight).toFloat(),
        ((clampedRight - clampedLeft) / glWidth).toFloat(),
        ((clampedBottom - clampedTop) / glHeight).toFloat(),
      )
    }

    /**
     * WebView calls must run on the UI thread, so the script is wrapped in ActionTask and posted
     * there.
     */
    @JvmStatic
    fun evaluateOnUiThread(activity: MainActivity, js: String) { activity.runOnUiThread(ActionTask(activity, js, 10)) }

    /**
     * Same as deleteLocalDraft in schedule and reload behaviour, but calls the page's deleteDraft
     * and passes 1 to ScriptTask.
     */
    @JvmStatic
    fun deleteDraft(activity: MainActivity, id: String, attempts: Int) {
      val js = "(function(){ if(!window.QualaZaEditor || !QualaZaEditor.deleteDraft) return '0';QualaZaEditor.deleteDraft(" + toQuotedString(id) + "); return '1'; })()"
      if (attempts == 0) activity.loadEditor()
      val delay = when {
        attempts == 0 -> 0L
        attempts <= 12 -> 300L
        attempts <= 52 -> 1_000L
        else -> null
      }
      if (delay == null) {
        ViewHelper.showToast(activity, Strings.get("Не удалось удалить. Попробуйте ещё раз"), null, null, null, null, false, null, 122)
        return
      }
      activity.webView.postDelayed(ScriptTask(attempts, 1, activity, js, id), delay)
    }

    /**
     * Posts an openDraft attempt. The script returns '1' or '0' from the page's answer and an
     * empty string when the function is missing, so "not loaded" and "refused" are
     * distinguishable. The first attempt waits 200 ms and every later one 300 ms; no attempt limit
     * is applied here.
     */
    @JvmStatic
    fun openDraft(attempt: Int, generation: Int, activity: MainActivity, id: String) {
      val js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.openDraft){return QualaZaEditor.openDraft(" + toQuotedString(id) + ") ? '1' : '0'; } return ''; })()"
      activity.webView.postDelayed(ImageCacheTask(generation, attempt, activity, js, id), if (attempt == 0) 200L else 300L)
    }

    /**
     * Reads the stored guest-effects counters. It returns null when the preference is missing or
     * blank, is not valid JSON, lacks total or undecided, or has a negative count; a non-numeric
     * count reads as -1 and is rejected too. A null account becomes an empty string.
     */
    @JvmStatic
    fun readGuestEffects(ctx: Context): GuestCounts? {
      val raw = ctx.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getString("guest.effects", null) ?: return null
      if (raw.isBlank()) return null
      return try {
        val o = JSONObject(raw)
        if (!o.has("total") || !o.has("undecided")) return null
        val total = o.optInt("total", -1)
        val undecided = o.optInt("undecided", -1)
        if (total < 0 || undecided < 0) return null
        GuestCounts(
          if (o.isNull("account")) "" else o.optString("account", ""),
          total,
          undecided,
        )
      } catch (_: Exception) { null }
    }

    /**
     * Rebuilds the screen the editor was opened over, or home when discarding, consuming
     * activeOrigin and the pending fields either way.
     */
    @JvmStatic
    fun restoreEditorState(activity: MainActivity, discard: Boolean) {
      val pending = activity.activeOrigin
      activity.activeOrigin = null
      val opened = activity.openedFrom
      // An origin is only restored while its pack (and effect, if any) is still available
      val isFree = if (pending != null) {
        val packId = pending.id
        val effectId = pending.effect
        val pack = Services.getServices().listPacks().firstOrNull { (it as EffectPack).id == packId } as EffectPack?
        !(pack == null || effectId != null && !pack.effects.contains(effectId))
      } else true
      val target = if (discard) LaunchTarget.HOME else opened
      // Source choice: a still-valid origin reopens its pack, or is kept for the camera when
      // keeping and opened from the camera. Without one, a camera target shows the camera and
      // everything else shows home. Example: discard=false, opened from camera, pack still listed
      // gives CAMERA_KEEPING_PACK.
      val source = when {
          pending != null && isFree -> if (discard || opened != LaunchTarget.CAMERA) ScreenSource.PACK else ScreenSource.CAMERA_KEEPING_PACK
          target == LaunchTarget.CAMERA -> ScreenSource.CAMERA
          else -> ScreenSource.HOME
      }
      when (source) {
        ScreenSource.CAMERA, ScreenSource.CAMERA_KEEPING_PACK -> {
          activity.openCamera()
          // Saving the origin lets the next openEditor from the camera reuse it as its lead.
          if (source == ScreenSource.CAMERA_KEEPING_PACK) activity.savedOrigin = pending
          val np = activity.pendingName
          val npk = activity.pendingDraftKey
          val reused = activity.restored
          var snapshot = activity.pendingEffect
          // The pending snapshot is ignored while dirty is still set, which openEffect sets while
          // opening, or when restored is set.
          if (activity.editorState.dirty) snapshot = null
          if (reused) snapshot = null
          activity.editorState.dirty = false
          // Restore priority: the saved camera state when restored is set, then the pending name
          // with its snapshot, then the pending draft key already in effectDefs, and otherwise the
          // carousel's current draft.
          val restore = if (activity.restored) activity.pendingRestore else null
          if (restore != null) {
            val tab = restore.Q as String?
            activity.carousel.scrollTo(if (tab != null) activity.carousel.indexOfName(tab) else 0)
            val renderer = activity.renderer
            val mainEntry = renderer.pendingGraph
            val current = mainEntry ?: renderer.lastGraph
            val saved = restore.P as EffectGraph
            // Identity check: the scope switch and reapply happen only when the renderer no longer
            // holds the saved definition object.
            if (current !== saved) {
              MovieClips.switchScope(
                  activity,
                  restore.R as String,
                  OpenedTabs.collectMovieIds(saved),
              )
              activity.applyDefinition(restore.P as EffectGraph)
            }
          } else if (np != null && snapshot != null) {
            activity.definitions[np] = snapshot
            activity.nodeNames[np] = activity.graphName
            // The carousel items are reset only when a new name was added to tabNames.
            if (!activity.carouselItems.contains(np)) {
              activity.carouselItems.add(np)
              activity.carousel.setItems(activity.carouselItems)
            }
            activity.carousel.scrollTo(activity.carousel.indexOfName(np))
            activity.applyDefinition(snapshot)
          } else if (npk != null && activity.definitions.containsKey(npk)) {
            if (!activity.carouselItems.contains(npk)) {
              activity.carouselItems.add(npk)
              activity.carousel.setItems(activity.carouselItems)
            }
            activity.carousel.scrollTo(activity.carousel.indexOfName(npk))
            val fromEditor = activity.definitions[npk] as app.ui.EffectGraph
            val scope = activity.nodeNames[npk] as String?
            MovieClips.switchScope(
                activity,
                scope ?: activity.graphName,
                OpenedTabs.collectMovieIds(fromEditor),
            )
            activity.applyDefinition(fromEditor)
          } else {
            activity.openNode(activity.carousel.selectedId)
          }
          // Pending fields are cleared after use so a later restore cannot pick them up again.
          activity.pendingName = null
          activity.pendingDraftKey = null
          activity.pendingRestore = null
          CameraScreen.syncCameraState(activity, false, null)
          ScreenRotation.applyOrientation(activity)
          return
        }
        ScreenSource.HOME, ScreenSource.PACK -> Unit
      }
      val np = activity.pendingName
      val reused = activity.restored
      var snapshot = activity.pendingEffect
      if (activity.editorState.dirty) snapshot = null
      if (reused) snapshot = null
      activity.editorState.dirty = false
      // On the home path a valid snapshot is still stored under its name in effectDefs and
      // effectScopes, although nothing is shown.
      if (np != null && snapshot != null) {
        activity.definitions[np] = snapshot
        activity.nodeNames[np] = activity.graphName
      }
      activity.pendingDraftKey = null
      activity.pendingName = null
      activity.pendingRestore = null
      activity.closeCamera(false)
      // Child pages are pushed first and the pack itself last, each through packPages.pushPage.
      if (source == ScreenSource.PACK && pending != null) {
        for (child in pending.below) {
          activity.packPages.pushPage(AppHelper.createPage(activity, child as Origin), false, true)
        }
        activity.packPages.pushPage(AppHelper.createPage(activity, pending), false, true)
      }
      ScreenRotation.applyOrientation(activity)
    }

    /**
     * Posts a newFromTemplate attempt. templateJson goes into the script unquoted, so it must
     * already be a JavaScript literal such as an object or null. The first attempt waits 200 ms,
     * attempts up to 12 wait 300 ms and up to 52 one second. Beyond that the user is told,
     * editorShown is cleared and finishEditorClose(true) runs.
     */
    @JvmStatic
    fun newFromTemplate(attempt: Int, generation: Int, activity: MainActivity, templateJson: String?, name: String) {
      val templates = EffectCatalog.effects
      val js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.newFromTemplate){return QualaZaEditor.newFromTemplate(" + templateJson + "," + toQuotedString(name) + ") ? '1' : '0'; } return ''; })()"
      val delay = when {
        attempt == 0 -> 200L
        attempt == 0 -> 0L
        attempt <= 12 -> 300L
        attempt <= 52 -> 1_000L
        else -> null
      }
      if (delay == null) {
        ViewHelper.showToast(activity, Strings.get("Не удалось открыть шаблон"), null, null, null, null, false, null, 122)
        activity.editorShown = false
        activity.finishEditorClose(true)
        return
      }
      activity.webView.postDelayed(PanelUpdateTask(generation, activity, js, templateJson, name, attempt), delay)
    }

    /**
     * Removes a draft's local traces: its preview file under key draft:<id>, ignoring any error; a
     * fresh versionCounter value for that key in coverVersions; and the movie scopes named
     * draft-<id>.
     */
    @JvmStatic
    fun discardDraft(activity: MainActivity, id: String) {
      val key = "draft:" + id
      try { CoverCache.localPreviewFile(activity, key)?.delete() } catch (_: Exception) {}
      CoverCache.coverVersions[key] = CoverCache.versionCounter.incrementAndGet()
      MovieCache.clearScopes(activity, "draft-" + id)
    }

    /**
     * Prepares and shows the editor, either by a cross-fade hand-off over the live camera or
     * plainly. It records where it was opened from, resets every pending field and bumps
     * generation, so it must run before the open helpers that set those fields.
     */
    @JvmStatic
    fun openEditor(activity: MainActivity, from: LaunchTarget, kind: EditTool, lead: Origin?) {
      val cfg = activity.resources.configuration
      val side = ScreenRotation.getSideForContext(activity) == Turn.NONE
      val fromCamera = from == LaunchTarget.CAMERA
      val app = activity.cameraOverlay.isShown && activity.webView.visibility != View.VISIBLE && !activity.renderer.isBusy() && !activity.loadingState.paused
      val portrait = cfg.orientation != Configuration.ORIENTATION_LANDSCAPE && side
      val w = cfg.smallestScreenWidthDp
      val mw = activity.isInMultiWindowMode
      val narrow = RotationMath.chooseOrientation(w, 96, mw, false)
      val split = RotationMath.chooseOrientation(w, 112, mw, true) == narrow
      // Hand-off needs all of: a camera launch, a shown camera overlay with the WebView hidden, no
      // busy state or paused leave, and portrait with no side turn or the split layout.
      val handOff = fromCamera && app && (portrait || split)
      activity.openedFrom = from
      // Without an explicit lead, a camera launch reuses the origin that restoreEditorState saved;
      // only PACK links are kept.
      val origin = lead ?: if (from == LaunchTarget.CAMERA) activity.savedOrigin else null
      val kept = if (origin == null || origin.kind != LinkType.PACK) null else origin
      activity.activeOrigin = kept
      val renderer = activity.renderer
      val camEntry = renderer.pendingGraph ?: renderer.lastGraph
      val camTab = activity.carousel.selectedId
      val camScope = activity.graphName
      // A camera launch with a renderer entry remembers the entry, tab and scope as
      // pendingRestore.
      activity.pendingRestore = if (from == LaunchTarget.CAMERA && camEntry != null) androidx.lifecycle.h0_2(camEntry, camTab, camScope) else null
      activity.restored = false
      activity.pageGeneration++
      activity.pendingDraftId = null
      activity.pendingTime = 0L
      activity.pendingEffect = null
      activity.editorState.dirty = false
      activity.pendingDraftKey = null
      activity.pendingName = null
      // A pencil hand-off keeps the current carousel tab and the current definition; every other
      // open selects tab 0, and every non-hand-off open applies the camera definition.
      if (!handOff || kind != EditTool.PENCIL) activity.carousel.scrollTo(0)
      MovieClips.switchScope(activity, "draft", emptySet<String>())
      if (!handOff) activity.applyDefinition(NodeCatalog.camera)
      activity.cameraController?.setTorch(false)
      activity.cameraPanel.setOpen(false)
      activity.editorReady = true
      activity.renderer.hasEffect = true
      activity.renderer.passThrough = false
      Vision.mirrored = true
      if (handOff) {
        val carryVisible = activity.editorLoaded
        // planeReported and finished are set from whether the page was already loaded; cancelled
        // with hasSeenResult false makes the fadeOutOverlay call below keep the spinner.
        activity.loadingState.apply { session = kind; planeReported = !carryVisible; finished = carryVisible; hasSeenResult = false; pendingRequest = null; statusText = null; cancelled = true; startedAt = SystemClock.uptimeMillis(); visible = true; paused = false }
        getOrCreateOverlay(activity).contentDescription = Strings.get("Открываю редактор…")
        val dur = MotionUtils.getFadeDuration(activity)
        activity.homeView.visibility = View.GONE
        activity.glView.visibility = View.VISIBLE
        activity.resumeCamera()
        activity.cameraOverlay.visibility = View.VISIBLE
        activity.cameraUi.visibility = View.VISIBLE
        activity.webView.animate().cancel()
        activity.webView.alpha = 0f
        activity.setEditorMode(true)
        activity.cameraOverlay.animate().cancel()
        // The camera overlay fades out over the shared fade duration with UiActionTask(3) as its
        // end action, while the WebView starts at alpha 0.
        activity.cameraOverlay.animate().alpha(0f).setDuration(dur).setInterpolator(MotionUtils.getStandardInterpolator()).withEndAction(UiActionTask(3, activity)).start()
        getOrCreateOverlay(activity).visibility = View.VISIBLE
        activity.loadingState.progressBar?.apply { animate().cancel(); alpha = 0f; visibility = View.VISIBLE }
        fadeOutOverlay(activity)
      }
      activity.showEditorLoading(Strings.get("Открываю редактор…"))
      // The editor page is loaded only on the first open; editorLoaded stays set, so later opens
      // only ask the page for a new graph.
      if (!activity.editorLoaded) {
        activity.webView.loadUrl("https://appassets.androidplatform.net/assets/editor/index.html?lang=" + (if (Strings.isEnglish) "en" else "ru") + "&legal=" + Strings.legal(Strings.locale()) + "&build=prod")
        activity.editorLoaded = true
        return
      }
      activity.webView.evaluateJavascript("window.QualaZaEditor && QualaZaEditor.newGraph()", null)
    }

    /**
     * Posts an openLocal attempt with the same '1', '0' or empty-string answers and 200/300 ms
     * delays as openDraft; bundle adds a second true argument.
     */
    @JvmStatic
    fun openLocalEffect(attempt: Int, generation: Int, activity: MainActivity, id: String, bundle: Boolean) {
      val js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.openLocal){return QualaZaEditor.openLocal(" + toQuotedString(id) + (if (bundle) ",true" else "") + ") ? '1' : '0'; } return ''; })()"
      activity.webView.postDelayed(app.ui.CameraStartTask(generation, activity, js, attempt, id, bundle), if (attempt == 0) 200L else 300L)
    }

    // flags: 4 keeps entry off, 8 turns bundle off, 0x10 opens from home, 0x40 drops the origin
    @JvmStatic
    fun openEffect(
      activity: MainActivity,
      id: String,
      name: String,
      bundle: Boolean,
      authorId: String,
      lead: Origin?,
      flags: Int,
    ) {
      // Opens a library effect only when classifyPreset says it is the user's; otherwise it shows
      // one of three messages and returns. Example: an id classed neither mine nor others, with no
      // cached list while online, gives the still-loading message; the same case offline asks for
      // a network.
      val entry = (flags and 4) == 0
      val isBundle = if ((flags and 8) != 0) false else bundle
      val from = if ((flags and 0x10) != 0) LaunchTarget.HOME else LaunchTarget.CAMERA
      val shelf = if ((flags and 0x40) != 0) null else lead
      val owners = PresetRepository.classifyPreset(id, authorId)
      if (owners != OwnerKind.MINE) {
        var known = PresetRepository.knownPresetIds
        if (known == null) {
          val raw = PresetRepository.readCacheFile("list.json")
          if (raw != null) {
            // JSON не распарсится — считаем, что список не кэширован (ответ сбоя тоже не кэш, null).
            known = try { FeedJson.parseIds(raw) as HashSet<String> } catch (_: Exception) { null }
            // A parsed list is stored on EffectPacks so later calls skip reading the file.
            if (known != null) PresetRepository.knownPresetIds = known
          }
        }
        val cached = known != null
        val online = try {
          val cm = activity.getSystemService(ConnectivityManager::class.java)
          val caps = if (cm != null) cm.getNetworkCapabilities(cm.activeNetwork) else null
          caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (_: Exception) { true }
        val state = when {
          owners == OwnerKind.OTHERS -> LoadState.FOREIGN
          !cached && online -> LoadState.LOADING
          else -> LoadState.NEEDS_NETWORK
        }
        ViewHelper.showToast(
            activity,
            when (state) {
                LoadState.FOREIGN -> Strings.get("Не удалось открыть эффект: он чужой")
                LoadState.LOADING -> Strings.get("Список эффектов ещё грузится, попробуйте через секунду")
                LoadState.NEEDS_NETWORK -> Strings.get("Чтобы проверить, что эффект ваш, нужна сеть")
            },
            null, null, null, null, false, null, 122,
        )
        return
      }
      // openEditor runs before the pending fields below are set, since it clears them.
      openEditor(activity, from, EditTool.PENCIL, shelf)
      val kept = activity.activeOrigin
      // A kept pack origin without an effect gets this id filled in, so restoreEditorState also
      // checks that the effect still belongs to the pack.
      activity.activeOrigin = if (kept != null) (if (kept.effect == null) Origin(kept.id, kept.scrollY, kept.kind, id, kept.pack, kept.item, kept.author, kept.below, kept.holds) else kept) else null
      activity.editorShown = true
      activity.editorState.dirty = true
      activity.showEditorLoading(CameraScreen.openingLabel(name))
      activity.pendingName = name
      activity.tagsById[name] = id
      editLibraryEffect(0, activity.pageGeneration, activity, id, name, entry, isBundle)
    }

    /**
     * Opens the editor from home for a new local effect, remembers the draft id and starts
     * openLocalEffect at attempt 0; the named loading text is shown only for a non-blank name.
     */
    @JvmStatic
    fun createEffect(activity: MainActivity, id: String, name: String, bundle: Boolean) {
      openEditor(activity, LaunchTarget.HOME, EditTool.CREATE, null)
      activity.pendingDraftId = id
      activity.editorShown = true
      if (!name.isBlank()) activity.showEditorLoading(CameraScreen.openingLabel(name))
      openLocalEffect(0, activity.pageGeneration, activity, id, bundle)
    }

    /**
     * Posts an editLibraryEffect attempt. Unlike the other open scripts, it answers '1' when the
     * function exists and '0' when not, with no third value. Arguments: entry=false with
     * bundle=false passes only id and name; entry=true with bundle=false adds one true;
     * bundle=true adds two.
     */
    @JvmStatic
    fun editLibraryEffect(attempt: Int, generation: Int, activity: MainActivity, id: String, name: String, entry: Boolean, bundle: Boolean) {
      val parts = buildString {
        append("(function(){ if(window.QualaZaEditor && QualaZaEditor.editLibraryEffect){")
        append("QualaZaEditor.editLibraryEffect(")
        append(toQuotedString(id)).append(',').append(toQuotedString(name))
        if (entry || bundle) append(",true")
        if (bundle) append(",true")
        append("); return '1'; } return '0'; })()")
      }
      activity.webView.postDelayed(JsEvalTask(activity, generation, parts, attempt, id, name, entry, bundle), if (attempt == 0) 200L else 300L)
    }

    /**
     * Parses the page's card JSON. All six numbers are required, since getDouble throws on a
     * missing or non-numeric field and that is caught; none may be NaN or infinite, and card and
     * viewport sizes must be positive. The position may be zero or negative.
     */
    @JvmStatic
    fun parseCard(json: String): CssCard? {
      try {
        val o = JSONObject(json)
        val x = o.getDouble("x")
        val y = o.getDouble("y")
        val w = o.getDouble("w")
        val h = o.getDouble("h")
        val vw = o.getDouble("vw")
        val vh = o.getDouble("vh")
        val card = CssCard(x, y, w, h, vw, vh)
        // Rejects NaN and infinite values
        for (value in listOf(x, y, w, h, vw, vh)) {
          if (!(Math.abs(value) <= Double.MAX_VALUE)) return null
        }
        if (card.cardWidth > 0.0 && card.cardHeight > 0.0 && card.viewportWidth > 0.0 && card.viewportHeight > 0.0) return card
      } catch (_: Exception) {}
      return null
    }

    /**
     * Accepts only op adopt or decline with a non-empty account. scope becomes all only when it is
     * exactly all and new otherwise, so a missing scope reads as new. Blank or invalid JSON gives
     * null.
     */
    @JvmStatic
    fun parseGuestDecision(json: String?): GuestCommand? {
      if (json != null && !json.isBlank()) {
        try {
          val o = JSONObject(json)
          val op = o.optString("op", "")
          val account = o.optString("account", "")
          val scope = o.optString("scope", "")
          if (op == "adopt" || op == "decline") {
            if (account.length != 0) {
              return GuestCommand(op, account, if (scope != "all") "new" else "all")
            }
          }
        } catch (_: Exception) {}
      }
      return null
    }

    /**
     * Uses window coordinates so that boxes of different views, here the WebView and the GL view,
     * share one origin.
     */
    @JvmStatic
    fun measureView(view: View): PixelBox {
      val location = IntArray(2)
      view.getLocationInWindow(location)
      return PixelBox(location[0], location[1], view.width, view.height)
    }

    /**
     * Ignored until openEditor sets editorReady. Stores the card and computes two frames for the
     * renderer, the card and the WebView, both in GL fractions. On the first change after a sync,
     * it records the draft source and refreshes.
     */
    @JvmStatic
    fun onCardChanged(activity: MainActivity, card: CssCard?) {
      if (!activity.editorReady) return
      activity.cssCard = card
      val renderer = activity.renderer
      var cardFrame: ShareRect? = null
      if (card != null) {
        val web = measureView(activity.webView)
        val gl = measureView(activity.glView)
        if (web.width > 0 && web.height > 0 && gl.width > 0 && gl.height > 0 && fitCardToView(card, web, gl) != null) {
          val sx = web.width.toDouble() / card.viewportWidth
          val sy = web.height.toDouble() / card.viewportHeight
          val leftPx = card.cardX * sx + web.originX - gl.originX
          val topPx = card.cardY * sy + web.originY - gl.originY
          val glWidth = gl.width.toDouble()
          val glHeight = gl.height.toDouble()
          cardFrame = ShareRect((leftPx / glWidth).toFloat(), (topPx / glHeight).toFloat(), (card.cardWidth * sx / glWidth).toFloat(),
              (card.cardHeight * sy / glHeight).toFloat())
        }
      }
      // cacheB is set only when fitCardToView finds a visible area, but it keeps the unclamped
      // rectangle, so a card partly off the GL view gives values below 0 or above 1.
      renderer.cacheB = cardFrame
      val renderer2 = activity.renderer
      val web = measureView(activity.webView)
      val gl = measureView(activity.glView)
      // cacheC is the WebView's own box as fractions of the GL view; equal views at the same spot
      // give 0, 0, 1, 1.
      renderer2.cacheC = if (web.width > 0 && web.height > 0 && gl.width > 0 && gl.height > 0) {
        val glWidth = gl.width.toDouble()
        val glHeight = gl.height.toDouble()
        ShareRect(((web.originX - gl.originX) / glWidth).toFloat(), ((web.originY - gl.originY) / glHeight).toFloat(),
            (web.width / glWidth).toFloat(), (web.height / glHeight).toFloat())
      } else null
      val tracker = activity.programBinary
      // Once a source is recorded, further card changes stop here until syncDraftState consumes
      // it.
      if (tracker.current != null) return
      val source = currentDraftSource(activity)
      if (tracker.current == null) {
        tracker.current = source
        tracker.changes++
      }
      // clearReason makes the next syncDraftState flush pending saves.
      activity.renderer.clearReason = true
      ScreenRotation.applyOrientation(activity)
      activity.refreshPreview(false)
      flushPendingSave(activity)
    }

    /**
     * Returns the largest centred rectangle with the target's aspect inside width×height, as x, y,
     * w, h; products use Long so large sizes cannot overflow Int. Example: 3000×4000 for 400×300
     * compares 900,000 with 1,600,000, keeps the full width and gives 0, 875, 3000, 2250. Any
     * non-positive input returns the whole source with negatives raised to 0.
     */
    @JvmStatic
    fun fitRectInside(width: Int, height: Int, targetW: Int, targetH: Int): IntArray {
      if (width > 0 && height > 0 && targetW > 0 && targetH > 0) {
        val th = targetH.toLong()
        val scaledW = width * th
        val tw = targetW.toLong()
        val scaledH = height * tw
        if (scaledW > scaledH) {
          val w = (scaledH / th).toInt().coerceIn(1, width)
          return intArrayOf((width - w) / 2, 0, w, height)
        }
        val h = (scaledW / tw).toInt().coerceIn(1, height)
        return intArrayOf(0, (height - h) / 2, width, h)
      }
      return intArrayOf(0, 0, Math.max(width, 0), Math.max(height, 0))
    }

    /**
     * Scales down to the given width with the aspect kept and the height at least 1, never up;
     * 4000×3000 at 1000 gives 1000×750. It compresses at quality 80. Only the scaled copy is
     * recycled, so the caller keeps bmp; max(1, width) guards against a zero-width bitmap.
     */
    @JvmStatic
    fun scaleToJpeg(bmp: Bitmap, width: Int): ByteArray? {
      var height = (bmp.height.toLong() * width / Math.max(1, bmp.width)).toInt()
      if (height < 1) height = 1
      val bitmap = if (bmp.width > width) Bitmap.createScaledBitmap(bmp, width, height, true) else bmp
      try {
        val stream = ByteArrayOutputStream()
        return if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) stream.toByteArray() else null
      } finally {
        if (bitmap !== bmp) bitmap.recycle()
      }
    }

    /**
     * Saves the renderer only when saving is enabled and it is either dirty or has a non-zero
     * pendingSaves count.
     */
    @JvmStatic
    fun flushPendingSave(activity: MainActivity) {
      if (activity.renderer.saveEnabled && (activity.renderer.saveDirty || activity.renderer.pendingSaves != 0)) {
        activity.renderer.save()
      }
    }

    /**
     * Posts ShareUriTask with the URI and text to the UI thread, so callers on any thread end up
     * running it there.
     */
    @JvmStatic
    fun setImageOnUi(uri: Uri?, activity: MainActivity, text: String?) {
      activity.runOnUiThread(ShareUriTask(activity, uri, text, 0))
    }

    /**
     * Accepts only https URLs with no user info, the host openEditor loads, the default or 443
     * port, and a path under /assets/editor/. normalize() resolves dot segments first, so a path
     * climbing out of that folder is judged after resolution. Blank or unparsable input gives
     * false.
     */
    @JvmStatic
    fun isEditorUrl(url: String?): Boolean {
      if (url != null && !url.isBlank()) {
        val uri = try {
          URI(url.trim()).normalize()
        } catch (_: Exception) {
          return false
        }
        if ("https".equals(uri.scheme, ignoreCase = true) && uri.userInfo == null &&
            "appassets.androidplatform.net".equals(uri.host, ignoreCase = true) &&
            (uri.port == -1 || uri.port == 443)) {
          val path = uri.path
          if (path != null && path.startsWith("/assets/editor/")) return true
        }
      }
      return false
    }

    /**
     * Builds a string that changes whenever the output or any node's id, parameters, strings,
     * cameras, file id, revision, checksum or multipliers change. Keys are sorted so map order
     * cannot change the result, and a null value appends the text null.
     */
    @JvmStatic
    fun definitionKey(def: EffectGraph): String {
      val builder = StringBuilder(AppUtils.buildKey(def))
      builder.append("|out=")
      builder.append(def.output)
      for (node in def.nodes as List<NodeSpec>) {
        builder.append('|')
        val multipliers = node.bindings as Map<String, Binding?>
        val strings = node.texts as Map<String, String?>
        val params = node.params as Map<String, Float?>
        builder.append(node.id)
        // Float values are written as raw bits so the key is exact
        for (key in params.keys.sorted()) {
          builder.append(';')
          builder.append(key)
          builder.append('=')
          builder.append(params[key]?.toRawBits())
        }
        for (key in strings.keys.sorted()) {
          builder.append(';')
          builder.append(key)
          builder.append("=\"")
          builder.append(strings[key])
          builder.append('"')
        }
        builder.append(";cam=")
        builder.append(node.camParams.joinToString(","))
        val file = node.file
        if (file != null) {
          builder.append(";file=")
          builder.append(file.name)
          builder.append(':')
          builder.append(file.size)
          builder.append(':')
          builder.append(file.sha)
        }
        for (key in multipliers.keys.sorted()) {
          builder.append(";mul.")
          builder.append(key)
          builder.append('=')
          builder.append(multipliers[key]?.mul?.toRawBits())
        }
      }
      return builder.toString()
    }
  }
}
