package app.loading;

import android.net.Uri;

import app.camera.AppHelper;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function1;

/**
 * Hands a finished pick to the app on the UI thread: a readable file goes to the pick's callback,
 * a cancelled pick gives the callback null, and a pick that ended without a readable file is
 * written to the pick diagnostics and reported as failed for its entry. It also carries the launch
 * flag and whether the answer came from an unknown gallery.
 */
public final class CardMath implements Runnable {
    public final LinkKind status;
    public final boolean launched;
    public final Function1 callback;
    public final Uri uri;
    public final PickRecord record;
    public final MainActivity activity;
    public final PickEntry entry;
    public final boolean unknownGallery;

    public CardMath(LinkKind status, boolean launched, Function1 callback, Uri uri, PickRecord record, MainActivity activity,
            PickEntry entry, boolean unknownGallery) {
        this.status = status;
        this.launched = launched;
        this.callback = callback;
        this.uri = uri;
        this.record = record;
        this.activity = activity;
        this.entry = entry;
        this.unknownGallery = unknownGallery;
    }

    @Override
    public final void run() {
        if (this.status == LinkKind.Readable) {
            this.callback.invoke(this.uri);
            return;
        }
        if (this.status == LinkKind.Cancelled) {
            this.callback.invoke(null);
            return;
        }
        AppHelper.logPickDiagnostics(this.activity, this.record, ReadStatus.None, null);
        AppHelper.reportPickFailure(this.activity, this.entry);
    }
}
