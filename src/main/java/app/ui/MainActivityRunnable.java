/*
 * Gathers many deferred MainActivity tasks behind one Runnable, with kind choosing which one runs.
 * The tasks cover refreshing state, hiding the home view, fading the zoom label, loading the
 * editor or hiding its loading state, stopping the shutter's recording display, starting the
 * camera after a permission check, reopening a picked file, and showing error toasts. Nothing
 * happens at construction; all work runs in run, on whatever thread the runnable is posted to.
 */
package app.ui;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.qualaza.app.MainActivity;

/** Deferred tasks for the MainActivity, picked by kind. */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                MainActivityUtils.refreshState(activity);
                break;
            case 1: {
                // Kind 1 hides the home view only if it is currently visible; kind 6 also requires
                // that the activity is not finishing.
                if (activity.getHomeView().getVisibility() == View.VISIBLE) {
                    activity.getHomeView().setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                int trigger = MainActivity.classInitTrigger;
                TextView label = activity.getZoomLabel();
                // Fades the label to alpha 0 over 180 ms. The label keeps its visibility and its
                // place in the layout.
                label.animate().alpha(0f).setDuration(180).start();
                break;
            }
            case 3: {
                int trigger = MainActivity.classInitTrigger;
                activity.loadEditor();
                break;
            }
            case 4: {
                int trigger = MainActivity.classInitTrigger;
                MainActivityUtils.refreshState(activity);
                break;
            }
            case 5: {
                int trigger = MainActivity.classInitTrigger;
                activity.hideEditorLoading();
                break;
            }
            case 6: {
                int trigger = MainActivity.classInitTrigger;
                if (!activity.isFinishing() && activity.getHomeView().getVisibility() == View.VISIBLE) {
                    activity.getHomeView().setVisibility(View.GONE);
                }
                break;
            }
            case 7: {
                int trigger = MainActivity.classInitTrigger;
                ShutterButton shutter = activity.getShutterView();
                // Clearing recording and removing the queued recordingTicker stops further ticks,
                // and invalidate then redraws the shutter. A shutter that is not recording is left
                // untouched. Kind 10 does the same.
                if (shutter.recording) {
                    shutter.recording = false;
                    shutter.handler.removeCallbacks(shutter.recordingTicker);
                    shutter.invalidate();
                }
                break;
            }
            case 8: {
                int trigger = MainActivity.classInitTrigger;
                // With camera permission granted, the camera starts only if a SurfaceTexture is
                // already stored, but updateMicrophone runs either way. Without permission, the
                // launcher asks for CAMERA and nothing starts here.
                if (a.a_2.j(activity, Manifest.permission.CAMERA)
                        == PermissionChecker.PERMISSION_GRANTED) {
                    SurfaceTexture st = activity.cameraTexture;
                    if (st != null) activity.startCamera(st);
                    activity.updateMicrophone();
                } else {
                    activity.permissionLauncher.launch(
                            new String[]{Manifest.permission.CAMERA});
                }
                break;
            }
            case 9: {
                // Reopens the stored pick with its saved type and limit, and does nothing when no
                // uri is stored.
                Uri uri = activity.pickedUri;
                if (uri != null) {
                    activity.openPicked(uri, activity.pickedType,
                            activity.pickedLimit);
                }
                break;
            }
            case 10: {
                int trigger = MainActivity.classInitTrigger;
                ShutterButton shutter = activity.getShutterView();
                if (shutter.recording) {
                    shutter.recording = false;
                    shutter.handler.removeCallbacks(shutter.recordingTicker);
                    shutter.invalidate();
                }
                break;
            }
            case 11:
                // Duration 0 is Toast.LENGTH_SHORT. Kind 13 uses 1, which is LENGTH_LONG, and then
                // closes the camera with false.
                android.widget.Toast.makeText(activity, Translations.translate("Запись пустая"), 0).show();
                break;
            case 12:
                android.widget.Toast.makeText(activity, Translations.translate("Не удалось сохранить видео"), 0).show();
                break;
            case 13: {
                android.widget.Toast.makeText(activity, Translations.translate("Видео длиннее 30 секунд"), 1).show();
                int trigger = MainActivity.classInitTrigger;
                activity.closeCamera(false);
                break;
            }
            case 14:
                android.widget.Toast.makeText(activity, Translations.translate("Не удалось открыть файл"), 0).show();
                break;
            default:
                // Any kind not listed above, whether 15 and up or negative, lands here and only
                // shows a toast.
                android.widget.Toast.makeText(activity, Translations.translate("Не удалось сохранить фото"), 0).show();
                break;
        }
    }
}
