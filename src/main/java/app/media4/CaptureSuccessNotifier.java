/*
 * Runnable that shows a toast in MainActivity about a capture, with a videocam icon for kind 0 and
 * a camera icon for any other kind. The message text is chosen by result.success and passed
 * through Strings.localize before it is shown.
 */
package app.media4;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.gallery.CaptureResult2;
import app.ui2.Strings;
import app.ui2.ViewHelper;

public final class CaptureSuccessNotifier implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final CaptureResult2 state;

    public CaptureSuccessNotifier(MainActivity activity, CaptureResult2 state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        int code = kind;
        CaptureResult2 result = state;
        MainActivity activity = this.activity;
        // Kind 0 reports a video, any other value a photo.
        switch (code) {
            case 0:
                String videoMessage = Strings.localize(result.success ? "Мало места на телефоне" : "Не удалось сохранить видео");
                Integer videoIcon = R.drawable.ds_ic_videocam;
                // Both kinds pass the same toast arguments; only the message and the icon differ.
                ViewHelper.showToast(activity, videoMessage, null, videoIcon, null, null, false, null, 122);
                break;
            default:
                String photoMessage = Strings.localize(result.success ? "Мало места на телефоне" : "Не удалось сохранить фото");
                Integer photoIcon = R.drawable.ds_ic_photo_camera;
                ViewHelper.showToast(activity, photoMessage, null, photoIcon, null, null, false, null, 122);
                break;
        }
    }
}
