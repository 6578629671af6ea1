/*
 * Implements several callbacks over one untyped host, each method casting host to the type it
 * needs: gestures and start() drive MainActivity's slide and tab state, the credential callbacks
 * turn sign-in results into one action for a ReplyHandler2, get() builds a TabHost, and
 * markCreated() advances an atomic state. A host of the wrong type makes a method throw
 * ClassCastException.
 */
package app.main

import android.content.Context
import android.util.Log

import app.atomic.Atomics
import app.auth.TokenStore
import app.camera2.ConcurrentSequencer
import app.camera2.ScrollAnimator
import app.common.FunctionAdapter
import app.concurrent.AtomicHolder
import app.device.DeviceUtils
import app.dispatch.ErrorCallback
import app.overlay.EditorTabs
import app.settings.AppSettings
import app.tabs.TabHost
import app.text.StringUtils
import app.ui2.ViewHelper
import app.ui3.Failed
import app.ui3.GalleryPager
import app.ui3.NodeClickListener
import app.ui3.ReplyHandler2
import app.ui3.Token
import com.qualaza.app.MainActivity
import credentials.CanceledRequest
import credentials.CredentialTypeException
import credentials.InterruptedRequest
import credentials.NoCredentialsRequest
import credentials.UnsupportedRequest
import credentials.result.CredentialResultListener
import credentials.result.GoogleIdCredential
import credentials.result.Job
import di.InstanceProvider
import di.ValueProvider

class GoogleSignInHandler(val host: Any) : ZoomPanListener, ValueProvider,
    CredentialResultListener {

    // Index 6 holds an access-ordered map, any other index a token store.
    constructor(index: Int) : this(if (index == 6) LinkedHashMap<Any?, Any?>(0, 0.75f, true) else TokenStore())

    /**
     * Starts the atomic state at ScrollAnimator.PENDING, the value markCreated() later replaces.
     */
    constructor(concurrentSequencer: ConcurrentSequencer) : this(Atomics.atomicOf(ScrollAnimator.PENDING))


    override fun onPan(velocityX: Float, velocityY: Float) {
        val activity = host as MainActivity
        if (DeviceUtils.getDeviceType(activity).isPhone) {
            // On phones only a swipe passing the threshold, measured against the overlay height
            // and 1000 dp in pixels, opens the tab; weaker swipes do nothing.
            if (FunctionAdapter.passesSwipeThreshold(velocityX, velocityY, activity.overlayView.height.toFloat(), ViewHelper.contextDpToPx(activity, 1000f))) {
                FunctionAdapter.showTab(activity, null)
            }
        } else if (FunctionAdapter.isSwipeWithinBounds(activity, velocityX, velocityY)) {
            FunctionAdapter.showTab(activity, null)
        } else {
            // On larger screens a swipe outside the bounds animates the slide back to 0.
            FunctionAdapter.animateSlideValue(activity, 0f, SlideFinishAction(5, activity))
        }
    }
    override fun onZoom(scaleBy: Float) {
        val activity = host as MainActivity
        if (!DeviceUtils.getDeviceType(activity).isPhone) {
            val travel = activity.overlayView.slideTravel
            // Travel is floored at 1 so zero never divides: travel 400 and scale 100 give progress
            // 0.25, travel 0 gives 100.
            FunctionAdapter.applySlideProgress(activity, scaleBy / maxOf(travel, 1f))
        }
    }

    override fun onSignInError(e: Any) {
        val ex = e as CredentialTypeException
        val type = ex.type
        val errorMessage = ex.errorMessage
        Log.w("QualaZa", "google sign-in: " + type + ": " + (errorMessage ?: ""))
        // Cancellation maps to GalleryPager, interrupted, unsupported and no-credentials requests
        // to NodeClickListener, and any other error to a Failed with type and message, a null
        // message becoming empty.
        val action = when (e) {
            is CanceledRequest -> GalleryPager
            is InterruptedRequest, is UnsupportedRequest, is NoCredentialsRequest ->
                NodeClickListener
            else -> Failed(type + ": " + (errorMessage ?: ""))
        }
        val handler = host as ReplyHandler2
        handler.invoke(action)
    }

    // Fails on its first invocation.
    suspend fun awaitPending() {
        throw NullPointerException()
    }

    fun markCreated() {
        val state = this.host as AtomicHolder
        // getAndSet swaps the state atomically, so only one caller sees the previous value;
        // finding CREATING there throws.
        val prev = AtomicHolder.updater.getAndSet(state, ScrollAnimator.CREATED)
        if (prev == ScrollAnimator.CREATING) {
            throw NullPointerException()
        }
    }

    override fun get(): Any {
        // The host must be an InstanceProvider whose value is a Context.
        val appContext = (host as InstanceProvider).value as Context
        return TabHost(
            appContext,
            ErrorCallback(11),
            ErrorCallback(10)
        )
    }

    override fun onResult(result: Any) {
        val job = result as Job
        val handler = host as ReplyHandler2
        val cred = job.credential
        val type = cred.type
        val action = when {
            // Only a GoogleIdCredential with the Google ID token type is parsed; any other
            // credential is logged and reported as Failed with its type.
            cred is GoogleIdCredential &&
                cred.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> try {
                    val token = AppSettings.parseGoogleIdToken(cred.data).token
                    // A blank token counts as failure, so Token is only sent with a non-blank
                    // value; a parse exception logs just its class name.
                    if (StringUtils.isBlank(token)) Failed("empty token") else Token(token)
                } catch (e: Exception) {
                    Log.w("QualaZa", "google sign-in: the credential is not read by this googleid: " +
                        e.javaClass.simpleName)
                    Failed("parse")
                }
            else -> {
                Log.w("QualaZa", "google sign-in: credential of type " + type)
                Failed("credential type " + type)
            }
        }
        handler.invoke(action)
    }

    override fun start() {
        val activity = host as MainActivity
        FunctionAdapter.cancelSlideAnimator(activity)
        // Unless skipDraftRestore is set, the carousel's current draft is selected before its tab
        // is restored.
        if (!activity.skipDraftRestore) {
            activity.selectDraft(activity.carousel.currentDraftId())
            EditorTabs.restoreTab(activity)
        }
        if (!DeviceUtils.getDeviceType(activity).isPhone) {
            FunctionAdapter.prepareSlide(activity)
        }
    }
}
