/*
 * Drives the slide between a page stack and a camera sheet through state kept on MainActivity, and
 * bundles unrelated static utilities. prepareSlide or beginSlide set the state up,
 * animateSlideValue, runFadeAnimator and the waiter runnables move the slide value,
 * applySlideProgress turns each value into alphas, offsets and noise, and finishClose or
 * resetSlideState put it back. cancelSlideAnimator bumps transitionGeneration before each new animation, and
 * pending actions carry the token read right after that bump. The utilities cover parcel field
 * writing, tag-truncated logging, view and spring animations, codec size fitting, server reply
 * parsing with auth messages, gallery pick diagnostics and font choice.
 */
package app.camera;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Range;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import com.qualaza.app.MainActivity;

import app.actions.ChainedAction;
import app.actions.EditorLauncher;
import app.actions.TokenAction;

import app.animation.ImageSwapListener;
import app.animation.MotionUtils;
import app.animation.ResetViewAction;
import app.animation.SharedElementPreDrawListener;
import app.animation.SpringEndListener;
import app.animation.SwipeMode;

import app.author.AuthorView;
import app.author.CallbackRunnable;

import app.gallery.ItemComparator;
import app.gallery.MultiAnimatorListener;
import app.gallery.NewestFirstComparator;
import app.gallery.Shot;
import app.gallery.ValueCallback2;

import app.items.ItemRef;

import app.loading.ChoiceReporter;
import app.loading.GalleryPicker;
import app.loading.KnownGalleries;
import app.loading.LinkKind;
import app.loading.PickEntry;
import app.loading.PickRecord;
import app.loading.ReadStatus;

import app.main.AnimationEndListener;
import app.main.AnimationFinishListener;
import app.main.AnimationWaiter;
import app.main.DeferredAction;
import app.main.DispatchRunnable;
import app.main.FadeUpdateListener;
import app.main.MainActivityAction;
import app.ui.NoiseFadeRunnable;
import app.main.SlideAnimationListener;
import app.main.NoiseUpdateListener;
import app.main.SlideFinishAction;
import app.main.TextJoin;

import app.media.OverlayView;
import app.media.PackCoverView;

import app.media4.CodecFitResult;
import app.media4.CodecInfo;

import app.overlay.TabStripView;
import app.overlay.TabStripView2;
import app.overlay.TabsKt;
import app.overlay.ViewProbe;

import app.pack.ExitAnimation;
import app.pack.PackEditorView;
import app.pack.Page;
import app.pack.PageStack;
import app.pack.Origin;

import flow.control.Author;

import app.rotation.ValueFactory;
import app.screen.LayoutInfo;
import app.screen.ScreenState;

import app.ui.CameraOverlay;
import app.ui.CameraStateError;
import app.ui.FloatRect;
import app.ui.HomeView;
import app.ui.ListTab;
import app.ui.PackUtils;
import app.ui.WordBox;

import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthStep2;
import app.ui3.AuthText;
import app.ui3.EmptyResult;
import app.ui3.JsonResult;

import app.util.Texts;
import app.ui.LayoutUtils;
import app.ui2.ViewHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Abstract base whose instance side creates typefaces from a stream, a resource or a font list and
 * looks up views; every other member is static and needs no instance.
 */
public abstract class AppHelper {
    /**
     * Lowest level that is always logged. With 3, isLoggable passes debug (3), info (4), warn (5)
     * and error (6) without asking Log.isLoggable; only a lower level such as verbose (2) falls
     * through to the per-tag system setting.
     */
    public static int logLevel = 3;
    public static boolean reflectionTried;
    public static Method reflectedMethod;
    /**
     * Cleared by captureIntentState and read by handleFileResult into the ChoiceReporter it
     * starts.
     */
    public static boolean launchFlag;
    /**
     * Set to null by captureIntentState; finishPick consumes it once, so a second finishPick for
     * the same launch logs nothing.
     */
    public static PickRecord pendingLaunch;

    public AppHelper() {
        new ConcurrentHashMap<>();
    }

    public AppHelper(int ignored) {
    }

