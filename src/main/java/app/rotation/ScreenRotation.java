/*
 * The screen's turn state read from the system (display rotation, auto-rotate setting, device
 * kind), the requested orientation, and the 2x3 affine maps (Matrix.setValues order, first two
 * rows) that ScreenTransition composes to carry the last frame from one rotation to the next.
 * Rects are {x, y, width, height}. multiplyMatrices(first, second) applies first, then second.
 */
package app.rotation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.qualaza.app.MainActivity;

public final class ScreenRotation {
    // The debug record of the last turn, shown by the developer screen.
    public static TurnDebugState lastTurn;

    private ScreenRotation() {
    }

    /** Tablet from a smallest width of 600 dp up; landscape from the current configuration. */
    public static DeviceType getDeviceType(Context context) {
        Configuration config = context.getResources().getConfiguration();
        boolean tablet = config.smallestScreenWidthDp >= 600;
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (tablet) {
            return landscape ? DeviceType.TABLET_LAND : DeviceType.TABLET;
        }
        return landscape ? DeviceType.PHONE_LAND : DeviceType.PHONE;
    }

    public static DeviceType fromContext(Context context) {
        return getDeviceType(context);
    }

    /** Surface.ROTATION_0 to ROTATION_270 (0 to 3) of the display the context shows on. */
    public static int getDisplayRotation(Context context) {
        Display display = null;
        if (context instanceof Activity && android.os.Build.VERSION.SDK_INT >= 30) {
            display = context.getDisplay();
        }
        if (display == null) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return display != null ? display.getRotation() : Surface.ROTATION_0;
    }

    /** The side the screen is turned to: a quarter turn one way or the other, or a half turn. */
    public static Turn getSideForContext(Context context) {
        switch (getDisplayRotation(context)) {
            case Surface.ROTATION_90:
                return Turn.LEFT;
            case Surface.ROTATION_180:
                return Turn.FLIP;
            case Surface.ROTATION_270:
                return Turn.RIGHT;
            default:
                return Turn.NONE;
        }
    }

    public static boolean isAccelerometerRotationEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Lets the screen follow the sensor again (the orientation the screens ask for is FREE). */
    public static void applyOrientation(Activity activity) {
        if (activity.getRequestedOrientation() != ScreenOrientation.FREE.code) {
            activity.setRequestedOrientation(ScreenOrientation.FREE.code);
        }
    }

    /** Drops an orientation a page had fixed and applies the free one. */
    public static void resetOrientation(Activity activity) {
        applyOrientation(activity);
    }

    /** Milliseconds from start to time as "+N"; "-" while time is not recorded (negative). */
    public static String formatDelta(long time, long start) {
        if (time < 0) {
            return "-";
        }
        return "+" + (time - start);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** The map that turns a point by rotation quarter turns about the pivot. */
    public static float[] rotationMatrix(float pivotX, float pivotY, int rotation) {
        return quarterTurn(pivotX, pivotY, rotation & 3);
    }

    public static float[] inverseRotationMatrix(float pivotX, float pivotY, int rotation) {
        return quarterTurn(pivotX, pivotY, (4 - (rotation & 3)) & 3);
    }

    private static float[] quarterTurn(float px, float py, int quarters) {
        // cos and sin of quarters * 90 degrees, exact.
        float cos = quarters == 0 ? 1.0f : quarters == 2 ? -1.0f : 0.0f;
        float sin = quarters == 1 ? 1.0f : quarters == 3 ? -1.0f : 0.0f;
        return new float[]{cos, -sin, px - cos * px + sin * py, sin, cos, py - sin * px - cos * py};
    }

    public static float[] multiplyMatrices(float[] first, float[] second) {
        float[] a = second;
        float[] b = first;
        return new float[]{
                a[0] * b[0] + a[1] * b[3], a[0] * b[1] + a[1] * b[4], a[0] * b[2] + a[1] * b[5] + a[2],
                a[3] * b[0] + a[4] * b[3], a[3] * b[1] + a[4] * b[4], a[3] * b[2] + a[4] * b[5] + a[5]};
    }

    /** True when a and b differ by at most tolerance. */
    public static boolean isWithin(float tolerance, float a, float b) {
        return Math.abs(a - b) <= tolerance;
    }

    public static kotlin.Pair transformPoint(float[] m, float x, float y) {
        return new kotlin.Pair(m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5]);
    }

