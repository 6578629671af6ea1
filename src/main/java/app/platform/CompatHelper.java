/*
 * Static wrappers that each make one newer Android framework call: attribution contexts and tags,
 * adaptive icons from content URIs, SDK extension versions, accessibility state descriptions and
 * window decor fitting. The methods share no state and can be called in any order.
 */
package app.platform;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatHelper {
    public static Context withAttributionTag(Context context, String attributionTag) {
        // Returns a separate context that carries the tag; the context passed in keeps its own
        // attribution.
        return context.createAttributionContext(attributionTag);
    }

    public static Icon adaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static String attributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static void checkExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    public static CharSequence stateDescriptionOf(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static void enableEdgeToEdge(Window window) {
        View decorView = window.getDecorView();
        // ORs a flag into the decor view's current visibility bits, so flags that are already set
        // stay set, and then turns off decor fitting like disableDecorFit.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x100);
        window.setDecorFitsSystemWindows(false);
    }

    public static void disableDecorFit(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void applyStateDescription(AccessibilityNodeInfo info, CharSequence stateDescription) {
        info.setStateDescription(stateDescription);
    }
}