    /**
     * Scans every use case, skipping nulls, and stops at the first one isVideoCapture accepts; an
     * empty list gives false.
     */
    public static final boolean hasVideoCapture(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            c0.r1_2 useCase = (c0.r1_2) it.next();
            if (useCase != null && isVideoCapture(useCase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * f is the distance travelled, f2 the velocity, f3 the full height and f4 the velocity
     * threshold. A strong backward fling (f2 below -f4) always fails; otherwise a quarter of the
     * height is enough, or an eighth when the forward velocity also beats f4. Example with f3 =
     * 2000 and f4 = 1000: distance 600 passes (600 > 500); distance 300 passes only with velocity
     * above 1000 (300 > 250); distance 600 at velocity -1200 fails.
     */
    public static final boolean passesSwipeThreshold(float f, float f2, float f3, float f4) {
        return f2 >= (-f4) && (f > 0.25f * f3 || (f2 > f4 && f > f3 * 0.125f));
    }

    /**
     * Lookup and insertion happen under the lock on the shared map v.p0_2.c, so two threads asking
     * for the same key get the same instance. The first call for a key fixes its type; a later
     * call with that key but a type that is not equal throws IllegalStateException instead of
     * returning the mismatched instance.
     */
    public static v.p0_2 getCachedInstance(String key, kotlin.jvm.internal.ClassReference type) {
        HashMap cache = v.p0_2.c;
        v.p0_2 instance;
        synchronized (cache) {
            Object cached = cache.get(key);
            if (cached == null) {
                cached = new v.p0_2(key, type);
                cache.put(key, cached);
            }
            instance = (v.p0_2) cached;
            if (!instance.b.equals(type)) {
                throw new IllegalStateException("Check failed.");
            }
        }
        return instance;
    }

    /**
     * Ceiling of i / 4 with a floor of one: 0 gives 1, 4 gives 1, 5 gives 2, 9 gives 3. Negative
     * input also gives 1, because integer division truncates toward zero.
     */
    public static int blocksOf4(int i) {
        return Math.max(1, (i + 3) / 4);
    }

    /**
     * Wraps the throwable in a6.g_2; throwOnFailure later rethrows the value kept in its field d.
     */
    public static final a6.g_2 failureOf(Throwable exception) {
        return new a6.g_2(exception);
    }

    /**
     * Sets the distance from the top of the view to the first baseline to i pixels. From API 28
     * the work goes to c1.g_2.p. Before that, top (with font padding) or ascent (without) is
     * negative, measured up from the baseline, so the top padding becomes i plus that value:
     * ascent -40 and i = 56 give padding 16. When i is not larger than the metric's size nothing
     * changes. Negative i throws.
     */
    public static void setFirstBaselinePadding(TextView textView, int i) {
        int fontMetricsInt;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        if (Build.VERSION.SDK_INT >= 28) {
            c1.g_2.p(textView, i);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt2 = textView.getPaint().getFontMetricsInt();
        if (textView.getIncludeFontPadding()) {
            fontMetricsInt = fontMetricsInt2.top;
        } else {
            fontMetricsInt = fontMetricsInt2.ascent;
        }
        if (i > Math.abs(fontMetricsInt)) {
            textView.setPadding(textView.getPaddingLeft(), i + fontMetricsInt, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Maps a credential error type string to an exception. Each of the 29 known type strings
     * selects s1.a_2 with its own code, 0 through 28, built by AppUtils.wrapCreateException with
     * the message str2 and a shared prototype. Any other type throws u1.a_2 inside the try, and the catch turns that, or a
     * u1.a_2 raised while building, into CustomCredentialException carrying the original type and message, so u1.a_2
     * never leaves this method.
     */
    public static credentials.CredentialTypeException mapCredentialError(String str, String str2) {
        Exception exception;
        try {
            t1.b_2 parser = new t1.b_2(new s1.a_2(26), null);
            if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(0), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(1), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(2), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(3), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(4), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(5), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(6), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(7), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(8), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(9), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(10), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(11), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(12), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(13), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(14), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(15), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(16), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(17), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(18), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(19), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(20), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(21), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(22), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(23), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(24), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(25), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(26), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(27), str2, parser);
            } else if (str.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR")) {
                exception = app.util.AppUtils.wrapCreateException(new s1.a_2(28), str2, parser);
            } else {
                // Not seen by callers: the catch below turns it into the generic CustomCredentialException result.
                throw new u1.a_2();
            }
            return (credentials.CredentialTypeException) exception;
        } catch (u1.a_2 unknownType) {
            return new credentials.CustomCredentialException(str, str2);
        }
    }

    /**
     * Mirror of setFirstBaselinePadding for the last line, with no API 28 shortcut. bottom or
     * descent is positive, so the bottom padding becomes i minus it: descent 10 and i = 24 give
     * 14. Values of i not above the metric change nothing; negative i throws.
     */
    public static void setLastBaselinePadding(TextView textView, int i) {
        int fontMetricsInt;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        Paint.FontMetricsInt fontMetricsInt2 = textView.getPaint().getFontMetricsInt();
        if (textView.getIncludeFontPadding()) {
            fontMetricsInt = fontMetricsInt2.bottom;
        } else {
            fontMetricsInt = fontMetricsInt2.descent;
        }
        if (i > Math.abs(fontMetricsInt)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - fontMetricsInt);
        }
    }

    /**
     * Collections.singleton gives an immutable set; adding to the result throws
     * UnsupportedOperationException.
     */
    public static Set singletonSet(Object obj) {
        Set setSingleton = Collections.singleton(obj);
        return setSingleton;
    }

    /**
     * Applies one slide value f to every view involved. Label targets are built on the first call;
     * later calls rebuild them with the old map so earlier snapshots are reused, and a null
     * rebuild (strip mid-layout) keeps the old map. The return page moves down by returnTravel
     * times f and its children take alpha 1 - f, except those tagged packReturn.solid. At f = 1
     * the camera overlay is opaque and the backdrop hidden; at 0 the reverse.
     */
    public static final void applySlideProgress(MainActivity mainActivity, float f) {
        if (mainActivity.getHome().getSlideTargets$app_siteRelease() == null) {
            mainActivity.getHome().setSlideTargets$app_siteRelease(buildSlideTargets(mainActivity, null));
        } else {
            Map<ListTab, CameraStateError> slideTargets = mainActivity.getHome().getSlideTargets$app_siteRelease();
            if (slideTargets != null) {
                HomeView home = mainActivity.getHome();
                // Passing the existing map makes buildSlideTargets reuse each tab's stored
                // snapshot bitmap instead of drawing a new one, and skips resetting the hand
                // share.
                HashMap refreshed = buildSlideTargets(mainActivity, slideTargets);
                if (refreshed != null) {
                    home.slideTargetMap = refreshed;
                    View slideLayer = home.slideLayer;
                    if (slideLayer != null) {
                        slideLayer.invalidate();
                    }
                }
            }
        }
        mainActivity.getHome().setSlide$app_siteRelease(f);
        // Tab labels follow the home's tabs-travelling flag on every frame; setTabLabelsHidden
        // ignores calls that do not change the state, so this costs little per frame.
        setTabLabelsHidden(mainActivity, mainActivity.getHome().getTabsTravelling$app_siteRelease());
        Page page = mainActivity.returnPage;
        if (page != null) {
            page.setTranslationY(mainActivity.returnTravel * f);
            int childCount2 = page.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                View childAt = page.getChildAt(i);
                if (!kotlin.jvm.internal.Intrinsics.areEqual(childAt.getTag(), "packReturn.solid")) {
                    childAt.setAlpha(1.0f - f);
                }
            }
        }
        mainActivity.getCameraOverlay().setAlpha(f);
        mainActivity.getBackdrop().setAlpha(1.0f - coerceInFloat(f, 0.0f, 1.0f));
        // Whether the preview has shown new content since the slide began: in reverse, the home's
        // noise frame count against the count saved by beginSlide or dismissSheet; forward,
        // hasSlideMoved against the counters saved by prepareSlide.
        boolean zHasSlideMoved = mainActivity.reverseSlide ? mainActivity.getHome().getNoiseFrames$app_siteRelease() > mainActivity.noiseFramesAtStart : hasSlideMoved(mainActivity);
        // noiseStart below zero means not yet recorded; it is set once, to the first slide value
        // seen after movement, and stays until something sets it back to -1. Worked example of the
        // noise level below: forward with noiseStart 0.3 and f 0.65 gives 1 - 0.35 / 0.7 = 0.5;
        // reverse with noiseStart 0.8 and f 0.4 gives 1 - 0.4 / 0.8 = 0.5. The 0.1 floor stops a
        // division by zero when noiseStart is 1 forward or 0 in reverse. Before recording the
        // level stays 1 forward, 0 in reverse.
        if (mainActivity.noiseStart < 0.0f && zHasSlideMoved) {
            mainActivity.noiseStart = f;
        }
        // Noise fades in proportion to the slide once the preview has produced new frames.
        mainActivity.getHome().setNoiseShown$app_siteRelease(mainActivity.noiseStart < 0.0f ? mainActivity.reverseSlide ? 0.0f : 1.0f : 1.0f - (mainActivity.reverseSlide ? f / Math.max(0.1f, mainActivity.noiseStart) : (f - mainActivity.noiseStart) / Math.max(0.1f, 1.0f - mainActivity.noiseStart)));
        ScreenState.refresh(mainActivity);
    }

    /**
     * From API 26 the platform tooltip is used. Below it the fallback goes through i.r1_2: a
     * pending one for this view is cleared with b(null) first; then empty or null text, as judged
     * by TextUtils.isEmpty, calls a() on an active one for this view and removes the long-click
     * and hover listeners, while any other text builds a new i.r1_2 for the view and text.
     */
    public static void setTooltipText(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(text);
            return;
        }
        i.r1_2 pending = i.r1_2.X;
        if (pending != null && pending.O == view) {
            i.r1_2.b(null);
        }
        if (TextUtils.isEmpty(text)) {
            i.r1_2 active = i.r1_2.Y;
            if (active != null && active.O == view) {
                active.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new i.r1_2(view, text);
    }

    /**
     * Slides the sheet down to its own height with a duration scaled by the distance still to go.
     * Example: height 800 at translation 200 leaves 600, so computeSlideDuration gives 0.75 of the
     * base, but never under 100 ms; a sheet already past its height counts as 0 left and gets the
     * 100 ms minimum. Cancelling first keeps an earlier end action from running, and the update
     * listener is cleared because the view's animator keeps one from a previous animation.
     */
    public static final void slideOutDown(View sheet, Function0 then) {
        float height = sheet.getHeight();
        float remaining = height - sheet.getTranslationY();
        long duration = computeSlideDuration(remaining < 0.0F ? 0.0F : remaining, height);
        sheet.animate().cancel();
        sheet.animate().translationY(height).setDuration(duration).setInterpolator(MotionUtils.exit()).setUpdateListener(null)
                .withEndAction(new SlideEndAction(sheet, then, 0)).start();
    }

    /**
     * Returns from a page to the camera home, choosing how by state. While the sheet is already
     * closing it only animates the slide to 1. Otherwise the exit starts as CLOSE and is upgraded
     * only when the page is the stack's top, the stack holds just it or has a top state, no panel,
     * dialog or menu is visible, and the page has state: split or full-height layouts get
     * DISSOLVE_KEEPING_ORIGIN, others SLIDE_DOWN once the home is laid out.
     */
    public static final void showTab(MainActivity mainActivity, Page page) {
        if (mainActivity.sheetClosing) {
            animateSlideValue(mainActivity, 1.0f, new SlideFinishAction(0, mainActivity));
            return;
        }
        boolean fade = ScreenState.layoutOf(mainActivity).prefersFade();
        if (page != null) {
            LayoutInfo layout = ScreenState.layoutOf(mainActivity);
            boolean split = layout.fullHeight || layout.split;
            boolean isTop = mainActivity.getPackPages().topPage() == page;
            int count = mainActivity.getPackPages().getCount();
            boolean panelOpen = mainActivity.getCameraPanel().isOpen();
            boolean dialogShown = mainActivity.getDialogLayer().getVisibility() == 0;
            boolean menuShown = mainActivity.getMenuLayer().getVisibility() == 0;
            boolean hasTopState = mainActivity.getPackPages().currentOrigin() != null;
            boolean returnable = isTop && (count == 1 || count > 1 && hasTopState) && !panelOpen && !dialogShown && !menuShown;
            boolean laidOut = mainActivity.getHome().isLaidOut();
            boolean hasState = page.createMenu() != null;
            ExitAnimation exit = ExitAnimation.CLOSE;
            ExitAnimation slideDown = ExitAnimation.SLIDE_DOWN;
            ExitAnimation dissolve = ExitAnimation.DISSOLVE_KEEPING_ORIGIN;
            if (returnable && hasState) {
                if (split) {
                    exit = dissolve;
                } else if (laidOut) {
                    exit = slideDown;
                }
            }
            // The slide-down path keeps the page on screen: it saves the state to return to, shows
            // the home bare with full noise, lays it out, prepares the slide and sets returnTravel
            // to the travel plus the top inset, so applySlideProgress moves the page by exactly
            // that much. The rest runs from DeferredAction after the next pre-draw or the 100 ms
            // fallback, with the noise frame count and the token read after cancelSlideAnimator.
            if (exit == slideDown) {
                cancelSlideAnimator(mainActivity);
                int token = mainActivity.transitionGeneration;
                mainActivity.returnState = mainActivity.getPackPages().topPage() == page ? mainActivity.getPackPages().currentOrigin() : page.createMenu();
                mainActivity.returnArmed = false;
                mainActivity.getHome().setBare$app_siteRelease(true);
                mainActivity.getHome().setNoiseShown$app_siteRelease(1.0f);
                mainActivity.getHome().setVisibility(0);
                ensureHomeLaidOut(mainActivity);
                mainActivity.returnPage = page;
                prepareSlide(mainActivity);
                float topInset = mainActivity.getHome().topInset();
                mainActivity.returnTravel = mainActivity.getHome().getSlideTravel$app_siteRelease() + topInset;
                long noiseFrames = mainActivity.getHome().getNoiseFrames$app_siteRelease();
                runOnNextPreDraw(mainActivity.getHome(), new DeferredAction(mainActivity, noiseFrames, token, page));
                return;
            }
            // A dissolve always fades, even when the layout does not prefer fading.
            if (exit == dissolve) {
                fade = true;
            }
            // Only a dissolve keeps a state, the stack's top state when this page is on top and
            // the page's own otherwise; CLOSE stores null. The stack is cleared before returnState
            // is set.
            Origin keptState = exit == dissolve ? mainActivity.getPackPages().topPage() == page ? mainActivity.getPackPages().currentOrigin() : page.createMenu() : null;
            mainActivity.getPackPages().clearPages();
            mainActivity.returnState = keptState;
        }
        // With a visible, laid-out home, the fade path freezes it and hands the work to
        // AnimationWaiter with the current uptime as its start, and the other path animates the
        // slide to 1. A hidden or not yet laid-out home skips animation and reports the return at
        // once.
        if (mainActivity.getHome().getVisibility() == 0 && mainActivity.getHome().isLaidOut()) {
            if (fade) {
                cancelSlideAnimator(mainActivity);
                int token = mainActivity.transitionGeneration;
                prepareSlide(mainActivity);
                mainActivity.getHome().setFrozen(true);
                MainActivityAction mainActivityAction = new MainActivityAction(22, mainActivity);
                TokenAction tokenAction = new TokenAction(mainActivity, token, 4);
                long uptimeMillis = SystemClock.uptimeMillis();
                new AnimationWaiter(token, mainActivity, mainActivityAction, uptimeMillis, tokenAction).run();
                return;
            }
            prepareSlide(mainActivity);
            animateSlideValue(mainActivity, 1.0f, new SlideFinishAction(1, mainActivity));
            return;
        }
        mainActivity.onPageReturned(false);
    }

    /**
     * Every new slide animation starts here. Incrementing transitionGeneration first means any action built
     * with an earlier token now holds a value different from the current one; cancel() then stops
     * the old animator, which calls its listeners' cancel and end callbacks, before the field is
     * cleared.
     */
    public static final void cancelSlideAnimator(MainActivity mainActivity) {
        mainActivity.transitionGeneration++;
        ValueAnimator valueAnimator = mainActivity.transitionAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        mainActivity.transitionAnimator = null;
    }

    /**
     * Closes the camera sheet by one of four routes. If the sheet host or overlay is not visible,
     * it reports the dismissal without animation. If the sheet is open, the slide animates to 0.
     * When the layout does not prefer fading and isSlideEligible is false, beginSlide runs and the
     * finish waits for the return page's next pre-draw. Otherwise it either rebuilds the saved
     * pages and reveals them from a post, or fades the home in reverse through AnimationWaiter.
     */
    public static final void dismissSheet(MainActivity mainActivity) {
        if (mainActivity.getSheetHost().getVisibility() != 0 || mainActivity.getCameraOverlay().getVisibility() != 0) {
            mainActivity.onSheetDismissed(false);
            return;
        }
        mainActivity.getSheetInput().hide();
        if (mainActivity.sheetOpen) {
            animateSlideValue(mainActivity, 0.0f, new MainActivityAction(23, mainActivity));
            return;
        }
        if (!ScreenState.layoutOf(mainActivity).prefersFade() && !isSlideEligible(mainActivity)) {
            beginSlide(mainActivity);
            mainActivity.getHome().setFrozen(true);
            MainActivityAction onDone = new MainActivityAction(28, mainActivity);
            int token = mainActivity.transitionGeneration;
            ChainedAction finish = new ChainedAction(mainActivity, token, onDone, 5);
            Page page = mainActivity.returnPage;
            // Without a return page there is nothing to wait for, so the chained finish runs at
            // once.
            if (page == null) {
                finish.invoke();
                return;
            }
            runOnNextPreDraw(page, new ChainedAction(token, mainActivity, finish, 6));
            return;
        }
        mainActivity.getSheetInput().hide();
        if (mainActivity.sheetOpen) {
            cancelSlideAnimator(mainActivity);
            mainActivity.sheetOpen = false;
            mainActivity.onPageReturned(false);
        }
        cancelSlideAnimator(mainActivity);
        int i = mainActivity.transitionGeneration;
        Origin returnState = mainActivity.returnState;
        boolean zG = mainActivity.getPackPages().isBusy();
        boolean zF = mainActivity.getCameraPanel().isOpen();
        boolean z = mainActivity.getDialogLayer().getVisibility() == 0;
        boolean z2 = mainActivity.getMenuLayer().getVisibility() == 0;
        // The same check as isSlideEligible without the layout test. If no return page results
        // from the rebuild, sheetClosing is reset before the plain dismissal so the flag does not
        // stay set.
        if (returnState != null && !zG && !zF && !z && !z2) {
            mainActivity.sheetClosing = true;
            openReturnPages(mainActivity);
            View returnView = mainActivity.returnPage;
            if (returnView == null) {
                mainActivity.sheetClosing = false;
                mainActivity.onSheetDismissed(false);
                return;
            }
            // The page starts at alpha 0 and is handed, with the token i, to an action posted to
            // the page, which runs on a later pass of the main loop.
            returnView.setAlpha(0.0f);
            returnView.post(new androidx.activity.l_2(i, mainActivity, returnView, 14));
            return;
        }
        // Reverse fade: noiseFramesAtStart is saved for applySlideProgress, the home is made
        // visible at alpha 0 with no noise and laid out synchronously so the fade works with real
        // sizes, then frozen before AnimationWaiter starts.
        mainActivity.sheetClosing = true;
        mainActivity.reverseSlide = true;
        mainActivity.noiseFramesAtStart = mainActivity.getHome().getNoiseFrames$app_siteRelease();
        mainActivity.getHome().setNoiseShown$app_siteRelease(0.0f);
        mainActivity.getHome().setAlpha(0.0f);
        mainActivity.getHome().setVisibility(0);
        ensureHomeLaidOut(mainActivity);
        mainActivity.getHome().setFrozen(true);
        MainActivityAction mainActivityAction = new MainActivityAction(21, mainActivity);
        TokenAction tokenAction = new TokenAction(mainActivity, i, 3);
        long uptimeMillis = SystemClock.uptimeMillis();
        new AnimationWaiter(i, mainActivity, mainActivityAction, uptimeMillis, tokenAction).run();
    }

    /**
     * Logs at debug level only if isLoggable passes for the truncated tag; the same truncated tag
     * is used for the check and for the write.
     */
    public static void logDebug(String str, String str2) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(3, strTruncateTag)) {
            Log.d(strTruncateTag, str2);
        }
    }

    /**
     * Distance in pixels the slide covers. The bottom of the overlay's preview, laid out for the
     * home's dimensions, is in dp and multiplied by density; full-height layouts use the whole
     * home height instead. The top inset is subtracted and the result floored at 1.
     * Example: preview bottom 300 at density 3 is 900 px, minus an 80 px inset gives 820; a full
     * height of 2400 gives 2320.
     */
    public static final float computeSlideTravel(MainActivity mainActivity) {
        CameraOverlay overlay = mainActivity.getCameraOverlay();
        int iGetWidth = mainActivity.getHome().getWidth();
        int iGetHeight = mainActivity.getHome().getHeight();
        float f = overlay.computeLayout(iGetWidth, iGetHeight).preview.bottom()
                * mainActivity.getResources().getDisplayMetrics().density;
        LayoutInfo layout = ScreenState.layoutOf(mainActivity);
        float fS0 = mainActivity.getHome().topInset();
        float height = mainActivity.getHome().getHeight();
        float f2 = (layout.fullHeight ? height : f) - fS0;
        return f2 < 1.0f ? 1.0f : f2;
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is
     * midnight at the start of the same day in timeZone, not in UTC: a timestamp at 15:42 local
     * time returns that date's 00:00:00.000 local.
     */
    public static long startOfDay(long j, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(j);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Splits i2 items into i3 near-equal stripes and stores stripe i's half-open bounds. Each
     * bound is the scaled position rounded with ceil(x - 0.5); the start is kept in [0, i2 - 1]
     * and the end in [start + 1, i2], so no stripe is empty. Example with 10 items and 3 stripes:
     * 0 to 3, 3 to 7 and 7 to 10, since 6.67 - 0.5 = 6.17 has ceiling 7. With i2 = 0 the start
     * range is empty and coerceInInt throws.
     */
    public static void computeStripeBounds(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        double d = i2;
        double d2 = i3;
        int start = coerceInInt((int) Math.ceil(i * d / d2 - 0.5), 0, i2 - 1);
        int end = coerceInInt((int) Math.ceil((i + 1) * d / d2 - 0.5), start + 1, i2);
        iArr[i] = start;
        iArr2[i] = end;
    }

    // Bits of "defaults" mark arguments that take their default value.
    public static void animateOutScale(View view, long duration, float translationY, float scale, int endVisibility, kotlin.jvm.functions.Function0 then, int defaults) {
        // Defaults: bit 1 duration MotionUtils.scaled(160), 2 no vertical shift, 4 no scaling, 8
        // end as GONE (8), 0x10 a ValueFactory(7) callback. Example: defaults 0x1F ignores every
        // passed value and fades the view out in place over the scaled 160 ms, leaving it GONE.
        if ((defaults & 1) != 0) {
            duration = MotionUtils.scaled(160L);
        }
        if ((defaults & 2) != 0) {
            translationY = 0.0F;
        }
        if ((defaults & 4) != 0) {
            scale = 1.0F;
        }
        if ((defaults & 8) != 0) {
            endVisibility = 8;
        }
        if ((defaults & 0x10) != 0) {
            then = new ValueFactory(7);
        }
        // Cancelling first stops any in-flight show or hide on this view; the sign of the current
        // scaleX is kept as direction so a mirrored view stays mirrored while it shrinks.
        view.animate().cancel();
        float direction;
        if (view.getScaleX() < 0.0F) {
            direction = -Math.abs(1.0F);
        } else {
            direction = Math.abs(1.0F);
        }
        // ResetViewAction runs its finish as a functions.Action: then is handed on through one.
        kotlin.jvm.functions.Function0 finish = then;
        ResetViewAction hide = new ResetViewAction(view, endVisibility, direction, finish == null ? null : new functions.Action() {
            @Override
            public Object run() {
                return finish.invoke();
            }
        });
        Object motion = MotionUtils.INSTANCE;
        Context context = view.getContext();
        // With motion off, ResetViewAction runs at once instead of after the fade, so the end
        // state and the callback arrive without animation.
        if (!MotionUtils.enabled(context)) {
            hide.invoke();
            return;
        }
        // Marks the view as on its way out; animateIn clears this tag again.
        view.setTag(com.qualaza.app.R.id.motion_leaving, Boolean.TRUE);
        view.animate().alpha(0.0F).translationY(translationY).scaleX(direction * scale).scaleY(scale).setDuration(duration)
                .setInterpolator(MotionUtils.fade()).setStartDelay(0L).setListener(new MultiAnimatorListener(view, 4, hide)).start();
    }

    /**
     * Springs a property of the view to target. With motion off it sets the value directly,
     * reports it once to onUpdate, calls then and returns null, so callers must accept a null
     * animation. Otherwise the spring built from target takes the spec's stiffness and damping
     * ratio, starts from startVelocity, forwards updates through ValueCallback2 and calls then
     * through SpringEndListener.
     */
    public static final e2.k_2 animateSpring(View view, e2.b_2 prop, float target, SwipeMode spec, float startVelocity, Function1 onUpdate, Function0 then) {
        Object motion = MotionUtils.INSTANCE;
        Context context = view.getContext();
        if (!MotionUtils.enabled(context)) {
            prop.k0(view, target);
            if (onUpdate != null) {
                onUpdate.invoke(target);
            }
            then.invoke();
            return null;
        }
        e2.k_2 animation = new e2.k_2(view, prop);
        animation.u = null;
        animation.v = Float.MAX_VALUE;
        e2.l_2 force = new e2.l_2(target);
        force.b(spec.stiffness);
        force.a(spec.dampingRatio);
        animation.u = force;
        animation.a = startVelocity;
        if (onUpdate != null) {
            animation.b(new ValueCallback2(2, onUpdate));
        }
        animation.a(new SpringEndListener(then));
        animation.h();
        return animation;
    }

    /**
     * Before API 28, routes an unhandled key event through a per-view manager kept in a view tag
     * and created on first use. The same event object is processed once: a weak reference to the
     * last event is compared by identity, and a repeat returns false. On key up (action 1) the
     * captured entry for the key code is removed from the map. The result is true whenever a
     * captured entry existed, even if its target is gone or detached; from API 28 on it is always
     * false.
     */
    public static boolean dispatchUnhandledKey(View view, KeyEvent event) {
        Field field = n1.w_2.a;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList managers = n1.v_2.d;
            n1.v_2 manager = (n1.v_2) view.getTag(com.qualaza.app.R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            if (manager == null) {
                manager = new n1.v_2();
                manager.a = null;
                manager.b = null;
                manager.c = null;
                view.setTag(com.qualaza.app.R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference lastEvent = manager.c;
            if (lastEvent == null || lastEvent.get() != event) {
                manager.c = new WeakReference<>(event);
                if (manager.b == null) {
                    manager.b = new SparseArray<>();
                }
                SparseArray capturedKeys = manager.b;
                if (event.getAction() == 1) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(com.qualaza.app.R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bit 0x10 of defaults drops onUpdate and bit 0x20 replaces then with ValueFactory(7); other
     * bits have no effect here.
     */
    public static e2.k_2 springToDefaults(View view, e2.b_2 prop, float target, SwipeMode spec, float startVelocity, Function1 onUpdate, Function0 then, int defaults) {
        return animateSpring(view, prop, target, spec, startVelocity, (defaults & 0x10) != 0 ? null : onUpdate, (defaults & 0x20) != 0 ? new ValueFactory(7) : then);
    }

    /**
     * Brings the noise to its resting level after a slide: 1 when the slide ran in reverse, 0
     * otherwise. In reverse the callback is wrapped in ChainedAction with the current transitionGeneration.
     * The home is frozen first; if the noise already equals the target, the callback runs at once
     * instead of through NoiseFadeRunnable, which takes the current uptime as its start.
     */
    public static final void settleNoise(MainActivity mainActivity, Function0 then) {
        boolean reverse = mainActivity.reverseSlide;
        float target = reverse ? 1.0F : 0.0F;
        int token = mainActivity.transitionGeneration;
        Function0 finish;
        if (reverse) {
            finish = new ChainedAction(mainActivity, token, then, 3);
        } else {
            finish = then;
        }
        mainActivity.getHome().setFrozen(true);
        if (mainActivity.getHome().getNoiseShown$app_siteRelease() == target) {
            finish.invoke();
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        new NoiseFadeRunnable(token, mainActivity, reverse, uptimeMillis, target, finish::invoke).run();
    }

    // Shows the activity's pending page on its page stack, animated when asked.
    public static void applyPage(MainActivity mainActivity, boolean animate) {
        mainActivity.getPackPages().pushPage(mainActivity.pendingPage, false, animate);
    }

    // Callers only turn the preview on: its frame is then drawn again.
    public static void setPreviewEnabled(MainActivity mainActivity, boolean enabled) {
        if (enabled) {
            mainActivity.refreshPreview(true);
        }
    }

    /**
     * Puts the home back to its idle look after a slide. z true leaves the noise level where it
     * is; false sets it back to 1. noiseStart returns to -1 so the next slide records a fresh
     * start. The animator is cancelled first so no further frame writes a slide value after the
     * reset.
     */
    public static final void resetSlideState(MainActivity mainActivity, boolean z) {
        cancelSlideAnimator(mainActivity);
        HomeView home = mainActivity.getHome();
        home.slideOffset = 0.0f;
        home.setSlideTargets$app_siteRelease(null);
        home.setBare$app_siteRelease(false);
        home.setSlide$app_siteRelease(0.0f);
        if (!z) {
            home.setNoiseShown$app_siteRelease(1.0f);
        }
        setTabLabelsHidden(mainActivity, false);
        mainActivity.getHome().setFrozen(false);
        mainActivity.getHome().setAlpha(1.0f);
        mainActivity.getCameraOverlay().setAlpha(1.0f);
        mainActivity.getBackdrop().setAlpha(0.0f);
        mainActivity.noiseStart = -1.0f;
    }

    /**
     * Error-level counterpart of logDebug; logWarn, logInfo and the variants with a throwable
     * follow the same truncate-then-check pattern.
     */
    public static void logError(String str, String str2) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(6, strTruncateTag)) {
            Log.e(strTruncateTag, str2);
        }
    }

    /**
     * Shrinks the image to 80% while fading it out, keeping a mirrored view mirrored;
     * ImageSwapListener gets the new drawable and the direction for when that animation ends. With
     * motion off the drawable is set at once and alpha and scale go straight to their rest values.
     */
    public static final void swapImageAnimated(ImageView view, Drawable drawable) {
        view.animate().cancel();
        float direction;
        if (view.getScaleX() < 0.0F) {
            direction = -Math.abs(1.0F);
        } else {
            direction = Math.abs(1.0F);
        }
        Object motion = MotionUtils.INSTANCE;
        Context context = view.getContext();
        if (!MotionUtils.enabled(context)) {
            view.setImageDrawable(drawable);
            view.setAlpha(1.0F);
            view.setScaleX(direction);
            view.setScaleY(1.0F);
            return;
        }
        view.animate().alpha(0.0F).scaleX(direction * 0.8F).scaleY(0.8F).setDuration(MotionUtils.scaled(160L)).setInterpolator(MotionUtils.fade())
                .setListener(new ImageSwapListener(view, drawable, direction, 0)).start();
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(6, strTruncateTag)) {
            Log.e(strTruncateTag, str2, th);
        }
    }

    /**
     * The slide is used only in split or full-height layouts, and only when a return state is
     * saved and there are no busy pages, no open panel and no visible dialog or menu layer
     * (visibility 0 is VISIBLE).
     */
    public static final boolean isSlideEligible(MainActivity mainActivity) {
        LayoutInfo layout = ScreenState.layoutOf(mainActivity);
        if (!layout.fullHeight && !layout.split) {
            return false;
        }
        Origin returnState = mainActivity.returnState;
        boolean zG = mainActivity.getPackPages().isBusy();
        boolean zF = mainActivity.getCameraPanel().isOpen();
        boolean z = mainActivity.getDialogLayer().getVisibility() == 0;
        boolean z2 = mainActivity.getMenuLayer().getVisibility() == 0;
        return returnState != null && !zG && !zF && !z && !z2;
    }

    /**
     * Ends a return by detaching returnPage. z false abandons it: the stack is cleared and the
     * state saved by openReturnPages goes back into returnState. z true keeps the page and resets
     * its offset and the alpha of every child not tagged packReturn.solid. Without a return page
     * nothing happens.
     */
    public static final void showReturnTabPlaceholder(MainActivity mainActivity, boolean z) {
        Page page = mainActivity.returnPage;
        if (page == null) {
            return;
        }
        mainActivity.returnPage = null;
        if (!z) {
            mainActivity.getPackPages().clearPages();
            Origin savedState = mainActivity.savedReturnState;
            if (savedState != null) {
                mainActivity.returnState = savedState;
            }
            mainActivity.savedReturnState = null;
            return;
        }
        page.setTranslationY(0.0f);
        int childCount = page.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = page.getChildAt(i);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(childAt.getTag(), "packReturn.solid")) {
                childAt.setAlpha(1.0f);
            }
        }
    }

    /**
     * A result that is an a6.g_2 has its field d thrown; anything else returns normally. The catch
     * passes the throwable to sneakyThrow, which rethrows it unchanged, checked exceptions
     * included, without wrapping.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof a6.g_2) {
                throw ((a6.g_2) result).d;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ceiling of i / 8 with a floor of one: 0 gives 1, 8 gives 1, 9 gives 2.
     */
    public static int blocksOf8(int i) {
        return Math.max(1, (i + 7) / 8);
    }

    /**
     * Up to API 25 a tag longer than 23 characters is cut to its first 23, because the log APIs of
     * those releases reject longer tags; from API 26 tags pass through unchanged. A 30-character
     * tag on API 25 keeps its first 23 characters.
     */
    public static String truncateTag(String str) {
        return (Build.VERSION.SDK_INT > 25 || 23 >= str.length()) ? str : str.substring(0, 23);
    }

    /**
     * Plays the fade over a fixed 240 ms, not scaled by MotionUtils. The animator is stored in
     * transitionAnimator so cancelSlideAnimator can stop it, and AnimationFinishListener is given the
     * caller's token together with then.
     */
    public static final void runFadeAnimator(MainActivity mainActivity, int token, boolean reverse, Function0 then) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(240L);
        animator.setInterpolator(MotionUtils.fade());
        animator.addUpdateListener(new FadeUpdateListener(mainActivity, reverse));
        animator.addListener(new AnimationFinishListener(token, mainActivity, then));
        mainActivity.transitionAnimator = animator;
        animator.start();
    }

    /**
     * Exclusive range from start to end, built as start..end - 1 with step 1. An end of
     * Integer.MIN_VALUE would wrap end - 1 to MAX_VALUE, so the shared empty range is returned
     * instead. reverseRange(2, 5) covers 2, 3 and 4.
     */
    public static kotlin.ranges.IntRange reverseRange(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return kotlin.ranges.IntRange.Companion.getEMPTY();
        }
        return new kotlin.ranges.IntRange(start, end - 1);
    }

    public static void logWarn(String str, String str2) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(5, strTruncateTag)) {
            Log.w(strTruncateTag, str2);
        }
    }

    /**
     * Fits a requested width i by height i2 to a codec. No search is needed when the size is valid
     * in either orientation and, for an alignment i3 other than 16, both sides are multiples of
     * i3; with i3 = 16 misalignment alone never forces a search. The last result flag always
     * records whether the swapped size, i2 by i, is valid as given.
     */
    public static CodecFitResult computeScaledSize(int i, int i2, CodecInfo codec, int i3) {
        int maxHeight = codec.maxHeight;
        int maxWidth = codec.maxWidth;
        boolean zIsValidDimensions = isValidDimensions(codec, i2, i);
        if (i3 != 16 && (i % i3 != 0 || i2 % i3 != 0) || !zIsValidDimensions && !isValidDimensions(codec, i, i2)) {
            int widthAlignment = codec.widthAlignment;
            // Each step is the least common multiple of i3 and the codec's alignment, computed as
            // i3 / gcd times alignment: 16 with alignment 2 gives 16, 6 with alignment 4 gives 12.
            int widthStep = i3 / gcd(i3, widthAlignment) * widthAlignment;
            int heightAlignment = codec.heightAlignment;
            int heightStep = i3 / gcd(i3, heightAlignment) * heightAlignment;
            double maxW = maxWidth;
            double w = i;
            double maxH = maxHeight;
            double h = i2;
            // Walk down the aligned heights that fit either orientation, keeping the aspect ratio.
            for (int candidateHeight = (int) (Math.max(Math.min(1.0, Math.min(maxW / w, maxH / h)),
                    Math.min(1.0, Math.min(maxW / h, maxH / w))) * h) / heightStep * heightStep; candidateHeight >= Math.max(codec.minHeight, heightStep); candidateHeight -= heightStep) {
                // Example: 4000 by 3000 on a codec capped at 1920 by 1080 with steps of 16. The
                // landscape scale is min(0.48, 0.36) = 0.36 and the portrait one min(0.64, 0.27) =
                // 0.27, so the first height is 3000 times 0.36 = 1080, floored to 1072. The width
                // keeps 4:3: 1072 times 4000 / 3000 / 16 = 89.3 rounds to 89, giving 1424. If 1424
                // by 1072 is accepted in neither orientation, the height drops by 16 and the width
                // is recomputed.
                int candidateWidth = (int) (Math.round(candidateHeight * w / h / widthStep) * widthStep);
                if (candidateWidth >= Math.max(codec.minWidth, widthStep) && (isValidDimensions(codec, candidateWidth, candidateHeight) || isValidDimensions(codec, candidateHeight, candidateWidth))) {
                    return new CodecFitResult(candidateWidth, candidateHeight, i, i2, true, zIsValidDimensions);
                }
            }
            // No aligned size fitted down to the minimum height, so the original size comes back
            // with the fit flag false.
            return new CodecFitResult(i, i2, i, i2, false, zIsValidDimensions);
        }
        return new CodecFitResult(i, i2, i, i2, true, zIsValidDimensions);
    }

    public static void logWarnWithThrowable(String str, String str2, Throwable th) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(5, strTruncateTag)) {
            Log.w(strTruncateTag, str2, th);
        }
    }

