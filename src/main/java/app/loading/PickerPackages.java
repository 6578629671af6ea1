/*
 * Decides which handler packages count as file managers or system document pickers and strips them
 * from pick candidates. isFileManager combines an exact name list with name patterns.
 * filterPickerPackages applies isFileManager and the fixed fileManagerPackages set, then hands the
 * survivors on together with the APP_GALLERY set.
 */
package app.loading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class PickerPackages {
    /**
     * Removed by filterPickerPackages but not by isFileManager, so describe never lists these
     * among the dropped file managers.
     */
    public static final Set fileManagerPackages = b6.j_2.m0(new String[]{"com.android.documentsui", "com.google.android.documentsui", "com.android.providers.media", "com.android.providers.media.module", "com.google.android.providers.media.module", "com.android.externalstorage", "com.android.mtp", "com.google.android.photopicker", "com.android.photopicker"});
    /**
     * Exact, case-sensitive names that isFileManager accepts without any pattern check.
     */
    public static final Set excludedPackages = b6.j_2.m0(new String[]{"com.mi.android.globalFileexplorer", "com.android.fileexplorer", "com.sec.android.app.myfiles", "com.huawei.filemanager", "com.huawei.hidisk", "com.hihonor.filemanager", "com.coloros.filemanager", "com.oplus.filemanager", "com.oneplus.filemanager", "com.android.filemanager", "com.transsion.filemanagerx", "com.motorola.filemanager", "com.asus.filemanager", "com.google.android.apps.nbu.files", "com.google.android.apps.docs"});
    public static final List fileManagerKeywords = b6.j_2.R(new String[]{"fileexplorer", "filemanager", "filebrowser", "myfiles"});

    public static boolean isFileManager(String pkg) {
        if (!excludedPackages.contains(pkg)) {
            // Only the pattern checks use the lowercased name: it is tested against each keyword
            // with x6.h_2.p0 and against ".files" with x6.p_2.j0, and either match marks a file
            // manager.
            String lowerCase = pkg.toLowerCase(Locale.ROOT);
            List keywords = fileManagerKeywords;
            boolean noKeywords = keywords == null || keywords.isEmpty();
            boolean matched = false;
            if (!noKeywords) {
                Iterator iterator = keywords.iterator();
                while (iterator.hasNext()) {
                    if (x6.h_2.p0(lowerCase, (String) iterator.next(), false)) {
                        matched = true;
                    }
                }
            }
            if (matched || x6.p_2.j0(lowerCase, ".files")) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static final List filterPickerPackages(List names, Set galleryPackages) {
        ArrayList filtered = new ArrayList();
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String pkg = (String) next;
            Set set = fileManagerPackages;
            // A package is kept only if it is neither in fileManagerPackages nor flagged by
            // isFileManager; input order and duplicates survive this step.
            if (!set.contains(pkg) && !isFileManager(pkg)) {
                filtered.add(next);
            }
        }
        return b6.l_2.Z0(b6.l_2.H0(filtered), m0.f_2.m(new k5.c_2(9), new androidx.camera.lifecycle.b_2(20, galleryPackages)));
    }
}
