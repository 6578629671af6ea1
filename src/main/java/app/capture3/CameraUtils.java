/*
 * Static camera helpers: picking a preview size from the per-facing camera info cache, filling
 * that cache on first use, queuing named entries without duplicates, and closing the camera once
 * its picture is no longer shown. computePreviewSize reads through getCachedCameraInfo, whose
 * cache holds one probe result per boolean key, so a key is probed again only when its entry is
 * missing. Every failure path in the size choice ends at 1920x1080.
 */
package app.capture3;

import android.content.Context;
import android.util.Log;
import android.util.Size;

import com.qualaza.app.MainActivity;

import app.ui.NodeSpec;

import i.s1_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.pack.CameraProbe;

import app.ui.CameraZoomController;
import app.ui.IndexMap;

public abstract class CameraUtils {
    public static volatile s1_2 instance;
    public static WeakReference reference;
    public static final int[] LEVELS = {0, 3, 5, 10};

    /**
     * Example: offered 4000x3000, 1920x1080 and 1280x720, the result is 1920x1080; offered only
     * 4000x3000 and 3840x2160, nothing fits and the smaller 3840x2160 is returned.
     */
    public static Size computePreviewSize(MainActivity activity, boolean z) {
        try {
            Size[] sizes = getCachedCameraInfo(activity, z).sizes;
            if (sizes == null) {
                return new Size(1920, 1080);
            }
            // sizes with at most 1920x1080 pixels
            ArrayList<Size> fitting = new ArrayList<>();
            for (Size size : sizes) {
                // Multiplying as long keeps very large dimensions from overflowing int.
                if ((long) size.getWidth() * size.getHeight() <= 2073600L) {
                    fitting.add(size);
                }
            }
            // largest of the fitting sizes, the first one on a tie
            Size largest = null;
            Iterator<Size> iterator = fitting.iterator();
            if (iterator.hasNext()) {
                largest = iterator.next();
                long largestArea = (long) largest.getWidth() * largest.getHeight();
                while (iterator.hasNext()) {
                    Size candidate = iterator.next();
                    long area = (long) candidate.getWidth() * candidate.getHeight();
                    if (largestArea < area) {
                        largest = candidate;
                        largestArea = area;
                    }
                }
            }
            if (largest != null) {
                return largest;
            }
            // nothing fits: fall back to the smallest size offered
            Size smallest = null;
            // An empty array reaches this point with nothing fitting and ends at the default
            // below.
            if (sizes.length != 0) {
                smallest = sizes[0];
                long smallestArea = (long) smallest.getWidth() * smallest.getHeight();
                for (int index = 1; index < sizes.length; index++) {
                    Size candidate = sizes[index];
                    long area = (long) candidate.getWidth() * candidate.getHeight();
                    if (smallestArea > area) {
                        smallest = candidate;
                        smallestArea = area;
                    }
                }
            }
            if (smallest == null) {
                return new Size(1920, 1080);
            }
            return smallest;
        } catch (Exception e) {
            return new Size(1920, 1080);
        }
    }

    /**
     * The probe object is built before locking, but its invoke() runs only on a miss and inside the
     * lock, so two callers for the same key never both probe.
     */
    public static CameraInfo getCachedCameraInfo(Context context, boolean z) {
        IndexMap cameraCache = CameraInfo.cache;
        Boolean key = z;
        CameraProbe probe = new CameraProbe(context, z, 2);
        Object info;
        synchronized (cameraCache) {
            info = cameraCache.map.get(key);
            if (info == null) {
                info = probe.invoke();
                cameraCache.map.put(key, info);
            }
        }
        return (CameraInfo) info;
    }

    /**
     * The key is cut at the index found for '@' only when that index is above 0, so a lookup key
     * never becomes empty. set.add returns false for an id already present, so each entry is
     * queued at most once per set; unknown names, null and empty strings are ignored.
     */
    public static final void addUniqueEntry(LinkedHashMap map, HashSet set, b6.i_2 queue, String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        int index = x6.h_2.y0(str, '@');
        if (index > 0) {
            str = str.substring(0, index);
        }
        NodeSpec entry = (NodeSpec) map.get(str);
        if (entry != null && set.add(entry.id)) {
            queue.addLast(entry);
        }
    }

    /**
     * Returns false with no side effects when z is set, the activity is finishing, the renderer
     * still shows the camera, or there is no controller; otherwise resets the controller and
     * returns true.
     */
    public static final boolean closeCameraIfIdle(MainActivity mainActivity, boolean z) {
        if (z || mainActivity.isFinishing() || mainActivity.getRenderer().isCameraVisible()) {
            return false;
        }
        CameraZoomController cameraController = mainActivity.cameraController;
        if (cameraController == null) {
            return false;
        }
        cameraController.reset();
        Log.d("QualaZaCamera", "camera closed: 30 s without its picture on the screen");
        return true;
    }
}
