/*
 * Shared motion helpers: they check whether system animations are on, scale durations and hand out
 * shared interpolators. Each interpolator field holds an object from AppUtils.createRequestHandler
 * built with a numbered ValueFactory. The getters cast that object to Lazy (a6.d_2) and return
 * getValue() as an Interpolator.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.Interpolator;

import a6.e_2;
import a6.d_2;

import app.capture2.ValueFactory;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class MotionUtils {
    public static final float[] STANDARD_CONTROL_POINTS;

    /**
     * Cache for areAnimationsEnabled, volatile so a value written on one thread is seen on others.
     * Nothing in this class clears it, so later changes to the system setting are not seen by
     * areAnimationsEnabled; checkAnimatorsEnabled reads the setting fresh on every call.
     */
    public static volatile Boolean animatorsEnabled;

    /** Read by callers (as Kotlin's object handle) only to load this class. */
    public static final Object INSTANCE = MotionUtils.class;

    public static final Object fastInterpolator;
    public static final Object easeInterpolator;
    public static final Object emphasizedAccelerateInterpolator;
    public static final Object decelerateInterpolator;
    public static final Object accelerateInterpolator;

    static {
        ValueFactory valueFactory = new ValueFactory(1);
        e_2 lazyMode = e_2.NONE;
        fastInterpolator = AppUtils.createRequestHandler(lazyMode, valueFactory);
        STANDARD_CONTROL_POINTS = new float[]{0.25f, 0.1f, 0.25f, 1.0f};
        easeInterpolator = AppUtils.createRequestHandler(lazyMode, new ValueFactory(2));
        emphasizedAccelerateInterpolator = AppUtils.createRequestHandler(lazyMode, new ValueFactory(3));
        decelerateInterpolator = AppUtils.createRequestHandler(lazyMode, new ValueFactory(4));
        accelerateInterpolator = AppUtils.createRequestHandler(lazyMode, new ValueFactory(5));
    }

    public static boolean areAnimationsEnabled(Context ctx) {
        boolean z;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Boolean bool = animatorsEnabled;
        if (bool != null) {
            return bool;
        }
        // From API 26 the platform answer is used. Below that, a zero animator_duration_scale in
        // global settings means off, and a missing setting counts as 1, which means on.
        if (Build.VERSION.SDK_INT >= 26) {
            z = ValueAnimator.areAnimatorsEnabled();
        } else {
            z = Settings.Global.getFloat(ctx.getContentResolver(), "animator_duration_scale", 1.0f) != 0.0f;
        }
        animatorsEnabled = Boolean.valueOf(z);
        return z;
    }

    public static long scaleDuration(long baseDurationMs, Context context) {
        float duration;
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= 33) {
            duration = ValueAnimator.getDurationScale();
        } else {
            duration = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        // Scales below 1, including 0, are raised to 1, so the result is never shorter than the
        // base plus 100 ms: a 240 ms base gives 340 ms at scale 0.5 and 580 ms at scale 2.
        if (duration < 1.0f) {
            duration = 1.0f;
        }
        return (long) (baseDurationMs * duration) + 100L;
    }

    public static Interpolator getFastInterpolator() {
        return (Interpolator) ((d_2) fastInterpolator).getValue();
    }

    public static Interpolator getStandardInterpolator() {
        return (Interpolator) ((d_2) emphasizedAccelerateInterpolator).getValue();
    }

    public static Interpolator getDecelerateInterpolator() {
        return (Interpolator) ((d_2) decelerateInterpolator).getValue();
    }

    public static long getFadeDuration(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // Goes through the cached check, so the fade is 160 ms, or 0 ms to make it instant when
        // animations are off.
        return areAnimationsEnabled(context) ? 160L : 0L;
    }

    /** Callers' other names for the members above. */
    public static boolean enabled(Context ctx) {
        return areAnimationsEnabled(ctx);
    }

    public static boolean animationsEnabled(Context ctx) {
        return areAnimationsEnabled(ctx);
    }

    public static long fadeDuration(Context context) {
        return getFadeDuration(context);
    }

    public static Interpolator emphasized() {
        return getFastInterpolator();
    }

    public static Interpolator standardInterpolator() {
        return getStandardInterpolator();
    }

    public static Interpolator fade() {
        return (Interpolator) ((d_2) easeInterpolator).getValue();
    }

    public static Interpolator getFadeInterpolator() {
        return fade();
    }

    public static Interpolator exit() {
        return (Interpolator) ((d_2) accelerateInterpolator).getValue();
    }

    public static Interpolator getExitInterpolator() {
        return exit();
    }

    /** The ease curve of STANDARD_CONTROL_POINTS (l_2's tile animation). */
    public static Interpolator smoothInterpolator() {
        return fade();
    }

    /** The loading overlay's fade, as EditorLauncher times it. */
    public static long getTransitionDuration(Context context) {
        return getFadeDuration(context);
    }

    /**
     * The base times the system animator duration scale, which without a context is readable only
     * from API 33; below it the scale counts as 1.
     */
    public static long scaled(long baseDurationMs) {
        float scale = Build.VERSION.SDK_INT >= 33 ? ValueAnimator.getDurationScale() : 1.0f;
        return (long) (baseDurationMs * scale);
    }

    public static long getDurationThreeQuarters(long fullDuration) {
        // Integer arithmetic truncates: 240 gives 180 and 161 gives 120.
        return (fullDuration * 3) / 4;
    }

    public static boolean checkAnimatorsEnabled(Context ctx) {
        boolean z;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (Build.VERSION.SDK_INT >= 26) {
            z = ValueAnimator.areAnimatorsEnabled();
        } else {
            z = Settings.Global.getFloat(ctx.getContentResolver(), "animator_duration_scale", 1.0f) != 0.0f;
        }
        return z;
    }
}
