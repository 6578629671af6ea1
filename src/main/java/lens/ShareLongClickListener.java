package lens;

import android.view.View;

import app.ui.AuthService;

import com.qualaza.app.MainActivity;

/** Long press on the last-frame button: shares the last capture, as the tap does when no viewer is found. */
public final class ShareLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public ShareLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        AuthService.shareUri(activity);
        return true;
    }
}
