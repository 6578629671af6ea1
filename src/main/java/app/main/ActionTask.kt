/*
 * Runs one of many small actions chosen by the integer kind, casting target and arg to whatever
 * types that kind expects, so a caller must pair each kind with matching objects or the cast
 * throws ClassCastException. Most kinds forward to a callback, executor, preference store or page
 * stack and return Unit, while kind 13 returns a regex match. Kind 14 is the large case: it starts
 * or re-bases a screen-rotation transition, reading and rewriting the FlipAnimation state held by
 * the activity, building moving items and bitmap particles, and scheduling the animator, gate and
 * dissolve callbacks.
 */
package app.main

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.camera2.CameraHolder
import app.camera2.DispatchLambda
import com.qualaza.app.MainActivity
import app.callback.CallbackRunnable
import app.credential.CredentialResultListener
import app.gallery.ActionJob
import kotlin.jvm.internal.Ref
import app.ui.AuthService
import app.ui.CameraOverlay
import app.pack.PackData
import app.rotation.AnimMode
import app.rotation.AnimatorCallbackAdapter
import app.rotation.AnimatorUpdateHandler
import app.rotation.DissolveRunnable
import app.rotation.Particle
import app.rotation.ParticleDrawable
import app.rotation.FlipAnimation
import app.rotation.ScreenRotation
import app.rotation.Snapshot
import app.rotation.TapState
import app.rotation.TransitionItem
import app.rotation.UprightRotation
import app.ui3.Account
import app.ui3.AccountFormPage
import app.ui3.AuthText
import app.ui3.BaseFormView
import app.ui3.DeleteAccountScreen
import app.ui3.PageStack
import app.ui3.RequestGate
import app.ui3.ProfileView
import app.ui3.ScreenRunnable
import app.ui3.SignInPage
import app.callbacks.Executor2
import java.util.concurrent.Executor

/**
 * A deferred call bundling a receiver, an action code and one argument, usable anywhere a () ->
 * Any? is accepted.
 */