    /**
     * Euclid's algorithm by recursion: gcd(16, 6) goes through gcd(6, 4) and gcd(4, 2) to gcd(2,
     * 0) = 2. gcd(x, 0) is x, and gcd(0, 0) is 0.
     */
    public static int gcd(int i, int i2) {
        return i2 == 0 ? i : gcd(i2, i % i2);
    }

    /**
     * A null bundle writes nothing, not even a header, so a reader sees the field as absent.
     * Otherwise the header, the bundle and the patched length follow in that order.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishHeader(parcel, iWriteHeader);
    }

    /**
     * Builds a future around an a1.i_2 completer: the future is stored in the completer before the
     * resolver runs, and the completer's field a starts as the resolver's class. A non-null value
     * returned by resolver.l replaces it; null keeps the class. An exception from the resolver is
     * passed to future.e.i and the future is still returned, so a failing resolver does not make
     * this method throw.
     */
    public static a1.l_2 getFuture(a1.j_2 resolver) {
        a1.i_2 completer = new a1.i_2();
        completer.c = new a1.n_2();
        a1.l_2 future = new a1.l_2(completer);
        completer.b = future;
        completer.a = resolver.getClass();
        try {
            Object tag = resolver.l(completer);
            if (tag != null) {
                completer.a = tag;
                return future;
            }
            return future;
        } catch (Exception e) {
            future.e.i(e);
            return future;
        }
    }

