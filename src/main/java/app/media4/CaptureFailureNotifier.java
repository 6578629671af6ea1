/*
 * Runnable that reports a failed capture as a toast in MainActivity. When
 * DownloadUtils.isOutOfSpace recognises the exception, a low-storage message is shown; otherwise a
 * video or photo save-failure message is shown, chosen by kind.
 */
package app.media4;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.text.ErrorLogger;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import vision.DownloadUtils;

public final class CaptureFailureNotifier implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Exception error;

    public CaptureFailureNotifier(MainActivity activity, Exception error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        int code = kind;
        Exception e = error;
        MainActivity activity = this.activity;
        // Kind 0 reports a video, any other value a photo.
        switch (code) {
            case 0:
                Object logger = DownloadUtils.CONTENT_RANGE_RE;
                // The exception only picks the wording and is not rethrown. Kind 0 gets the
                // videocam icon, and any other value gets the camera icon.
                String videoMessage = DownloadUtils.isOutOfSpace(e) ? Strings.localize("Мало места на телефоне") : Strings.localize("Не удалось сохранить видео");
                Integer videoIcon = R.drawable.ds_ic_videocam;
                ViewHelper.showToast(activity, videoMessage, null, videoIcon, null, null, false, null, 122);
                break;
            default:
                Object logger2 = DownloadUtils.CONTENT_RANGE_RE;
                String photoMessage = DownloadUtils.isOutOfSpace(e) ? Strings.localize("Мало места на телефоне") : Strings.localize("Не удалось сохранить фото");
                Integer photoIcon = R.drawable.ds_ic_photo_camera;
                ViewHelper.showToast(activity, photoMessage, null, photoIcon, null, null, false, null, 122);
                break;
        }
    }
}
