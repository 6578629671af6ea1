/*
 * Runs one of four jobs against the activity, chosen by kind. Kind 0 reads the newest stored shot,
 * builds its thumbnail and Uri, and hands them to a ShotPreviewTask on the UI thread. Kinds 1 and
 * 2 only show toasts: one about an over-long video, one about denied storage. Any other kind reads
 * the whole shot list and posts it through DispatchRunnable with code 22.
 */
package app.media4;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.gallery.MediaQuery;
import app.gallery.Shot;
import app.gallery.ShotStore;
import app.gallery.ShotThumbnails;
import app.main.DispatchRunnable;
import app.ui2.Strings;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.List;

public final class ShotUiTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ShotUiTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Shot last = null;
                try {
                    // A failed read leaves last null, so the preview posted below clears the
                    // last-shot view instead of keeping a stale one.
                    last = (Shot) ListUtils.lastOrNull((List) ShotStore.syncShots(activity).P);
                } catch (Exception e) {
                    Log.w("QualaZa", "last shot not read: " + e);
                }
                Bitmap thumb = last != null ? ShotThumbnails.load(activity, last, 160) : null;
                Uri uri = null;
                // A failing Uri lookup is logged, and the preview still updates with uri null.
                if (last != null) {
                    try {
                        uri = ShotStore.shotUri(activity, last);
                    } catch (Exception e) {
                        Log.w("QualaZa", "last shot uri not read: " + e);
                    }
                }
                // The argument order (activity, shot, thumbnail, uri) selects the kind 1
                // constructor, which checks for a destroyed activity and a null shot.
                activity.runOnUiThread(new ShotPreviewTask(activity, last, thumb, uri));
                return;
            case 1:
                ViewHelper.showToast(activity, Strings.get("Видео длиннее 30 секунд"), null, R.drawable.ds_ic_videocam, null, null, false, 3500L, 58);
                activity.closeCamera(false);
                return;
            case 2:
                String message = Strings.get("Нет доступа к хранилищу, обложка сохранена в папке приложения");
                // The settings hint is appended only when MediaQuery reports the denial as
                // permanent.
                ViewHelper.showToast(activity, MediaQuery.cache.saveRequested ? message + ". " + Strings.get("Разрешение включается в настройках приложения.") : message, null, R.drawable.ds_ic_save_alt, null, null, false, 3500L, 58);
                return;
            default:
                List shots;
                try {
                    shots = (List) ShotStore.syncShots(activity).P;
                } catch (Exception e) {
                    // On failure an empty list is still dispatched, so the receiver always gets a
                    // list.
                    shots = EmptyLists.INSTANCE;
                }
                activity.runOnUiThread(new DispatchRunnable(activity, 22, shots));
                return;
        }
    }
}