class ActionTask(
    val target: Any?,
    val kind: Int,
    val arg: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The optional lambda in target runs first and the ActionJob second; when target
                // is null only the job runs.
                val nextStep = target as (() -> Any?)?
                val job = arg as ActionJob
                nextStep?.invoke()
                job.run()
            }
            1 -> (target as DispatchLambda).invoke(arg as CameraManager.AvailabilityCallback)
            2 -> (target as CameraManager).unregisterAvailabilityCallback(arg as s.z_2)
            3 -> (target as CameraHolder).cameraManager.unregisterAvailabilityCallback(arg as s.n0_2)
            4 -> (target as CameraManager).unregisterAvailabilityCallback(arg as s.n0_2)
            // The ObjectRef is read when this task runs, not when it is built, so the latest
            // element set before the call is the one passed on.
            5 -> (target as (Any?) -> Any?).invoke((arg as Ref.ObjectRef<*>).element)
            // The listener is wrapped in a CallbackRunnable and handed to the executor, so it is notified
            // on that executor's thread rather than the caller's.
            6 -> (target as Executor).execute(CallbackRunnable(arg as CredentialResultListener, null, 8))
            7 -> {
                // The pending key is removed only while it still equals arg; a different value
                // stored in the meantime is kept. commit writes synchronously.
                if ((target as SharedPreferences).getString("guest.pending", null) == (arg as String)) {
                    target.edit().remove("guest.pending").commit()
                }
            }
            8 -> (target as MainActivity).currentUid = (arg as Account).id
            9 -> {
                val form = target as BaseFormView
                val row = arg as LinearLayout
                // When Google sign-in is not configured, this kind does nothing at all.
                if (RequestGate.authenticated) {
                    form.googleShown = true
                    row.visibility = View.VISIBLE
                    // Cancelling first stops an earlier fade from overwriting the alpha set below.
                    row.animate().cancel()
                    val parentView = row.parent as? View
                    // The row fades in only when it and its parent are on screen; otherwise alpha
                    // is set straight to 1 so the row is never left invisible.
                    if (row.isAttachedToWindow && parentView != null && parentView.isShown) {
                        row.alpha = 0f
                        androidx.activity.m_2.u(row.animate().alpha(1f).setDuration(160))
                    } else {
                        row.alpha = 1f
                    }
                    // ScreenRunnable is posted rather than run, so it executes after the
                    // visibility change has been processed.
                    form.post(ScreenRunnable(form, 0))
                }
            }
            // The order and draft counts are copied from the profile view when the screen is
            // pushed and do not follow later changes.
            10 -> PageStack.push(target as PageStack, DeleteAccountScreen(target, (arg as ProfileView).ordersCount, arg.draftsCount), 14)
            // The email is normalised by AuthText before the account form page receives it.
            11 -> PageStack.push(
                target as PageStack, AccountFormPage(target, AuthText.normalizeText((arg as SignInPage).emailField.value)), 14
            )
            12 -> (target as Executor2).executor().execute(DispatchRunnable(target, 10, arg as q1.k_2))
            13 -> {
                // Searches arg from index 0 and returns the first MatchResult, or null when
                // nothing matches.
                return (target as Regex).find(arg as String, 0)
            }
            14 -> {
                val activity = target as MainActivity
                val host = arg as CameraOverlay
                // The system bars are synced before any geometry is read, so bar visibility below
                // reflects the current state.
                AuthService.updateSystemBars(activity)
                val transition: FlipAnimation = activity.flipAnimation
                // Children of these two roots that were not captured are later animated in place.
                val decorRoots: List<ViewGroup> = listOf(activity.findViewById<ViewGroup>(android.R.id.content)!!, host)
                // One buffer is reused for every getLocationInWindow call, so each read must be
                // used before the next call overwrites it.
                val origin = IntArray(2)
                if (transition.animator != null) {
                    // already animating: re-base the moving views on their current centres
                    val entry = 1.0f - ((UprightRotation.uprightInterpolator as Lazy<*>).value as Interpolator).getInterpolation(transition.progress)
                    for (mv in transition.movingViews as List<TransitionItem>) {
                        val view = mv.view
                        val parentView = view.parent as? View ?: continue
                        parentView.getLocationInWindow(origin)
                        val cx = (origin[0] + view.left) + view.width / 2.0f
                        val cy = (origin[1] + view.top) + view.height / 2.0f
                        // Offsets are rescaled only while more than 5% of the motion remains,
                        // because dividing by a smaller entry would magnify them past 20 times.
                        if (entry > 0.05f) {
                            // The jump of the centre is spread over the remaining motion: old
                            // targetX 100, new centre 90 and entry 0.5 give offsetX a change of
                            // -20.
                            mv.offsetX += (mv.targetX - cx) / entry
                            mv.offsetY += (mv.targetY - cy) / entry
                        }
                        mv.targetX = cx
                        mv.targetY = cy
                    }
                } else {
                    val snapshots = transition.snapshots
                    if (snapshots != null) {
                        val log = transition.log
                        // snapshots older than 3 s are dropped instead of animated
                        if (SystemClock.uptimeMillis() - transition.startTime > 3000L) {
                            log?.skipReason = "stale"
                            transition.releaseSnapshots()
                            return Unit
                        }
                        // animate only once the host has the expected orientation and a new size
                        val expectedW: Int = transition.toRotation
                        val expectedPivot: Float = transition.pivotX
                        val curLandscape = host.width > host.height
                        // An odd toRotation expects landscape, and pivotX greater than pivotY
                        // inverts that; for example toRotation 1 with pivotX 960 and pivotY 540
                        // expects a portrait host.
                        val expectLandscape = (expectedW and 1) == 1
                        val pivotLogical: Float = transition.pivotY
                        val wouldBeLandscape = expectLandscape != (expectedPivot > pivotLogical)
                        // Returning here keeps the snapshots, so a later call after the next
                        // layout can try again.
                        if (curLandscape != wouldBeLandscape ||
                            (host.width == transition.width && host.height == transition.height)
                        ) {
                            log?.skipReason = "laidAt"
                            return Unit
                        }
                        log?.skipReason = null
                        // Clearing the snapshots means a second call goes to neither branch until
                        // new snapshots or an animator exist.
                        transition.snapshots = null

                        val du: Float = host.resources.displayMetrics.density
                        // relicT combines the rotation for fromRotation with the inverse for
                        // toRotation and is read as two rows of three, indices 0 to 2 and 3 to 5,
                        // mapping old window points to new ones.
                        val relicT: FloatArray = ScreenRotation.multiplyMatrices(
                            ScreenRotation.rotationMatrix(transition.pivotX, transition.pivotY, transition.fromRotation),
                            ScreenRotation.inverseRotationMatrix(transition.pivotX, transition.pivotY, transition.toRotation)
                        )
                        // The turn of relicT is taken as atan2 of entries 3 and 0 and rounded to
                        // whole degrees.
                        val svNotationAngle: Float = Math.round(Math.toDegrees(Math.atan2(relicT[3].toDouble(), relicT[0].toDouble())).toFloat()).toFloat()

                        host.getLocationInWindow(origin)
                        val strokeLeftEdge: Float = origin[0].toFloat()
                        val strokeTopEdge: Float = origin[1].toFloat()

                        val moving = ArrayList<TransitionItem>()
                        val queued = ArrayList<Particle>()
                        val capturedIds = HashSet<View>()

                        // forward-map each captured view's centre to the new layout
                        for (s in snapshots as List<Snapshot>) {
                            val sv: View = s.view
                            val rotation: Float = s.rotation
                            val snapH: Float = s.centerY
                            val snapW: Float = s.centerX
                            val bmp: Bitmap? = s.bitmap

                            capturedIds.add(sv)
                            val parent = sv.parent as? View
                            val fx0 = relicT[0] * snapW
                            // fy0 and fy1 are the old centre mapped through relicT into window
                            // coordinates; subtracting the host origin below gives the particle a
                            // host-relative position.
                            val fy0 = relicT[1] * snapH + fx0 + relicT[2]
                            val fx1 = relicT[3] * snapW
                            val fy1 = relicT[4] * snapH + fx1 + relicT[5]
                            // A particle exists only for snapshots that carry a bitmap, and it
                            // keeps the snapshot's size and alpha while adding the rounded turn to
                            // its rotation.
                            val queuedParticle: Particle? = if (bmp != null)
                                Particle(bmp,
                                    fy0 - strokeLeftEdge, fy1 - strokeTopEdge,
                                    s.width, s.height, rotation + svNotationAngle, s.alpha
                                )
                            else null

                            // Views that are detached, hidden or zero-sized are not moved; only
                            // their particle, if any, is drawn.
                            if (parent == null || !sv.isShown || sv.width <= 0 || sv.height <= 0) {
                                if (queuedParticle != null) queued.add(queuedParticle)
                                continue
                            }

                            parent.getLocationInWindow(origin)
                            val targetCenterX: Float = (origin[0] + sv.left) + sv.width / 2.0f
                            val targetCenterY: Float = (origin[1] + sv.top) + sv.height / 2.0f
                            val targetW: Float = sv.width.toFloat()
                            val targetH: Float = sv.height.toFloat()

                            // STAY: the view filled the old host and fills the new one;
                            // MOVE: it kept its size; otherwise FADE
                            val sameSizeAtTarget =
                                ScreenRotation.isWithin(du * 2f, s.width, transition.width.toFloat()) &&
                                ScreenRotation.isWithin(du * 2f, s.height, transition.height.toFloat()) &&
                                ScreenRotation.isWithin(du * 2f, targetW, host.width.toFloat()) &&
                                ScreenRotation.isWithin(du * 2f, targetH, host.height.toFloat())

                            // All size checks use a tolerance of 2 dp, e.g. 6 px at a density of
                            // 3, and STAY is tested before MOVE.
                            val mode: AnimMode = when {
                                sameSizeAtTarget -> AnimMode.STAY
                                ScreenRotation.isWithin(du * 2f, s.width, targetW) &&
                                ScreenRotation.isWithin(du * 2f, s.height, targetH) -> AnimMode.MOVE
                                else -> AnimMode.FADE
                            }
                            when (mode) {
                                AnimMode.STAY -> {
                                    // In STAY the live view carries the motion, so its bitmap is
                                    // recycled and no particle is queued.
                                    bmp?.recycle()
                                    val originCx = sv.translationX + targetCenterX
                                    val originCy = sv.translationY + targetCenterY
                                    val originA: Float = sv.rotation
                                    // projX and projY are the same mapping as fy0 and fy1, not
                                    // made relative to the host.
                                    val projX = relicT[1] * snapH + relicT[0] * snapW + relicT[2]
                                    val projY = relicT[4] * snapH + relicT[3] * snapW + relicT[5]
                                    // unwrap to within ±180° of the view's current rotation so it turns the short way
                                    var projAngle: Float = Math.round(Math.toDegrees(Math.atan2(relicT[3].toDouble(), relicT[0].toDouble())).toFloat()).toFloat() + rotation
                                    // For example, a current rotation of 10 and a projected 280
                                    // differ by 270, so 360 is subtracted to give -80 and the view
                                    // turns 90 degrees the short way.
                                    while (projAngle - originA > 180.0f) projAngle -= 360.0f
                                    while (projAngle - originA < -180.0f) projAngle += 360.0f
                                    val angleDelta: Float = projAngle - sv.rotation
                                    // The offset runs from the view's current centre, translation
                                    // included, to its projected centre, and the starting
                                    // translation, rotation and alpha are kept for restoring.
                                    moving.add(TransitionItem(sv,
                                        projX - originCx, projY - originCy, angleDelta,
                                        sv.translationX, sv.translationY,
                                        sv.rotation, sv.alpha, false,
                                        targetCenterX, targetCenterY
                                    ))
                                }
                                AnimMode.MOVE -> {
                                    // In MOVE the particle and the in-place item both go ahead, so
                                    // the old image and the live view are shown together.
                                    if (queuedParticle != null) queued.add(queuedParticle)
                                    moving.add(TransitionItem(sv, 0f, 0f, 0f,
                                        sv.translationX, sv.translationY, sv.rotation, sv.alpha, true,
                                        targetCenterX, targetCenterY
                                    ))
                                }
                                // FADE recycles the bitmap and adds no item, so this transition
                                // does not animate that view.
                                AnimMode.FADE -> bmp?.recycle()
                            }
                        }

                        // views that were not captured are animated in place from their current layout
                        for (decor in decorRoots) {
                            if (!decor.isShown) continue
                            val dn = decor.childCount
                            for (di in 0 until dn) {
                                val dc: View = decor.getChildAt(di)
                                // Only direct children are scanned; captured, hidden, zero-width
                                // or fully transparent ones are skipped.
                                if (dc in capturedIds || !dc.isShown || dc.width <= 0 || dc.alpha <= 0f) continue
                                dc.getParent().let { anyParent -> anyParent as View }.getLocationInWindow(origin)
                                val sTx: Float = dc.translationX
                                val sTy: Float = dc.translationY
                                val sTr: Float = dc.rotation
                                val sAl: Float = dc.alpha
                                val dtx: Float = (origin[0] + dc.left) + dc.width / 2.0f
                                val dty: Float = (origin[1] + dc.top) + dc.height / 2.0f
                                moving.add(TransitionItem(dc, 0f, 0f, 0f, sTx, sTy, sTr, sAl, true, dtx, dty))
                            }
                        }

                        // The lists are stored before the overlay and the first frame are set up,
                        // because both read them from the transition.
                        transition.movingViews = moving
                        transition.queuedViews = queued
                        transition.host = host
                        // the queued particles are drawn by one drawable in the host's overlay
                        if (queued.isNotEmpty()) {
                            val overlay = ParticleDrawable(transition)
                            // The particle drawable covers the whole host, matching the
                            // host-relative particle positions.
                            overlay.setBounds(0, 0, host.width, host.height)
                            host.getOverlay().add(overlay)
                            transition.overlay = overlay
                        }
                        // Progress is reset to 0 and the frame applied at once, so the views take
                        // their start offsets before any animator update.
                        transition.progress = 0f
                        transition.applyFrame()

                        val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        // The animator runs linearly from 0 to 1 over 240 ms and reports each step
                        // and its lifecycle to the handlers built with code 0 and the log.
                        animator.setDuration(240L)
                        animator.setInterpolator(LinearInterpolator())
                        animator.addUpdateListener(AnimatorUpdateHandler(transition, 0, log))
                        animator.addListener(AnimatorCallbackAdapter(transition, 0, log))
                        // Storing the animator makes the next call take the re-basing branch
                        // instead of building the transition again.
                        transition.animator = animator
                        val shown = if (Build.VERSION.SDK_INT >= 30) activity.window.decorView.rootWindowInsets?.isVisible(android.view.WindowInsets.Type.statusBars()) ?: true
                            else (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                        val gateTap: TapState = transition.gate
                        val gateToken: Long = transition.endTime
                        // The gate count is incremented and tapping disabled; this count is handed
                        // to the frame-commit callback and to DissolveRunnable.
                        val gateCount = gateTap.count + 1
                        gateTap.count = gateCount
                        gateTap.time = gateToken
                        gateTap.enabled = false
                        if (log != null) {
                            // moveState counts items with the in-place flag false (the STAY views)
                            // and fadeState those with it true.
                            log.moveState = moving.count { !it.fadeEnabled }
                            log.fadeState = moving.count { it.fadeEnabled }
                            log.outState = queued.size
                            log.laid = shown
                            log.laidTime = SystemClock.uptimeMillis()
                        }
                        // registerFrameCommitCallback exists only from API 29, so it is used only
                        // there and only while the bars are not shown.
                        if (!shown && Build.VERSION.SDK_INT >= 29) {
                            host.getViewTreeObserver().registerFrameCommitCallback(
                                androidx.activity.l_2(host, transition, gateCount, 3)
                            )
                        }
                        // The dissolve is posted with no delay when the bars are hidden below API
                        // 29, and after 5000 ms in every other case.
                        host.postDelayed(DissolveRunnable(transition, gateCount, 0),
                            if (!shown && Build.VERSION.SDK_INT < 29) 0L else 5000L
                        )
                    }
                }
            }
            15 -> {
                val receiver = target as MainActivity
                // The pack and the flag are stored separately, and either may be null.
                val received: Pair<PackData?, Boolean?> = arg as Pair<PackData?, Boolean?>
                receiver.pendingPack = received.first
                receiver.pendingPackFlag = received.second
            }
            else -> (target as z1.b_2).e().execute(DispatchRunnable(target, 19, arg as q1.k_2))
        }
        // Every kind except 13 returns Unit, including the early returns in kind 14.
        return Unit
    }

}