    /** The axis-aligned bounds of rect after rotationMatrix(pivotX, pivotY, rotation). */
    public static float[] mapRectBounds(float pivotX, float pivotY, int rotation, float[] rect) {
        float[] m = rotationMatrix(pivotX, pivotY, rotation);
        float x1 = m[0] * rect[0] + m[1] * rect[1] + m[2];
        float y1 = m[3] * rect[0] + m[4] * rect[1] + m[5];
        float x2 = m[0] * (rect[0] + rect[2]) + m[1] * (rect[1] + rect[3]) + m[2];
        float y2 = m[3] * (rect[0] + rect[2]) + m[4] * (rect[1] + rect[3]) + m[5];
        return new float[]{Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)};
    }

    /**
     * The width a picture of the given aspect (width over height) takes when fitted into
     * width x height; without a usable aspect, the width itself.
     */
    public static float clampedRatio(float width, float height, float aspect) {
        if (!(aspect > 0.0f)) {
            return width;
        }
        return Math.min(width, height * aspect);
    }

    /** Scales by zoom about from's centre and moves that centre onto to's centre. */
    public static float[] computeCenterTransform(float zoom, float[] from, float[] to) {
        float fromX = from[0] + from[2] / 2.0f;
        float fromY = from[1] + from[3] / 2.0f;
        float toX = to[0] + to[2] / 2.0f;
        float toY = to[1] + to[3] / 2.0f;
        return new float[]{zoom, 0.0f, toX - zoom * fromX, 0.0f, zoom, toY - zoom * fromY};
    }

    /**
     * The part of rect that the picture covers at the given zoom: the whole rect from zoom 1 up,
     * a centred rect shrunk by zoom below it.
     */
    public static float[] fitAspectRect(float[] rect, float zoom) {
        float scale = zoom > 0.0f && zoom < 1.0f ? zoom : 1.0f;
        float width = rect[2] * scale;
        float height = rect[3] * scale;
        return new float[]{rect[0] + (rect[2] - width) / 2.0f, rect[1] + (rect[3] - height) / 2.0f, width, height};
    }
    /**
     * The turn TurnLayout maps its frame by. The screen follows the sensor here (applyOrientation
     * asks for FREE), so the window is already turned and layouts need no turn of their own.
     */
    public static Turn getSideAnchor(Context context) {
        return Turn.NONE;
    }

    /**
     * The other version's per-box layout is not in this tree: every box is the area inside the
     * insets, and the bottom bar sits as CameraOverlay.computeLayout places it (99 dp above
     * max(42 dp, bottom inset)). All values in dp.
     */
    public static TurnStyle computeLayout(DeviceType type, float width, float height, float top, float bottom, float left, float right) {
        Bounds b = new Bounds(left, top, width - left - right, height - top - bottom);
        TurnStyle style = new TurnStyle(b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, 1.0f, b, b, b, b, b, b, b, 0);
        float barTop = height - Math.max(42.0f, bottom) - 99.0f;
        style.bottomBar = new Bounds(0.0f, barTop, width, Math.max(0.0f, height - barTop));
        style.screen = new Bounds(0.0f, 0.0f, width, height);
        style.sliderBox = style.previewBox = style.headerBox = style.shutterBox = b;
        return style;
    }

    /** computeLayout for a phone; the last flag (false at its one caller) changes nothing here. */
    public static TurnStyle computePhoneLayout(float width, float height, float top, float bottom, float left, float right, boolean flag) {
        return computeLayout(DeviceType.PHONE, width, height, top, bottom, left, right);
    }

    public static Bounds getBottomBarFrame(TurnStyle layout) {
        return layout.bottomBar;
    }

    /** Lets the activity's FlipAnimation start once its gate opens, for gate count index; reason goes to its debug log. */
    public static void scheduleFade(MainActivity activity, int index, String reason, TurnDebugState state) {
        activity.flipAnimation.scheduleCommit(index, reason);
    }

    /**
     * The other version turned its picture and control views here. This version sets neither view
     * (MainActivity's cameraView, pictureView and controlsLayout stay null), so nothing calls
     * these with views present: the smallest body, nothing to do.
     */
    public static void handlePictureTurn(int rotation, boolean animate, MainActivity activity) {
    }

    public static void startTurnAnimation(int rotation, boolean animate, MainActivity activity) {
    }
}
