/*
 * Finds apps that can pick images or videos and builds intents and a diagnostic text from them.
 * queryPickers is the shared lookup. galleryIntent takes the first result for PICK, then for
 * GET_CONTENT. describePickers lists every result for each action and type, along with device
 * details and the package galleryIntent would choose.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public abstract class PickerUtils {
    /**
     * Packages removed from every queryPickers result: document UI, media provider, external
     * storage and MTP components.
     */
    public static final Set excludedPackages = t2.h_2.O(new String[]{
            "com.android.documentsui", "com.google.android.documentsui",
            "com.android.providers.media", "com.android.providers.media.module",
            "com.google.android.providers.media.module", "com.android.externalstorage", "com.android.mtp"});

    /**
     * Added as the MIME types extra on every gallery intent, whichever single type the intent was
     * given.
     */
    public static final String[] mimeTypes = {"image/*", "video/*"};

    /**
     * Returns the activities for this action and type, minus excluded packages, sorted with
     * SortComparator(2). A ResolveInfo without activityInfo is checked as a null package name. Any
     * exception returns emptyList() instead of throwing.
     */
    public static List queryPickers(MainActivity activity, String action, String mime) {
        try {
            Iterable queryIntentActivities = activity.getPackageManager().queryIntentActivities(new Intent(action).setType(mime), 0);
            Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
            ArrayList arrayList = new ArrayList();
            for (Object obj : queryIntentActivities) {
                ResolveInfo info = (ResolveInfo) obj;
                Set set = excludedPackages;
                ActivityInfo activityInfo = info.activityInfo;
                String str = null;
                if (activityInfo != null) {
                    str = activityInfo.packageName;
                }
                if (!t2.j_2.M(set, str)) {
                    arrayList.add(obj);
                }
            }
            return t2.j_2.b0(arrayList, new SortComparator(2));
        } catch (Exception e) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }

    public static Intent galleryIntent(MainActivity activity, boolean video) {
        String type = video ? "video/*" : "image/*";
        // PICK is tried first. GET_CONTENT is used only when no app answers PICK for this type.
        for (String action : (List<String>) t2.h_2.D(new String[]{"android.intent.action.PICK", "android.intent.action.GET_CONTENT"})) {
            ResolveInfo info = (ResolveInfo) t2.j_2.R(queryPickers(activity, action, type));
            if (info != null) {
                String pkg = info.activityInfo.packageName;
                Log.i("QualaZaPick", "gallery: " + action + " -> " + pkg);
                // The intent is limited to the chosen package, and it still lists both image and
                // video types.
                Intent intent = new Intent(action).setType(type).putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setPackage(pkg);
                Intrinsics.checkNotNullExpressionValue(intent, "setPackage(...)");
                // Only GET_CONTENT gets the OPENABLE category, which limits results to content
                // that can be opened as a stream.
                if (Intrinsics.areEqual(action, "android.intent.action.GET_CONTENT")) {
                    intent.addCategory("android.intent.category.OPENABLE");
                }
                return intent;
            }
        }
        Log.w("QualaZaPick", "gallery: не нашлось ни одного приложения-галереи");
        // Null means no app matched either action, so callers must handle a missing intent.
        return null;
    }

    public static String describePickers(MainActivity activity) {
        // The report begins with SDK level, manufacturer and model, then says whether a system
        // photo picker exists.
        StringBuilder sbAppend = new StringBuilder("sdk ").append(Build.VERSION.SDK_INT).append(" · ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append("\n").append(Translations.translate("системный пикер: "));
        // A picker counts as present on SDK 33 or later, on SDK 30 to 32 when d.c_2.a() returns at
        // least 2, or when either PICK_IMAGES action resolves. The checks stop at the first true
        // one, so the package manager is queried only when the SDK checks fail.
        boolean hasPicker = Build.VERSION.SDK_INT >= 33 ||
            (Build.VERSION.SDK_INT >= 30 && d.c_2.a() >= 2) ||
            activity.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null ||
            activity.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null;
        StringBuilder sbAppend2 = sbAppend.append(Translations.translate(hasPicker ? "есть" : "нет"));
        // Adds one line for each action and type, four in all. Each line lists the package names
        // queryPickers returns, or a dash when there are none.
        Iterator it = ((List<String>) t2.h_2.D(new String[]{"android.intent.action.PICK", "android.intent.action.GET_CONTENT"})).iterator();
        while (it.hasNext()) {
            String action = (String) it.next();
            Iterator it2 = ((List<String>) t2.h_2.D(new String[]{"image/*", "video/*"})).iterator();
            while (it2.hasNext()) {
                String mime = (String) it2.next();
                Iterable listQueryPickers = queryPickers(activity, action, mime);
                ArrayList listArrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(listQueryPickers, 10));
                Iterator it3 = listQueryPickers.iterator();
                while (it3.hasNext()) {
                    listArrayList.add(((ResolveInfo) it3.next()).activityInfo.packageName);
                }
                sbAppend2.append('\n').append(p3.c_2.j0(action, '.', action)).append(' ').append(mime).append(": ").append(listArrayList.isEmpty() ? "—" : t2.j_2.U(listArrayList, ", ", null, null, null, 62));
            }
        }
        // The last line names the package galleryIntent would pick for images, or a fallback
        // phrase when it returns null.
        Intent intentGalleryIntent = galleryIntent(activity, false);
        String pkg = intentGalleryIntent != null ? intentGalleryIntent.getPackage() : null;
        sbAppend2.append("\n").append(Translations.translate("откроется: ")).append(pkg == null ? Translations.translate("системный пикер или файловый менеджер") : pkg);
        String string = sbAppend2.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