    /**
     * Same framing as writeBundleField: skipped entirely for null, otherwise header, array bytes,
     * then the length patch.
     */
    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeByteArray(bArr);
        finishHeader(parcel, iWriteHeader);
    }

    /**
     * Gathers paint, text direction, break strategy and hyphenation frequency for laying text out
     * like this view. API 28 and later take them from c1.g_2.l. Earlier, the paint is copied so
     * later changes to the view's paint do not affect it, password fields are forced
     * left-to-right, and otherwise the text direction picks the heuristic: 2 any-RTL, 3 LTR, 4
     * RTL, 5 locale, 6 keeps first-strong LTR, 7 first-strong RTL, anything else first-strong in
     * the layout's own direction.
     */
    public static PrecomputedTextCompat.Params createStaticLayoutParams(i.u_2 textView) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new PrecomputedTextCompat.Params(c1.g_2.l(textView));
        }
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else {
            boolean rtlLayout = true;
            if (sdk >= 28 && (textView.getInputType() & 0xf) == 3) {
                byte directionality = Character.getDirectionality(c1.g_2.c(DecimalFormatSymbols.getInstance(textView.getTextLocale()))[0]
                        .codePointAt(0));
                textDirectionHeuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                // Layout direction 1 is RTL; it only matters in the default case below, which
                // covers inherited and first-strong text direction.
                if (textView.getLayoutDirection() != 1) {
                    rtlLayout = false;
                }
                switch (textView.getTextDirection()) {
                    case 2:
                        textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        textDirectionHeuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        textDirectionHeuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtlLayout) {
                            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        return new PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDirectionHeuristic)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * Skipped for null; otherwise the object writes itself with flags i2 between the header and
     * the length patch.
     */
    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishHeader(parcel, iWriteHeader);
    }

    /**
     * Collects one preview and one video stabilization mode from all use cases. In each pass a
     * non-zero mode replaces the earlier one, with a warning when two different non-zero modes
     * meet, so the last non-zero value wins. Mode 1 from either pass gives OFF; then preview 2
     * gives PREVIEW, video 2 gives ON, and all zeros give UNSPECIFIED. Example: preview 2 with
     * video 1 gives OFF; preview 0 with video 2 gives ON.
     */
    public static final k0.a_2 resolveStabilizationMode(ArrayList useCases, Function1 configOf) {
        int size = useCases.size();
        int videoMode = 0;
        int previewMode = 0;
        int index = 0;
        while (index < size) {
            Object item = useCases.get(index);
            index++;
            int mode = ((i0.p2_2) configOf.invoke((c0.r1_2) item)).D();
            if (mode != 0) {
                if (previewMode != mode && previewMode != 0) {
                    logWarn("UseCaseUtil",
                            "Unexpected configurations: Overwriting current previewStabilizationMode(" + previewMode
                            + ") with useCasePreviewStabilization(" + mode + ")!");
                }
                previewMode = mode;
            }
        }
        int size1 = useCases.size();
        int index1 = 0;
        while (index1 < size1) {
            Object item = useCases.get(index1);
            index1++;
            int mode = ((i0.p2_2) configOf.invoke((c0.r1_2) item)).v();
            if (mode != 0) {
                if (videoMode != mode && videoMode != 0) {
                    logWarn("UseCaseUtil",
                            "Unexpected configurations: Overwriting current videoStabilizationMode(" + videoMode
                            + ") with useCaseVideoStabilization(" + mode + ")!");
                }
                videoMode = mode;
            }
        }
        k0.a_2.d.getClass();
        if (previewMode != 1 && videoMode != 1) {
            if (previewMode == 2) {
                return k0.a_2.PREVIEW;
            }
            if (videoMode == 2) {
                return k0.a_2.ON;
            }
            return k0.a_2.UNSPECIFIED;
        }
        return k0.a_2.OFF;
    }

    /**
     * Skipped for null; an empty string still writes a header and its value.
     */
    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeString(str);
        finishHeader(parcel, iWriteHeader);
    }

    /**
     * Sets every home tab label in both tab strips to alpha 0 or 1. Nothing happens when the state
     * is unchanged or the activity has no tabs, and tabLabelsHidden is only updated when the
     * labels are, so a call made while there are no tabs leaves the flag as it was. Tabs without a
     * home id, or without a label in a strip, are skipped.
     */
    public static final void setTabLabelsHidden(MainActivity mainActivity, boolean hidden) {
        if (hidden != mainActivity.tabLabelsHidden && mainActivity.hasTabs()) {
            mainActivity.tabLabelsHidden = hidden;
            float alpha = hidden ? 0.0F : 1.0F;
            for (ViewProbe strip : (List<ViewProbe>) b6.j_2.R(new ViewProbe[]{mainActivity.getCameraTabs(), mainActivity.getCameraTabsColumn()})) {
                for (ListTab tab : (List<ListTab>) PackUtils.defaultTabs) {
                    String tabId = TabsKt.homeTabId(tab);
                    if (tabId != null) {
                        View label = strip.findLabel(tabId);
                        if (label != null) {
                            label.setAlpha(alpha);
                        }
                    }
                }
            }
        }
    }

    /**
     * Array framing: header, element count, then per element a 0 for null or the element's byte
     * size followed by its bytes. The 1 written first is a placeholder: after the element writes
     * itself the code seeks back, overwrites it with the size, and seeks to the end again.
     * Example: an element writing 24 bytes leaves the int 24 followed by those bytes.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (Parcelable parcelable : parcelableArr) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int iDataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int iDataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int iDataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(iDataPosition);
                parcel.writeInt(iDataPosition3 - iDataPosition2);
                parcel.setDataPosition(iDataPosition3);
            }
        }
        finishHeader(parcel, iWriteHeader);
    }

    /**
     * Starts a reverse slide from the fully open position. sheetClosing makes a second call a
     * no-op. When a return is allowed the saved pages are rebuilt first, so returnPage exists
     * before returnTravel is set. Noise frame count, travel and a cleared target map are in place
     * before applySlideProgress(1), which then builds fresh label targets and lays out the
     * starting frame.
     */
    public static final void beginSlide(MainActivity mainActivity) {
        if (mainActivity.sheetClosing) {
            return;
        }
        mainActivity.sheetClosing = true;
        Origin returnState = mainActivity.returnState;
        boolean zG = mainActivity.getPackPages().isBusy();
        boolean zF = mainActivity.getCameraPanel().isOpen();
        boolean z = mainActivity.getDialogLayer().getVisibility() == 0;
        boolean z2 = mainActivity.getMenuLayer().getVisibility() == 0;
        if (returnState != null && !zG && !zF && !z && !z2) {
            openReturnPages(mainActivity);
        }
        mainActivity.reverseSlide = true;
        mainActivity.noiseFramesAtStart = mainActivity.getHome().getNoiseFrames$app_siteRelease();
        mainActivity.noiseStart = -1.0f;
        mainActivity.getHome().setNoiseShown$app_siteRelease(0.0f);
        mainActivity.getHome().setVisibility(0);
        ensureHomeLaidOut(mainActivity);
        mainActivity.getHome().setSlideTravel$app_siteRelease(computeSlideTravel(mainActivity));
        if (mainActivity.returnPage != null) {
            float topInset = mainActivity.getHome().topInset();
            mainActivity.returnTravel = mainActivity.getHome().getSlideTravel$app_siteRelease() + topInset;
        }
        mainActivity.getHome().setSlideTargets$app_siteRelease(null);
        applySlideProgress(mainActivity, 1.0f);
    }

    /**
     * Same framing as writeParcelableArrayField, with each element written with flags 0 and read
     * by index.
     */
    public static void writeParcelableListField(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int iDataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int iDataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int iDataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(iDataPosition);
                parcel.writeInt(iDataPosition3 - iDataPosition2);
                parcel.setDataPosition(iDataPosition3);
            }
        }
        finishHeader(parcel, iWriteHeader);
    }

    public static void logInfo(String str, String str2) {
        String strTruncateTag = truncateTag(str);
        if (isLoggable(4, strTruncateTag)) {
            Log.i(strTruncateTag, str2);
        }
    }

    // Writes the field header and a length placeholder; returns the position where the payload starts.
    public static int writeHeader(Parcel parcel, int i) {
        // Unlike writeIntPair, which packs a size into the high 16 bits, this sets all high bits
        // and puts the length in the following int, written here as 0 and patched by finishHeader.
        // Field 5 starts as 0xFFFF0005 followed by 0.
        parcel.writeInt(i | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static boolean isDebugLoggable(String str) {
        return isLoggable(3, truncateTag(str));
    }

    // Fills in the length placeholder written by writeHeader.
    public static void finishHeader(Parcel parcel, int i) {
        // i is the position just after the placeholder, so i - 4 is the placeholder itself; the
        // payload length is the current position minus i, and the position is restored so writing
        // continues at the end. Example: a payload from 100 to 132 stores 32 at 96.
        int iDataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(iDataPosition - i);
        parcel.setDataPosition(iDataPosition);
    }

    /**
     * Valid means within the codec's minimum and maximum on both sides, a multiple of both
     * alignments, and accepted by sizeSupported. Arguments are width then height; callers test the
     * swapped order themselves.
     */
    public static boolean isValidDimensions(CodecInfo codec, int i, int i2) {
        return i <= codec.maxWidth && codec.minWidth <= i && i2 <= codec.maxHeight && codec.minHeight <= i2 && i % codec.widthAlignment == 0 && i2 % codec.heightAlignment == 0 && ((Boolean) codec.sizeSupported.invoke(i, i2)).booleanValue();
    }

    /**
     * Checks the fixed tag CXCP at error level; isInfoLoggable and isWarnLoggable do the same at
     * levels 4 and 5.
     */
    public static boolean isErrorLoggable() {
        return isLoggable(6, truncateTag("CXCP"));
    }

    /**
     * Packs i into the low 16 bits and i2 into the high 16 bits of one int: writeIntPair(p, 3, 4)
     * writes 0x00040003. i must fit in 16 bits, since it is not masked.
     */
    public static void writeIntPair(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }

    /**
     * Decides whether a released swipe should finish. The height used is the parent's when the
     * parent is a view with positive height, otherwise the home's own. The velocity threshold is
     * 1000 dp converted through LayoutUtils.dpToPx.
     */
    public static final boolean shouldCompleteSwipe(MainActivity mainActivity, float distance, float velocity) {
        ViewParent parent = mainActivity.getHome().getParent();
        boolean isView = parent instanceof View;
        Integer parentHeight = null;
        View view;
        if (isView) {
            view = (View) parent;
        } else {
            view = null;
        }
        int height;
        if (view != null) {
            int viewHeight = view.getHeight();
            Integer boxedHeight = viewHeight;
            if (viewHeight > 0) {
                parentHeight = boxedHeight;
            }
            if (parentHeight != null) {
                height = parentHeight;
            } else {
                height = mainActivity.getHome().getHeight();
            }
        } else {
            height = mainActivity.getHome().getHeight();
        }
        return passesSwipeThreshold(distance, velocity, height, LayoutUtils.dpToPx(mainActivity, 1000.0F));
    }

    public static boolean isInfoLoggable() {
        return isLoggable(4, truncateTag("CXCP"));
    }

    // Runs the action on the next pre-draw, or after 100 ms if no frame comes first.
    public static final void runOnNextPreDraw(View view, Function0 action) {
        // The pre-draw listener and the 100 ms delayed post are both given the same DispatchRunnable (kind 2),
        // built around one Ref.BooleanRef, so both triggers go through a single object and its state.
        kotlin.jvm.internal.Ref.BooleanRef done = new kotlin.jvm.internal.Ref.BooleanRef();
        DispatchRunnable once = new DispatchRunnable(done, 2, action);
        SharedElementPreDrawListener listener = new SharedElementPreDrawListener(view, 1, once);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.postDelayed(once, 100L);
    }

    /**
     * A level passes when it is at or above logLevel, or when Log.isLoggable enables it for the
     * tag. With logLevel 3, i = 2 passes only through the tag's system setting.
     */
    public static boolean isLoggable(int i, String str) {
        return logLevel <= i || Log.isLoggable(str, i);
    }

    /**
     * Animates the home's slide from its current value to f. Duration is 280 ms per full unit of
     * change, clamped to 120 to 280: from 0.3 to 1 gives 196 ms, from 0.9 to 1 gives 28, raised to
     * 120. The earlier animation is cancelled and the home frozen first; NoiseUpdateListener
     * (kind 0, applySlideProgress) drives the frames and AnimationEndListener runs action.
     */
    public static final void animateSlideValue(MainActivity mainActivity, float f, Function0 action) {
        cancelSlideAnimator(mainActivity);
        mainActivity.getHome().setFrozen(true);
        float slide = mainActivity.getHome().getSlide$app_siteRelease();
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(slide, f);
        valueAnimatorOfFloat.setDuration(coerceInLong((long) (Math.abs(f - slide) * 280L), 120L, 280L));
        valueAnimatorOfFloat.setInterpolator(MotionUtils.emphasized());
        valueAnimatorOfFloat.addUpdateListener(new NoiseUpdateListener(0, mainActivity));
        valueAnimatorOfFloat.addListener(new AnimationEndListener(0, mainActivity, action));
        mainActivity.transitionAnimator = valueAnimatorOfFloat;
        valueAnimatorOfFloat.start();
    }

    /**
     * True when the manufacturer or brand matches the vendor name checked here, ignoring case, and
     * the model, upper-cased with Locale.ROOT so the lookup does not depend on the user's locale,
     * is a key in ExtraCroppingQuirk.a. A model mapped to null matches every SDK; otherwise the
     * current SDK must fall in its range.
     */
    public static boolean hasSamsungCropQuirk() {
        String str = Build.MANUFACTURER;
        if (!str.equalsIgnoreCase("Samsung")) {
            String str2 = Build.BRAND;
            if (!str2.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        LinkedHashMap map = ExtraCroppingQuirk.a;
        String str3 = Build.MODEL;
        Locale locale = Locale.ROOT;
        String upperCase = str3.toUpperCase(locale);
        if (!map.containsKey(upperCase)) {
            return false;
        }
        String upperCase2 = str3.toUpperCase(locale);
        Range range = (Range) map.get(upperCase2);
        return range != null ? range.contains(Integer.valueOf(Build.VERSION.SDK_INT)) : true;
    }

    // Bits of "defaults" mark arguments that take their default value.
    public static void animateIn(View view, long duration, float offsetY, float scale, long delay, int defaults) {
        // Defaults: bit 2 offsets by 8 dp, bit 4 no scaling, bit 8 no delay; duration has no
        // default bit and is always used as given.
        if ((defaults & 2) != 0) {
            offsetY = LayoutUtils.dpToPx(view, 8.0F);
        }
        if ((defaults & 4) != 0) {
            scale = 1.0F;
        }
        if ((defaults & 8) != 0) {
            delay = 0L;
        }
        // A view still in animateOutScale's fade is stopped here and no longer marked as leaving; the
        // sign of scaleX is kept so a mirrored view stays mirrored.
        view.animate().cancel();
        view.setTag(com.qualaza.app.R.id.motion_leaving, null);
        float direction;
        if (view.getScaleX() < 0.0F) {
            direction = -Math.abs(1.0F);
        } else {
            direction = Math.abs(1.0F);
        }
        view.setVisibility(0);
        Object motion = MotionUtils.INSTANCE;
        Context context = view.getContext();
        if (!MotionUtils.enabled(context)) {
            view.setAlpha(1.0F);
            view.setTranslationY(0.0F);
            view.setScaleX(direction);
            view.setScaleY(1.0F);
            return;
        }
        // The view jumps to the start state (transparent, offset down by offsetY, scaled) and
        // animates to rest with the emphasized curve; setListener(null) drops a listener that
        // animateOutScale left on this view's animator.
        view.setAlpha(0.0F);
        view.setTranslationY(offsetY);
        view.setScaleX(direction * scale);
        view.setScaleY(scale);
        view.animate().alpha(1.0F).translationY(0.0F).scaleX(direction).scaleY(1.0F).setStartDelay(delay).setDuration(duration)
                .setInterpolator(MotionUtils.emphasized()).setListener(null).start();
    }

    /**
     * The capture type is read only when useCase.h.e(i0.p2_2.E) is true; otherwise the use case is
     * logged as an error and counted as not video.
     */
    public static final boolean isVideoCapture(c0.r1_2 useCase) {
        if (useCase.h.e(i0.p2_2.E)) {
            return useCase.h.u() == i0.r2_2.VIDEO_CAPTURE;
        }
        logError("UseCaseUtil", useCase + " UseCase does not have capture type.");
        return false;
    }

    /**
     * Turns a server error code into a message in the current language through Texts.tr, with step
     * choosing between variants for some codes. bad_credentials picks one of three texts by
     * step.ordinal(): 0, 9 or any other. Unlisted codes fall to a generic server message; a null
     * code throws NullPointerException, as a switch on a String does.
     */
    public static final String errorMessageFor(String str, AuthStep2 step, Integer num, Integer num2) {
        AuthStep2 linkStep = AuthStep2.LINK;
        switch (str) {
            case "email_taken":
                if (step == AuthStep2.EMAIL) {
                    return Texts.tr("Эта почта уже занята другим аккаунтом");
                }
                return Texts.tr("На эту почту уже есть аккаунт. Войдите или восстановите пароль.");
            case "banned":
                return Texts.tr("Этот аккаунт заблокирован");
            case "bad_password":
                return Texts.tr("Пароль должен быть длиной от 8 до 128 символов");
            case "bad_credentials":
                int iOrdinal = step.ordinal();
                if (iOrdinal != 0) {
                    if (iOrdinal != 9) {
                        return Texts.tr("Неверный пароль");
                    }
                    return Texts.tr("Google не подтвердил, что это вы. Выберите аккаунт Google, с которым вы создали аккаунт Lumora, и попробуйте ещё раз.");
                }
                return Texts.tr("Неверная почта или пароль");
            case "name_taken":
                if (step == AuthStep2.GOOGLE) {
                    return Texts.tr("Не получилось подобрать имя для аккаунта. Попробуйте ещё раз.");
                }
                return Texts.tr("Это имя уже занято. Выберите другое.");
            case "bad_name":
                return Texts.tr("Имя должно быть длиной от 2 до 32 символов и умещаться в одну строку");
            case "bad_email":
                return Texts.tr("Проверьте адрес почты");
            // num is the number of attempts left. Null gives the bare message and 0 or less the
            // no-attempts message. In English the count is spelled out with its own singular: 1
            // gives Wrong code. 1 try left. and 3 gives Wrong code. 3 tries left. Otherwise
            // AuthText.plural picks one of three word forms for the count.
            case "bad_code":
                if (num == null) {
                    return Texts.tr("Неверный код");
                }
                if (num.intValue() <= 0) {
                    return Texts.tr("Неверный код, и попытки кончились. Отправьте новый код.");
                }
                boolean english = Texts.isEnglish;
                if (Texts.isEnglish) {
                    return "Wrong code. " + (num.intValue() == 1 ? "1 try left." : num + " tries left.");
                }
                Set codes = AuthText.signInStates;
                return "Неверный код. Можно ввести ещё " + num + " " + AuthText.pluralForm(num.intValue(), "раз", "раза", "раз") + ".";
            case "too_many_attempts":
                return Texts.tr("Слишком много неверных попыток. Отправьте новый код.");
            case "code_expired":
                return Texts.tr("Код устарел. Отправьте новый.");
            // num2 is the wait before retrying; only a positive value is formatted with
            // AuthText.formatWait, otherwise a message without a time is used. rate_limited below
            // follows the same rule.
            case "resend_later":
                if (num2 != null && num2.intValue() > 0) {
                    return Texts.tr("Новый код можно будет отправить через ") + AuthText.formatDuration(num2) + ".";
                }
                return Texts.tr("Новый код можно будет отправить чуть позже");
            case "mail_unavailable":
                return Texts.tr("Сейчас не получается отправить письмо. Попробуйте позже.");
            case "rate_limited":
                if (num2 != null && num2.intValue() > 0) {
                    return Texts.tr("Слишком много попыток. Попробуйте через ") + AuthText.formatDuration(num2) + ".";
                }
                return Texts.tr("Слишком много попыток. Попробуйте позже.");
            case "not_signed_in":
                return Texts.tr("Сессия закончилась. Войдите снова.");
            case "google_other":
                if (step == linkStep) {
                    return Texts.tr("Этот аккаунт Google уже привязан к другому аккаунту Lumora.");
                }
                return Texts.tr("Этот аккаунт Lumora привязан к другому аккаунту Google");
            case "google_email":
                return Texts.tr("У этого аккаунта Google нет подтверждённой почты");
            case "google_email_taken":
                return Texts.tr("У этой почты уже есть аккаунт Lumora. Войдите по паролю.");
            case "google_token":
                if (step == linkStep) {
                    return Texts.tr("Google не подтвердил привязку. Попробуйте ещё раз.");
                }
                return Texts.tr("Google не подтвердил вход. Попробуйте ещё раз.");
            case "google_linked":
                return Texts.tr("Аккаунт Google уже привязан.");
            case "google_none":
                return Texts.tr("Аккаунт Google уже отвязан.");
            case "google_off":
                return Texts.tr("Вход через Google сейчас недоступен");
            case "google_keys":
                return Texts.tr("Не удалось связаться с Google. Попробуйте позже.");
            case "password_needed":
                return Texts.tr("Сначала задайте пароль в настройках.");
            default:
                return Texts.tr("Что-то пошло не так на сервере. Попробуйте ещё раз.");
        }
    }

    public static boolean isWarnLoggable() {
        return isLoggable(5, truncateTag("CXCP"));
    }

    /**
     * Maps a reply to the text to show: a JsonResult gives an empty string, an EmptyResult the
     * no-connection message, and an ApiError goes to errorMessageFor with its code and retryIn.
     * attempts_left is read only when present and not JSON null, so a missing count and an
     * explicit null both give null. Any other ApiResult subtype throws a6.b_2.
     */
    public static final String replyMessage(ApiResult reply, AuthStep2 step) {
        if (reply instanceof JsonResult) {
            return "";
        }
        if (reply instanceof EmptyResult) {
            return Texts.tr("Нет связи с сервером");
        }
        if (!(reply instanceof ApiError)) {
            throw new a6.b_2();
        }
        ApiError error = (ApiError) reply;
        String code = error.code;
        JSONObject body = error.body;
        return errorMessageFor(code, step,
                body != null && body.has("attempts_left") && !body.isNull("attempts_left")
                ? Integer.valueOf(body.optInt("attempts_left")) : null, error.retryIn);
    }

    /**
     * Forces the home to match its parent's size synchronously, so code that reads its size or
     * positions right afterwards gets final values. It returns early when the parent is not a
     * view, has a zero side, or the home is already laid out at that size with no layout pending.
     * 1073741824 is MeasureSpec.EXACTLY, and the home is placed at 0, 0.
     */
    public static final void ensureHomeLaidOut(MainActivity mainActivity) {
        ViewParent parent = mainActivity.getHome().getParent();
        View view = parent instanceof View ? (View) parent : null;
        if (view == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mainActivity.getHome().isLaidOut() && mainActivity.getHome().getWidth() == width && mainActivity.getHome().getHeight() == height && !mainActivity.getHome().isLayoutRequested()) {
            return;
        }
        mainActivity.getHome().measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        mainActivity.getHome().layout(0, 0, width, height);
    }

    public static final ApiResult parseResponse(String str, int i, String str2) {
        Integer retryIn = null;
        JSONObject jSONObject;
        if (str != null) {
            try {
                String string = x6.h_2.N0(str).toString();
                if (string != null) {
                    String strD0 = x6.h_2.D0(string, "\ufeff");
                    if (!x6.p_2.o0(strD0, "{", false)) {
                        strD0 = null;
                    }
                    if (strD0 != null) {
                        jSONObject = new JSONObject(strD0);
                    } else {
                        jSONObject = null;
                    }
                } else {
                    jSONObject = null;
                }
            } catch (Exception unused) {
                jSONObject = null;
            }
        } else {
            jSONObject = null;
        }
        if (200 <= i && i < 300) {
            return jSONObject != null ? new JsonResult(jSONObject) : new ApiError(i, "bad_reply", null, null);
        }
        String error;
        if (jSONObject != null) {
            Set codes = AuthText.signInStates;
            error = AuthText.optTrimmed(jSONObject, "error");
        } else {
            error = null;
        }
        // Without an error code in the body, status 429 becomes rate_limited and anything else
        // server. Example: 429 with an empty body and header 30 gives ApiError(429, rate_limited,
        // null, 30); a body whose retry_in is negative counts as having none, so the header value
        // is used.
        if (error == null) {
            error = i == 429 ? "rate_limited" : "server";
        }
        int headerRetry = -1;
        // retry_in is taken only when present and not JSON null; optInt falls back to -1 for a
        // value that is not a number.
        int iOptInt = (jSONObject == null || !jSONObject.has("retry_in") || jSONObject.isNull("retry_in")) ? -1 : jSONObject.optInt("retry_in", -1);
        // The header text goes through x6.h_2.N0 and toIntOrNull; a null from it leaves headerRetry
        // at -1.
        if (str2 != null) {
            String string2 = x6.h_2.N0(str2).toString();
            if (string2 != null) {
                Integer numH0 = kotlin.text.StringsKt.toIntOrNull(string2);
                if (numH0 != null) {
                    headerRetry = numH0;
                }
            }
        }
        // The body's retry_in wins over the header value.
        if (iOptInt >= 0) {
            retryIn = iOptInt;
        } else if (headerRetry >= 0) {
            retryIn = headerRetry;
        }
        return new ApiError(i, error, jSONObject, retryIn);
    }

    /**
     * Scales the base MotionUtils.scaled(240) by the share of distance f still to cover out of
     * total f2, clamped between 100 ms and the base. Negative f counts as 0 and so gives 100; a
     * total of 0 or less gives the base. Example: 300 of 1000 gives 0.3 of the base, raised to 100
     * if that is shorter.
     */
    public static final long computeSlideDuration(float f, float f2) {
        long jG = MotionUtils.scaled(240L);
        if (f2 <= 0.0f) {
            return jG;
        }
        return coerceInLong((long) ((f < 0.0f ? 0.0f : f) / f2 * jG), 100L, jG);
    }

    /**
     * Rebuilds the saved return state as pages. The state moves to savedReturnState and
     * returnState is cleared, so showReturnTabPlaceholder(false) can put it back. Child states are
     * pushed first and the returned page last, so it ends on top of the stack and becomes
     * returnPage; the home is made bare before that push.
     */
    public static final void openReturnPages(MainActivity mainActivity) {
        Origin returnState = mainActivity.returnState;
        if (returnState == null) {
            return;
        }
        mainActivity.savedReturnState = returnState;
        mainActivity.returnState = null;
        for (Origin child : (List<Origin>) returnState.below) {
            PageStack pages = mainActivity.getPackPages();
            Page childPage = createPage(mainActivity, child);
            pages.pushPage(childPage, false, true);
        }
        Page page = createPage(mainActivity, returnState);
        mainActivity.getHome().setBare$app_siteRelease(true);
        mainActivity.returnPage = page;
        PageStack pages = mainActivity.getPackPages();
        pages.pushPage(page, false, true);
    }

    /**
     * Builds, for each home tab label, a CameraStateError holding the text centre, size and
     * colour, a square around the label's bounds, a snapshot bitmap and the label's offset from
     * the home. The visible compact strip wins over the full one. It returns null, which makes
     * applySlideProgress keep its old map, when there are no tabs or the strip is not laid out,
     * has a layout pending or has no width.
     */
    public static final HashMap buildSlideTargets(MainActivity mainActivity, Map map) {
        FrameLayout strip;
        ViewProbe viewProbe;
        if (!mainActivity.hasTabs()) {
            strip = null;
            viewProbe = null;
        } else if (mainActivity.getCameraTabsColumn().getVisibility() == 0) {
            TabStripView2 compactStrip = mainActivity.getCameraTabsColumn();
            strip = compactStrip;
            viewProbe = compactStrip;
        } else {
            TabStripView fullStrip = mainActivity.getCameraTabs();
            strip = fullStrip;
            viewProbe = fullStrip;
        }
        if (strip == null || !strip.isLaidOut() || strip.isLayoutRequested() || strip.getWidth() <= 0) {
            return null;
        }
        // Only a first build sets the hand share: 1 - 100 / 280, about 0.643, is run through the
        // emphasized curve, and one minus the result is clamped to 0.02 to 0.5.
        if (map == null) {
            HomeView home = mainActivity.getHome();
            float handStart = coerceInFloat(1.0F - 100.0F / 280L, 0.0F, 1.0F);
            home.setSlideHandShare$app_siteRelease(coerceInFloat(1.0F - MotionUtils.emphasized().getInterpolation(handStart), 0.02F, 0.5F));
        }
        int[] iArr = new int[2];
        mainActivity.getHome().getLocationInWindow(iArr);
        float f = iArr[0];
        float f2 = iArr[1];
        HashMap map2 = new HashMap<>();
        for (ListTab listTab : (List<ListTab>) PackUtils.defaultTabs) {
            String strHomeTabId = TabsKt.homeTabId(listTab);
            if (strHomeTabId != null) {
                TextView textView = viewProbe.findLabel(strHomeTabId);
                if (textView == null) {
                    continue;
                }
                Layout layout = textView.getLayout();
                if (layout == null || !textView.isLaidOut() || textView.getWidth() <= 0 || textView.getHeight() <= 0) {
                    continue;
                }
                textView.getLocationInWindow(iArr);
                float labelX = iArr[0];
                float f3 = labelX - f;
                float labelY = iArr[1];
                float f4 = labelY - f2;
                textView.getWidth();
                textView.getHeight();
                Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
                float compoundPaddingLeft = textView.getCompoundPaddingLeft();
                float lineLeft = layout.getLineLeft(0) + compoundPaddingLeft - textView.getScrollX();
                float lineWidth = layout.getLineWidth(0);
                float baseline = textView.getBaseline();
                float ascent = fontMetrics.ascent;
                float descent = fontMetrics.descent;
                float textSize = textView.getTextSize();
                int currentTextColor = textView.getCurrentTextColor();
                // The centre is relative to the home's window position. x is the label's offset
                // plus the first line's left edge (after compound padding and scroll) plus half
                // the line width; y is the baseline plus the middle of ascent and descent, which
                // lies above it since ascent is negative. Example: offset 40, line left 8, width
                // 60 give x = 78; offset 20, baseline 30, ascent -24, descent 6 give y = 41.
                WordBox wordBox = new WordBox(lineWidth / 2.0F + (labelX - f + lineLeft) + 0.0F,
                        (ascent + descent) / 2.0F + (labelY - f2 + baseline) + 0.0F, textSize, currentTextColor);
                float[] fArrC = viewProbe.labelBounds(textView);
                Bitmap bitmapCreateBitmap;
                // A rebuild takes the bitmap stored for the same tab in the previous map and never
                // draws; a first build draws the label into a new ARGB_8888 bitmap only when
                // canSnapshot allows it.
                if (map != null) {
                    CameraStateError cameraStateError = (CameraStateError) map.get(listTab);
                    if (cameraStateError == null) {
                        bitmapCreateBitmap = null;
                    } else {
                        bitmapCreateBitmap = cameraStateError.snapshot;
                    }
                } else if (!viewProbe.canSnapshot(textView)) {
                    bitmapCreateBitmap = null;
                } else {
                    bitmapCreateBitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
                    textView.draw(new Canvas(bitmapCreateBitmap));
                }
                // The square's left and top are the point (f3 + fArrC[0], f4 + fArrC[1]) minus
                // fArrC[2], and both sides are twice fArrC[2], so it is centred on that point.
                float left = f3 + fArrC[0];
                float radius = fArrC[2];
                float top = f4 + fArrC[1] - radius;
                float size = radius * 2.0F;
                FloatRect floatRect = new FloatRect(left - radius, top, size, size);
                map2.put(listTab, new CameraStateError(wordBox, floatRect, bitmapCreateBitmap, f3, f4));
            }
        }
        return map2;
    }

    /**
     * Final step of closing: marks the sheet closed, hides the host and shade, then resets the
     * return page and slide state. returnPage is read before showReturnTabPlaceholder clears it,
     * so returnState is dropped and the home restored only when a page was being returned to.
     */
    public static final void finishClose(MainActivity mainActivity) {
        mainActivity.sheetOpen = false;
        mainActivity.getSheetHost().setVisibility(8);
        mainActivity.getSheetShade().setVisibility(4);
        mainActivity.onSheetHidden();
        Page page = mainActivity.returnPage;
        showReturnTabPlaceholder(mainActivity, true);
        resetSlideState(mainActivity, false);
        if (page != null) {
            mainActivity.returnState = null;
            mainActivity.restoreHome();
        }
    }

    /**
     * Merges lists of Shot by id and returns the sorted list paired with the copy ids to keep. New
     * items are those in fresh that are in neither current nor copies. With prune, current items
     * keep their mark only if still in fresh, and copies shrinks to ids still in fresh. Incoming
     * items already in current are dropped, and the rest are marked only if in copies and, with
     * prune, also in fresh. The parts go to b6.l_2.V0 in the order added, incoming, current, then
     * sort with NewestFirstComparator.
     */
    public static kotlin.Pair mergePhotoLists(List current, List incoming, List fresh, Set copies, boolean prune) {
        ArrayList currentIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(current, 10));
        int size = current.size();
        int index = 0;
        while (index < size) {
            Object item = current.get(index);
            index++;
            currentIds.add(((Shot) item).sourceKey());
        }
        Set currentIdSet = b6.l_2.l1(currentIds);
        ArrayList freshIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(fresh, 10));
        Iterator iterator = fresh.iterator();
        while (iterator.hasNext()) {
            freshIds.add(((Shot) iterator.next()).sourceKey());
        }
        Set freshIdSet = b6.l_2.l1(freshIds);
        ArrayList added = new ArrayList<>();
        Iterator iterator1 = fresh.iterator();
        while (iterator1.hasNext()) {
            Object item = iterator1.next();
            Shot shot = (Shot) item;
            // Example: current A and B, fresh B and C, copies C and D. C is skipped as a copy and
            // B as already present, so nothing is added from fresh.
            if (!copies.contains(shot.sourceKey()) && !currentIdSet.contains(shot.sourceKey())) {
                added.add(item);
            }
        }
        if (prune) {
            ArrayList updated = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(current, 10));
            int size1 = current.size();
            int index1 = 0;
            while (index1 < size1) {
                Object item = current.get(index1);
                index1++;
                Shot shot = (Shot) item;
                updated.add(Shot.withSaved(shot, shot.saved && freshIdSet.contains(shot.sourceKey())));
            }
            current = updated;
        }
        Set keptCopies;
        if (prune) {
            ArrayList stillPresent = new ArrayList<>();
            Iterator iterator2 = copies.iterator();
            while (iterator2.hasNext()) {
                Object copy = iterator2.next();
                if (freshIdSet.contains((String) copy)) {
                    stillPresent.add(copy);
                }
            }
            keptCopies = b6.l_2.l1(stillPresent);
        } else {
            keptCopies = copies;
        }
        ArrayList remaining = new ArrayList<>();
        int size2 = incoming.size();
        int index2 = 0;
        while (index2 < size2) {
            Object item = incoming.get(index2);
            index2++;
            if (!currentIdSet.contains(((Shot) item).sourceKey())) {
                remaining.add(item);
            }
        }
        ArrayList remarked = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(remaining, 10));
        int size3 = remaining.size();
        int index3 = 0;
        while (index3 < size3) {
            Object item = remaining.get(index3);
            index3++;
            Shot shot = (Shot) item;
            // Continuing the example with incoming D and E and prune on: D is in copies but not in
            // fresh and E is not in copies, so both are unmarked, and the kept copies end as just
            // C.
            remarked.add(Shot.withSaved(shot, copies.contains(shot.sourceKey()) && (!prune || freshIdSet.contains(shot.sourceKey()))));
        }
        ArrayList merged = b6.l_2.V0(added, b6.l_2.V0(remarked, current));
        NewestFirstComparator comparator = new NewestFirstComparator();
        List sorted = b6.l_2.Z0(merged, new ItemComparator(0, comparator));
        return new kotlin.Pair(sorted, keptCopies);
    }

    /**
     * True once the preview has drawn more frames than when prepareSlide ran, or, while a capture
     * is pending or the preview is not ready, once more buffers have arrived.
     */
    public static final boolean hasSlideMoved(MainActivity mainActivity) {
        return mainActivity.getRenderer().frameCount > mainActivity.framesAtStart
                || (mainActivity.pendingCapture != null || !mainActivity.isPreviewReady()) && mainActivity.getRenderer().bufferCount > mainActivity.buffersAtStart;
    }

    /**
     * Opens the sheet for a forward slide and records the starting state; sheetOpen stops a second
     * run. Frame and buffer counts are saved for hasSlideMoved and noiseStart is reset. Overlay
     * and backdrop alpha are matched to the current slide value before the overlay becomes
     * visible, so its first frame has the right opacity; the target map is cleared so the next
     * applySlideProgress rebuilds it, and the sheet host is laid out synchronously at its parent's
     * size.
     */
    public static final void prepareSlide(MainActivity mainActivity) {
        View view;
        if (mainActivity.sheetOpen) {
            return;
        }
        mainActivity.sheetOpen = true;
        mainActivity.reverseSlide = false;
        mainActivity.framesAtStart = mainActivity.getRenderer().frameCount;
        mainActivity.buffersAtStart = mainActivity.getRenderer().bufferCount;
        mainActivity.noiseStart = -1.0f;
        mainActivity.getSheetShade().setVisibility(0);
        mainActivity.onSheetShown();
        mainActivity.getSheetHost().setVisibility(0);
        mainActivity.getCameraOverlay().setAlpha(mainActivity.getHome().getSlide$app_siteRelease());
        mainActivity.getBackdrop().setAlpha(1.0f - coerceInFloat(mainActivity.getHome().getSlide$app_siteRelease(), 0.0f, 1.0f));
        mainActivity.getCameraOverlay().setVisibility(0);
        mainActivity.getHome().setSlideTravel$app_siteRelease(computeSlideTravel(mainActivity));
        mainActivity.getHome().setSlideTargets$app_siteRelease(null);
        ViewParent parent = mainActivity.getSheetHost().getParent();
        if (parent instanceof View) {
            view = (View) parent;
        } else {
            view = null;
        }
        if (view == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (!mainActivity.getSheetHost().isLaidOut() || mainActivity.getSheetHost().isLayoutRequested() || mainActivity.getSheetHost().getWidth() != width || mainActivity.getSheetHost().getHeight() != height) {
            mainActivity.getSheetHost().measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
            mainActivity.getSheetHost().layout(0, 0, width, height);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Appends item unless it is null or an element with the same id, compared with ==, is already
     * present; the scan is linear and an empty list always takes the item.
     */
    public static final void addIfAbsent(ArrayList list, ItemRef item) {
        if (item != null) {
            search: {
                if (!list.isEmpty()) {
                    int size = list.size();
                    int index = 0;
                    Object existing;
                    do {
                        if (index >= size) {
                            break search;
                        }
                        existing = list.get(index);
                        index++;
                    } while (((ItemRef) existing).id != item.id);
                    return;
                }
            }
            list.add(item);
        }
    }

    public static void checkArgumentWithMessage(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(str));
        }
    }

    /**
     * z true shows the page in place and calls action at once. Otherwise it starts one parent
     * width to the right (its own width without a view parent) and slides to 0 in 240 ms on a
     * hardware layer; the update listener is cleared so one left by slideOutPage does not run.
     */
    public static final void slideInPage(MainActivity mainActivity, View view, boolean z, Function0 action) {
        View view2;
        view.animate().cancel();
        if (z) {
            view.setTranslationX(0.0f);
            view.setVisibility(0);
            action.invoke();
            return;
        }
        ViewParent parent = view.getParent();
        View view3 = parent instanceof View ? (View) parent : null;
        if (view3 != null) {
            view2 = view3;
        } else {
            view2 = view;
        }
        view.setTranslationX(view2.getWidth());
        view.setVisibility(0);
        view.animate().translationX(0.0f).setDuration(240L).withLayer().setInterpolator(MotionUtils.emphasized()).setUpdateListener(null).withEndAction(new CallbackRunnable(1, action)).start();
    }

    /**
     * Bounds are inclusive: checkInRange(5, 0, 3, name) throws with too high, (-1, 0, 3) with too
     * low, and 0 or 3 pass.
     */
    public static void checkInRange(int i, int i2, int i3, String str) {
        if (i >= i2) {
            if (i > i3) {
                Locale locale = Locale.US;
                throw new IllegalArgumentException(str + " is out of range of [" + i2 + ", " + i3 + "] (too high)");
            }
            return;
        }
        Locale locale2 = Locale.US;
        throw new IllegalArgumentException(str + " is out of range of [" + i2 + ", " + i3 + "] (too low)");
    }

    /**
     * Recreates a page view from its saved state by kind ordinal: 0 pack editor with its pending
     * scroll and no entry animation, 1 pack cover, 2 overlay, 3 author page. An author without a
     * name gives an empty string, and any other kind throws a6.b_2.
     */
    public static final Page createPage(MainActivity mainActivity, Origin state) {
        String str = state.id;
        int ordinal = state.kind.ordinal();
        if (ordinal == 0) {
            PackEditorView packEditorView = new PackEditorView(mainActivity.getPackPages(), str, state.pack);
            packEditorView.pendingScrollY = state.scrollY;
            packEditorView.noAnimation = true;
            return packEditorView;
        }
        if (ordinal == 1) {
            return new PackCoverView(mainActivity.getPackPages(), state.id, null, state.pack, state.effect);
        }
        if (ordinal == 2) {
            return new OverlayView(mainActivity.getPackPages(), str, state.item);
        }
        if (ordinal != 3) {
            throw new a6.b_2();
        }
        Author author = state.author;
        String str2 = author != null ? (String) author.name : null;
        if (str2 == null) {
            str2 = "";
        }
        return new AuthorView(mainActivity.getPackPages(), str, str2, author);
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(str));
        }
    }

    /**
     * Slides the page out to the right by one parent width. A page already at or beyond that
     * distance is hidden and reset at once. Otherwise the duration follows the distance left:
     * width 1000 at translation 250 leaves 750, 0.75 of the base, and SlideAnimationListener gets
     * the starting fraction 0.25, or 0 when the width is zero.
     */
    public static final void slideOutPage(MainActivity mainActivity, View view, Function0 action) {
        View view2;
        view.animate().cancel();
        ViewParent parent = view.getParent();
        View view3 = parent instanceof View ? (View) parent : null;
        if (view3 != null) {
            view2 = view3;
        } else {
            view2 = view;
        }
        float width = view2.getWidth();
        float translationX = view.getTranslationX();
        if (width > 0.0f && Math.abs(translationX) >= width) {
            view.setVisibility(8);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            action.invoke();
            return;
        }
        long duration = computeSlideDuration(width - view.getTranslationX(), width);
        float startFraction = width > 0.0f ? view.getTranslationX() / width : 0.0f;
        view.animate().translationX(width).setDuration(duration).withLayer().setInterpolator(MotionUtils.exit()).setUpdateListener(new SlideAnimationListener(view, startFraction)).withEndAction(new SlideEndAction(view, action, 1)).start();
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    /**
     * Takes the picked file from a result: the intent's data URI, or the first clip item's URI
     * when there is no data; a missing intent or an empty clip leaves it null. Result code -1 is
     * RESULT_OK and flag bit 1 is FLAG_GRANT_READ_URI_PERMISSION. Reporting and the callback run
     * in ChoiceReporter on a new thread, which also gets unknownGallery, the negation of b6.l_2.G0
     * applied to KnownGalleries.packages and the gallery package.
     */
    public static final void handleFileResult(MainActivity mainActivity, PickEntry entry, androidx.activity.result.ActivityResult result, Function1 chooseCallback) {
        Intent intent = result.getData();
        Uri data;
        if (intent == null || (data = intent.getData()) == null) {
            data = null;
            if (intent != null) {
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    if (clipData.getItemCount() <= 0) {
                        clipData = null;
                    }
                    if (clipData != null) {
                        ClipData.Item itemAt = clipData.getItemAt(0);
                        if (itemAt != null) {
                            data = itemAt.getUri();
                        }
                    }
                }
            }
        }
        boolean z = result.getResultCode() == -1;
        int flags = intent != null ? intent.getFlags() : 0;
        boolean z2 = (flags & 1) != 0;
        boolean z3 = launchFlag;
        String galleryPackage = GalleryPicker.galleryPackage;
        boolean unknownGallery = !b6.l_2.G0(KnownGalleries.packages, galleryPackage);
        new Thread(new ChoiceReporter(z, data, entry, result, z2, flags, intent, mainActivity, z3, chooseCallback, unknownGallery)).start();
    }

    public static long nonNegative(long j) {
        if (j < 0) {
            return 0L;
        }
        return j;
    }

    /**
     * Called when a pick intent is launched: clears the previous launch flag and pending record,
     * then copies the intent's package, action and type, the current gallery label and the
     * elapsed-realtime start into GalleryPicker, where handleFileResult and logLaunchFailure read
     * them.
     */
    public static final void captureIntentState(Intent intent) {
        launchFlag = false;
        pendingLaunch = null;
        GalleryPicker.galleryPackage = intent.getPackage();
        GalleryPicker.action = intent.getAction();
        GalleryPicker.galleryLabel = GalleryPicker.currentLabel;
        GalleryPicker.mimeType = intent.getType();
        GalleryPicker.startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Clamps d to [0, d2]; a negative d2 throws. coerceInDouble(1.5, 1.0) gives 1.0.
     */
    public static double coerceInDouble(double d, double d2) {
        if (0.0d > d2) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + d2 + " is less than minimum 0.0.");
        }
        return d < 0.0d ? 0.0d : d > d2 ? d2 : d;
    }

    /**
     * Shows the failure notice, then undoes the pick by entry. For ordinal 0, getAndSet(false)
     * lets only the first failure of an in-flight pick finish the editor with error; ordinal 1
     * hands the editor an empty cover (as a pick with no result does); 2 drops pendingPick; any other throws a6.b_2
     * after the notice has been shown.
     */
    public static final void reportPickFailure(MainActivity mainActivity, PickEntry entry) {
        ViewHelper.showToast(mainActivity, Texts.tr("Не удалось открыть файл из галереи"), null, null, null, null, false, null, 122);
        int iOrdinal = entry.ordinal();
        if (iOrdinal == 0) {
            if (mainActivity.pickInFlight.getAndSet(false)) {
                EditorLauncher.finish(mainActivity, "error");
            }
            return;
        }
        if (iOrdinal == 1) {
            EditorLauncher.evaluateCover(mainActivity, "");
        } else {
            if (iOrdinal != 2) {
                throw new a6.b_2();
            }
            mainActivity.pendingPick = null;
        }
    }

    /**
     * Clamps f into [f2, f3] and throws when f2 > f3: coerceInFloat(1.3, 0, 1) is 1 and
     * coerceInFloat(-0.2, 0, 1) is 0. NaN compares false both ways and comes back unchanged.
     */
    public static float coerceInFloat(float f, float f2, float f3) {
        if (f2 > f3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f3 + " is less than minimum " + f2 + ".");
        }
        return f < f2 ? f2 : f > f3 ? f3 : f;
    }

    /**
     * Logs the exception under the pick tag, then reports the same diagnostics as a failed pick,
     * built from the current GalleryPicker fields with result -1, both flags false, a null value,
     * LinkKind.NoLink and 0 as the time, and the exception's simple class name as the launch
     * error.
     */
    public static final void logLaunchFailure(MainActivity mainActivity, PickEntry entry, Exception exc) {
        Log.w("LumoraPick", "launch failed " + entry, exc);
        logPickDiagnostics(mainActivity, new PickRecord(entry, GalleryPicker.galleryPackage, GalleryPicker.galleryLabel, GalleryPicker.action, GalleryPicker.mimeType, -1, false, false, null, LinkKind.NoLink, 0L), ReadStatus.None, exc.getClass().getSimpleName());
    }

    public static int coerceInInt(int i, int i2, int i3) {
        if (i2 > i3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + ".");
        }
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * Consumes pendingLaunch: it is cleared before logging so a repeat call does nothing, and the
     * status is Got for a URI or Cancelled for null.
     */
    public static final void finishPick(Uri uri, MainActivity mainActivity) {
        PickRecord record = pendingLaunch;
        if (record == null) {
            return;
        }
        pendingLaunch = null;
        logPickDiagnostics(mainActivity, record, uri != null ? ReadStatus.Got : ReadStatus.Cancelled, null);
    }

    /**
     * Same clamping rule for long; animateSlideValue and computeSlideDuration rely on it for their
     * duration limits.
     */
    public static long coerceInLong(long j, long j2, long j3) {
        if (j2 > j3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j3 + " is less than minimum " + j2 + ".");
        }
        return j < j2 ? j2 : j > j3 ? j3 : j;
    }

    /**
     * Writes one warning describing a pick that ended without a file. The photo picker counts as
     * available if w3.a_2.A() is true or either PICK_IMAGES action resolves. A
     * smallestScreenWidthDp of 600 or more is reported as tablet. A missing package, action or
     * MIME type prints none and a missing label unknown; the launch error, when given, is added on
     * its own line before the whole text goes through x6.p_2.m0 with newline and space.
     */
    public static final void logPickDiagnostics(MainActivity mainActivity, PickRecord record, ReadStatus status, String str) {
        boolean zA = w3.a_2.A();
        int tablet = 1;
        boolean pickerAvailable = zA || mainActivity.getPackageManager()
                .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null
                || mainActivity.getPackageManager()
                .resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null;
        int i = Build.VERSION.SDK_INT;
        String str2 = Build.MANUFACTURER;
        String str3 = Build.MODEL;
        if (mainActivity.getResources().getConfiguration().smallestScreenWidthDp < 600) {
            tablet = 0;
        }
        String lowerCase = record.entry.name().toLowerCase(Locale.ROOT);
        String str4 = record.galleryPackage;
        if (str4 == null) {
            str4 = "none";
        }
        String str6 = record.galleryLabel;
        if (str6 == null) {
            str6 = "unknown";
        }
        String str7 = record.action;
        String strK0 = str7 != null ? x6.h_2.K0(str7, '.', str7) : "none";
        String str8 = record.mimeType;
        if (str8 == null) {
            str8 = "none";
        }
        int i2 = record.resultCode;
        boolean hadData = record.hadData;
        boolean hadClip = record.hadClip;
        String link = record.link;
        String str9;
        // Only the scheme and host of the link are logged.
        if (link != null && link.length() != 0) {
            int iV0 = x6.h_2.v0(link, "://", 0, false, 6);
            if (iV0 < 0) {
                String strL0 = x6.h_2.M0(20, x6.h_2.L0(link, ':'));
                str9 = String.valueOf(strL0.length() == 0 ? "unknown" : strL0) + ":";
            } else {
                String strSubstring = link.substring(0, iV0);
                String strM0 = x6.h_2.M0(20, strSubstring);
                String strSubstring2 = link.substring(iV0 + 3);
                String authority = x6.h_2.L0(x6.h_2.L0(x6.h_2.L0(strSubstring2, '/'), '?'), '#');
                str9 = androidx.activity.m_2.m(strM0, "://", x6.h_2.M0(60, x6.h_2.K0(authority, '@', authority)));
            }
        } else {
            str9 = "none";
        }
        String strName = record.probe.name();
        String str10 = status.label;
        long j2 = record.openMs;
        String str11 = tablet != 0 ? "tablet" : "phone";
        StringBuilder sb = TextJoin.startWith("non-fatal: file pick ended without a file\nentry ", lowerCase, ", gallery ", str4, "/");
        TextJoin.appendAll(sb, str6, "\nintent ", strK0, " ");
        sb.append(str8);
        sb.append(", result ");
        sb.append(i2);
        sb.append(", data ");
        sb.append(hadData);
        sb.append(", clip ");
        sb.append(hadClip);
        sb.append(", link ");
        TextJoin.appendAll(sb, str9, "\nread probe ", strName, ", retry ");
        sb.append(str10);
        sb.append(", open ");
        sb.append(j2);
        sb.append(" ms\nphoto picker available ");
        sb.append(pickerAvailable);
        sb.append(", sdk ");
        sb.append(i);
        TextJoin.appendAll(sb, ", ", str2, " ", str3);
        Log.w("LumoraPick",
                x6.p_2.m0(androidx.activity.m_2.o(", ", str11, sb) + (str != null ? "\nlaunch error ".concat(str) : ""),
                '\n', ' '));
    }

    /**
     * Always throws: this base cannot build a typeface from font info with fallback.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List list, int i) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the stream into a temporary file from l0.e_2.v, builds the typeface from that file
     * and deletes the file in finally on every path. A null file, a failed copy or a
     * RuntimeException while creating the typeface gives null.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file = l0.e_2.v(context);
        if (file == null) {
            return null;
        }
        try {
            return !l0.e_2.l(inputStream, file) ? null : Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Same pattern as createFromStream, with resource i copied into the temporary file; str and i2
     * are not used.
     */
    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File file = l0.e_2.v(context);
        if (file == null) {
            return null;
        }
        try {
            return !l0.e_2.k(file, resources, i) ? null : Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    // Picks the font closest to the requested weight (bold bit) and italic bit.
    public k1.h_2 pickBestFont(k1.h_2[] fonts, int i) {
        new a0.q_2(12);
        // The score is twice the weight distance plus one for an italic mismatch, so weight always
        // dominates. Style 3 targets 700 italic: a 700 upright font scores 1 and a 600 italic
        // scores 200, so the upright one wins. Ties keep the earlier font because only a strictly
        // lower score replaces it; an empty array gives null.
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        int i3 = Integer.MAX_VALUE;
        k1.h_2 best = null;
        for (k1.h_2 font : fonts) {
            int abs = (Math.abs(font.c - i2) * 2) + (font.d == z ? 0 : 1);
            if (best == null || i3 > abs) {
                best = font;
                i3 = abs;
            }
        }
        return best;
    }

    /**
     * Subclasses supply typeface creation for a family entry and for a font list, plus view lookup
     * by id and a presence check; none of it is implemented here.
     */
    public abstract Typeface createFromFamilyEntry(Context context, f1.b_2 entry, Resources resources, int style);

    public abstract Typeface createFromFonts(Context context, k1.h_2[] fonts, int style);

    public abstract View findView(int id);

    public abstract boolean hasView();

    /**
     * Throws any Throwable without declaring it: the cast to T is erased at run time, so checked
     * exceptions escape unchanged, and the RuntimeException return type only lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
