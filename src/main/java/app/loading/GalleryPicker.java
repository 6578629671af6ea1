package app.loading;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import app.ui2.Strings;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class GalleryPicker {
    /**
     * Sent as EXTRA_MIME_TYPES whenever the pick is not image-only.
     */
    public static final String[] mimeTypes = {"image/*", "video/*"};
    public static final GalleryPicker INSTANCE = new GalleryPicker();
    /**
     * Volatile, so a value written on one thread is seen by readers such as ChoiceReporter on
     * another; describe shows lastFailure, and logFailure writes it.
     */
    public static volatile String lastFailure = null;
    /**
     * ChoiceReporter subtracts this from SystemClock.elapsedRealtime(), so it should hold a
     * timestamp from that clock; at zero the difference becomes the full uptime.
     */
    public static volatile long startedAt = 0;
    public static volatile String galleryPackage = null;
    public static volatile String lastActivityName = null;
    public static volatile String action = null;
    public static volatile String mimeType = null;
    public static volatile String galleryLabel = null;
    /**
     * The label of the gallery app that the last pick intent was built for; captureIntentState
     * copies it into galleryLabel when the intent is launched.
     */
    public static volatile String currentLabel = null;

    /**
     * Lists the packages that have a MAIN activity in the APP_GALLERY category and skips entries
     * without activityInfo; any exception from the package manager yields emptySet() instead.
     */
    public static Set queryGalleryPackages(MainActivity activity) {
        try {
            Iterable<ResolveInfo> queryIntentActivities = activity.getPackageManager().queryIntentActivities(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_GALLERY"), 0);
            ArrayList packages = new ArrayList();
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String packageName = activityInfo != null ? activityInfo.packageName : null;
                if (packageName != null) {
                    packages.add(packageName);
                }
            }
            return b6.l_2.l1(packages);
        } catch (Exception e) {
            return kotlin.collections.SetsKt.emptySet();
        }
    }

    public static final Intent buildIntent(GalleryPicker galleryPicker, MainActivity activity, int mask) {
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        // bit 2 turns image-only mode off; bit 4 makes images the fallback type
        boolean imageOnly = (mask & 2) == 0;
        String fallbackType = (mask & 4) != 0 ? "image/*" : "video/*";
        PickCandidates pickCandidates = new PickCandidates(queryActivities(activity, "android.intent.action.PICK", "image/*"), queryActivities(activity, "android.intent.action.PICK", "video/*"));
        PickCandidates getContentCandidates = new PickCandidates(queryActivities(activity, "android.intent.action.GET_CONTENT", "image/*"), queryActivities(activity, "android.intent.action.GET_CONTENT", "video/*"));
        Set galleryPackages = queryGalleryPackages(activity);
        kotlin.Pair[] actionPairs = {new kotlin.Pair("android.intent.action.PICK", pickCandidates), new kotlin.Pair("android.intent.action.GET_CONTENT", getContentCandidates)};
        // PICK is tried before GET_CONTENT, and the loop stops at the first action that yields a
        // package.
        Iterator iterator = b6.j_2.R(actionPairs).iterator();
        GalleryChoice choice;
        while (true) {
            if (!iterator.hasNext()) {
                choice = null;
                break;
            }
            kotlin.Pair actionPair = (kotlin.Pair) iterator.next();
            String action = (String) actionPair.getFirst();
            PickCandidates candidates = (PickCandidates) actionPair.getSecond();
            ArrayList imagePackages = candidates.imagePackages;
            ArrayList videoPackages = candidates.videoPackages;
            Iterable filteredImages = PickerPackages.filterPickerPackages(imagePackages, galleryPackages);
            List list;
            if (imageOnly) {
                list = emptyList;
            } else {
                Set filteredVideos = b6.l_2.l1(PickerPackages.filterPickerPackages(videoPackages, galleryPackages));
                ArrayList both = new ArrayList();
                for (Object packageName : filteredImages) {
                    if (filteredVideos.contains((String) packageName)) {
                        both.add(packageName);
                    }
                }
                list = both;
            }
            String type = imageOnly ? "image/*" : !list.isEmpty() ? "*/*" : fallbackType;
            // When no shared handler exists, the list is rebuilt from the handlers of the single
            // chosen type, video or image.
            if (imageOnly || list.isEmpty()) {
                List source = videoPackages;
                if (!type.equals("video/*")) {
                    source = candidates.imagePackages;
                }
                list = PickerPackages.filterPickerPackages(source, galleryPackages);
            }
            // A null from b6.l_2.M0 moves on to the next action; a non-null package ends the
            // search.
            String pkg = (String) b6.l_2.M0(list);
            if (pkg != null) {
                choice = new GalleryChoice(action, type, pkg);
                break;
            }
        }
        // Null when neither action has a usable package, so the caller gets no intent.
        if (choice == null) {
            Log.w("QualaZaPick", "gallery: не нашлось ни одного приложения-галереи");
            return null;
        }
        String action = choice.action;
        String queryType = choice.type.equals("*/*") ? "image/*" : choice.type;
        Iterable resolved;
        try {
            resolved = activity.getPackageManager().queryIntentActivities(new Intent(action).setType(queryType), 0);
        } catch (Exception e) {
            resolved = emptyList;
        }
        Iterator resolvedIterator = resolved.iterator();
        Object match;
        ActivityInfo candidateActivity;
        // Finds the first resolved activity belonging to the chosen package; lastActivityName
        // becomes null when none matches or the query failed.
        do {
            if (!resolvedIterator.hasNext()) {
                match = null;
                break;
            }
            match = resolvedIterator.next();
            candidateActivity = ((ResolveInfo) match).activityInfo;
        } while (!Objects.equals(candidateActivity != null ? candidateActivity.packageName : null, choice.pkg));
        ResolveInfo resolveInfo = (ResolveInfo) match;
        ActivityInfo activityInfo;
        lastActivityName = (resolveInfo == null || (activityInfo = resolveInfo.activityInfo) == null) ? null : activityInfo.name;
        currentLabel = resolveInfo != null ? resolveInfo.loadLabel(activity.getPackageManager()).toString() : null;
        Log.i("QualaZaPick", "gallery: " + choice.action + " " + choice.type + " -> " + choice.pkg);
        Intent intent = new Intent(choice.action).setType(choice.type).putExtra("android.intent.extra.MIME_TYPES", imageOnly ? new String[]{"image/*"} : mimeTypes).setPackage(choice.pkg);
        // GET_CONTENT also asks for CATEGORY_OPENABLE, so results must be openable as a stream.
        if (Objects.equals(choice.action, "android.intent.action.GET_CONTENT")) {
            intent.addCategory("android.intent.category.OPENABLE");
        }
        return intent;
    }

    /**
     * Returns the package name of every activity that resolves the action and MIME type, in
     * resolver order. A package with several matching activities appears more than once, and a
     * failing query falls back to emptyList().
     */
    public static ArrayList queryActivities(MainActivity context, String action, String type) {
        Iterable<ResolveInfo> resolved;
        try {
            resolved = context.getPackageManager().queryIntentActivities(new Intent(action).setType(type), 0);
        } catch (Exception e) {
            resolved = kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList packages = new ArrayList();
        for (ResolveInfo resolveInfo : resolved) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = activityInfo != null ? activityInfo.packageName : null;
            if (packageName != null) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    /**
     * Builds the failure line from the package, action passed through x6.h_2.K0 with '.', and
     * the reason; a missing package shows as "—" and a missing type as an empty string.
     */
    public static void logFailure$app_release(String reason) {
        String substringAfterLast;
        String pkg = galleryPackage;
        if (pkg == null) {
            pkg = "—";
        }
        String type = action;
        if (type != null) {
            substringAfterLast = x6.h_2.K0(type, '.', type);
        } else {
            substringAfterLast = "";
        }
        lastFailure = pkg + " " + substringAfterLast + ": " + reason;
        Log.w("QualaZaPick", "pick failed: " + lastFailure);
    }

    /**
     * Builds a multi-line report covering the device, system picker availability, filtered
     * handlers for each action and type, APP_GALLERY packages, dropped file managers, the package
     * a mixed pick would open, and the last failure.
     */
    public final String describe(MainActivity context) {
        StringBuilder builder = new StringBuilder("sdk ");
        builder.append(Build.VERSION.SDK_INT);
        builder.append(" · ");
        builder.append(Build.MANUFACTURER);
        builder.append(' ');
        builder.append(Build.MODEL);
        builder.append("\n");
        builder.append(Strings.tr("системный пикер: "));
        builder.append(Strings.tr(hasSystemPicker(context) ? "есть" : "нет"));
        Set galleryPackages = queryGalleryPackages(context);
        // The LinkedHashSet collapses packages seen under several action and type pairs while
        // keeping first-seen order.
        LinkedHashSet fileManagers = new LinkedHashSet();
        Iterator actionIterator = b6.j_2.R(new String[]{"android.intent.action.PICK", "android.intent.action.GET_CONTENT"}).iterator();
        while (actionIterator.hasNext()) {
            String action = (String) actionIterator.next();
            for (String type : (List<String>) b6.j_2.R(new String[]{"image/*", "video/*"})) {
                // Scans the unfiltered list, so the report shows exactly which packages
                // isFileManager flags.
                Iterator packageIterator = queryActivities(context, action, type).iterator();
                while (packageIterator.hasNext()) {
                    String pkg = (String) packageIterator.next();
                    if (PickerPackages.isFileManager(pkg)) {
                        fileManagers.add(pkg);
                    }
                }
                List filtered = PickerPackages.filterPickerPackages(queryActivities(context, action, type), galleryPackages);
                builder.append('\n');
                builder.append(x6.h_2.K0(action, '.', action));
                builder.append(' ');
                builder.append(type);
                builder.append(": ");
                builder.append(filtered.isEmpty() ? "—" : b6.l_2.R0(filtered, ", ", null, null, null, 62));
            }
        }
        builder.append("\n");
        builder.append(Strings.tr("родные галереи (APP_GALLERY): "));
        builder.append(galleryPackages.isEmpty() ? "—" : b6.l_2.R0(b6.l_2.Y0(galleryPackages), ", ", null, null, null, 62));
        builder.append("\n");
        builder.append(Strings.tr("отсеяны как файловые менеджеры: "));
        builder.append(fileManagers.isEmpty() ? "—" : b6.l_2.R0(fileManagers, ", ", null, null, null, 62));
        // Calling buildIntent here also overwrites lastActivityName; a null intent is reported
        // with the fallback text.
        Intent pickIntent = buildIntent(this, context, 6);
        String pkg = pickIntent != null ? pickIntent.getPackage() : null;
        builder.append("\n");
        builder.append(Strings.tr("откроется: "));
        builder.append(pkg != null ? pkg : Strings.tr("системный пикер или файловый менеджер"));
        builder.append("\n");
        builder.append(Strings.tr("последняя неудача выбора: "));
        String failure = lastFailure;
        builder.append(failure != null ? failure : "—");
        return builder.toString();
    }

    public static final boolean hasSystemPicker(MainActivity activity) {
        boolean available = true;
        // Returns true at once when w3.a_2.A() holds; otherwise the picker counts as present if
        // either PICK_IMAGES action resolves to an activity.
        if (w3.a_2.A()) {
            return true;
        }
        if (activity.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) == null && activity.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) == null) {
            available = false;
        }
        return available;
    }
}
