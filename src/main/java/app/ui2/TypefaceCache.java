/*
 * Loads font files from the app's assets once, keeps them in static fields and falls back to a
 * system family when a file cannot be loaded. Each getter locks the INSTANCE object and checks its
 * field. It creates the face only on the first call, so later calls return the same Typeface. The
 * Inter and mono getters pick a face from a numeric weight, while each Roboto getter serves one
 * fixed face.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceCache {
    public static final TypefaceCache INSTANCE = new TypefaceCache();
    public static Typeface robotoRegular;
    public static Typeface robotoLight;
    public static Typeface robotoMedium;
    public static Typeface robotoBold;
    public static Typeface robotoSemiBold;
    public static Typeface monoRegular;
    public static Typeface monoMedium;
    public static Typeface interRegular;
    public static Typeface interMedium;
    public static Typeface interSemiBold;

    /**
     * Reads editor/fonts/ plus the file name through the application context's assets. If that
     * throws or returns null, it uses Typeface.create with the given family and style, so callers
     * get a system face in place of the missing file.
     */
    public static Typeface createTypeface(Context context, String str, String str2, int i) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "editor/fonts/".concat(str));
        } catch (Exception unused) {
            typeface = null;
        }
        if (typeface == null) {
            Typeface create = Typeface.create(str2, i);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            return create;
        }
        return typeface;
    }

    /**
     * Takes any Context; it is used only for reaching the assets.
     */
    public final synchronized Typeface getRobotoSemiBold(Context context) {
        Typeface typeface = robotoSemiBold;
        if (typeface == null) {
            typeface = createTypeface(context, "Roboto-SemiBold.ttf", "sans-serif-medium", 1);
            robotoSemiBold = typeface;
        }
        return typeface;
    }

    public final synchronized Typeface getRobotoMedium(Context context) {
        Typeface typeface = robotoMedium;
        if (typeface == null) {
            typeface = createTypeface(context, "Roboto-Medium.ttf", "sans-serif-medium", 0);
            robotoMedium = typeface;
        }
        return typeface;
    }

    public final synchronized Typeface getRobotoRegular(Context context) {
        Typeface typeface = robotoRegular;
        if (typeface == null) {
            typeface = createTypeface(context, "Roboto-Regular.ttf", "sans-serif", 0);
            robotoRegular = typeface;
        }
        return typeface;
    }

    public final synchronized Typeface getRobotoLight(Context context) {
        Typeface typeface = robotoLight;
        if (typeface == null) {
            typeface = createTypeface(context, "Roboto-Light.ttf", "sans-serif-light", 0);
            robotoLight = typeface;
        }
        return typeface;
    }

    public final synchronized Typeface getInterTypeface(Context context, int i) {
        Typeface typeface;
        Typeface typeface2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Weights of 550 and up use the semi-bold file, 450 to 549 the medium file, and anything
        // lower the regular file. For example, 600 maps to semi-bold, 500 to medium and 400 to
        // regular.
        if (i >= 550) {
            synchronized (this) {
                typeface = interSemiBold;
                if (typeface == null) {
                    typeface = createTypeface(context, "Inter-SemiBold.ttf", "sans-serif-medium", 1);
                    interSemiBold = typeface;
                }
            }
            return typeface;
        } else if (i >= 450) {
            synchronized (this) {
                typeface2 = interMedium;
                if (typeface2 == null) {
                    typeface2 = createTypeface(context, "Inter-Medium.ttf", "sans-serif-medium", 0);
                    interMedium = typeface2;
                }
            }
            return typeface2;
        } else {
            Typeface typeface3;
            synchronized (this) {
                typeface3 = interRegular;
                if (typeface3 == null) {
                    typeface3 = createTypeface(context, "Inter-Regular.ttf", "sans-serif", 0);
                    interRegular = typeface3;
                }
            }
            return typeface3;
        }
    }

    public final Typeface getMonoTypeface(Context context, int i) {
        Typeface typeface;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // There are only two mono faces. Weights of 450 and up get the medium file, with a bold
        // system fallback, and lower weights get the regular file.
        if (i >= 450) {
            synchronized (this) {
                typeface = monoMedium;
                if (typeface == null) {
                    typeface = createTypeface(context, "RobotoMono-Medium.ttf", "monospace", 1);
                    monoMedium = typeface;
                }
            }
            return typeface;
        }
        Typeface typeface2;
        synchronized (this) {
            typeface2 = monoRegular;
            if (typeface2 == null) {
                typeface2 = createTypeface(context, "RobotoMono-Regular.ttf", "monospace", 0);
                monoRegular = typeface2;
            }
        }
        return typeface2;
    }
}
