package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import app.ui2.TypefaceCache;
import vision.VisionGpu;

/**
 * The app's typefaces for the account and camera views (primary, INSTANCE), and the graphics chip
 * probe's verdict as the probe service and the settings read it (kept by VisionGpu).
 */
public final class GpuProbe {
    public static final GpuProbe primary = new GpuProbe();
    public static final GpuProbe INSTANCE = primary;

    public Typeface getRegularTypeface(Context context) {
        return TypefaceCache.INSTANCE.getRobotoRegular(context);
    }

    public Typeface getMediumTypeface(Context context) {
        return TypefaceCache.INSTANCE.getRobotoMedium(context);
    }

    public Typeface getLightTypeface(Context context) {
        return TypefaceCache.INSTANCE.getRobotoLight(context);
    }

    /** What each vision model runs on, as the user reads it. */
    public static String describeStatus(Context context) {
        return VisionGpu.statusText(context);
    }

    /**
     * The probe service's verdict on the chip, for every model: works with the renderer's name,
     * or refused with the reason.
     */
    public static void saveResult(Context context, boolean works, String detail) {
        for (String model : VisionGpu.MODEL_NAMES) {
            VisionGpu.INSTANCE.saveResult(context, model, works, works ? "" : detail, works ? detail : "");
        }
    }
}
