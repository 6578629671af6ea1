/*
 * Classifies a finished pick, logs it and hands the outcome to the UI thread. run derives a
 * LinkKind from the completion flag, the returned uri and a read-only open of that uri, then
 * logs it with GalleryPicker's last-pick fields. The same fields, the result details and the
 * elapsed time are packed into a PickRecord and passed with the status to a CardMath posted
 * through runOnUiThread.
 */
package app.loading;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.io.FileNotFoundException;
import kotlin.jvm.functions.Function1;

public final class ChoiceReporter implements Runnable {
    /**
     * False marks the pick as Cancelled before the uri is looked at.
     */
    public final boolean completed;
    public final Uri uri;
    public final PickEntry request;
    public final androidx.activity.result.ActivityResult result;
    /**
     * uriGranted and flags are only logged here, with flags printed in hexadecimal.
     */
    public final boolean uriGranted;
    public final int flags;
    public final Intent resultIntent;
    public final MainActivity activity;
    public final boolean flag;
    public final Function1 callback;
    public final boolean finishAfter;

    public ChoiceReporter(boolean completed, Uri uri, PickEntry request, androidx.activity.result.ActivityResult res, boolean uriGranted, int flags, Intent data, MainActivity activity, boolean flag, Function1 value, boolean finish) {
        this.completed = completed;
        this.uri = uri;
        this.request = request;
        this.result = res;
        this.uriGranted = uriGranted;
        this.flags = flags;
        this.resultIntent = data;
        this.activity = activity;
        this.flag = flag;
        this.callback = value;
        this.finishAfter = finish;
    }

    @Override
    public final void run() {
        boolean hasData;
        boolean hasClipData;
        LinkKind reported = LinkKind.Readable;
        // Order matters: an uncompleted pick is Cancelled even when a uri exists, and a completed
        // pick without a uri is NoLink before any open is tried.
        if (!this.completed) {
            reported = LinkKind.Cancelled;
        } else if (this.uri == null) {
            reported = LinkKind.NoLink;
        } else {
            try {
                ContentResolver contentResolver = this.activity.getContentResolver();
                // Opens and at once closes the descriptor only to learn whether the provider lets
                // this app read the uri; the probe runs on whatever thread executes this task.
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(this.uri, "r");
                descriptor.close();
            } catch (SecurityException | FileNotFoundException e) {
                reported = LinkKind.Unreadable;
            } catch (Exception e) {
                // any other failure while probing still counts as readable
                reported = LinkKind.Readable;
            }
        }
        String galleryPackage = GalleryPicker.galleryPackage;
        String action = GalleryPicker.action;
        int resultCode = this.result.getResultCode();
        Uri uri = this.uri;
        String uriScheme = uri != null ? uri.getScheme() : null;
        // Example: flags 65 logs as flags=0x41; a negative value prints all eight hex digits of
        // its two's complement.
        String hexString = Integer.toHexString(this.flags);
        Log.i("QualaZaPick", "answer " + this.request + " from " + galleryPackage + " " + action + ": result=" + resultCode + " uri=" + uriScheme + " grant=" + this.uriGranted + " flags=0x" + hexString + " -> " + reported);
        String galleryPackage2 = GalleryPicker.galleryPackage;
        String galleryLabel = GalleryPicker.galleryLabel;
        String action2 = GalleryPicker.action;
        String mimeType = GalleryPicker.mimeType;
        int code = this.result.getResultCode();
        Intent intent = this.resultIntent;
        // Only whether data and clip data are present is passed on, not their contents.
        if (intent != null) {
            hasData = intent.getData() != null;
        } else {
            hasData = false;
        }
        Intent intent2 = this.resultIntent;
        if (intent2 != null) {
            hasClipData = intent2.getClipData() != null;
        } else {
            hasClipData = false;
        }
        Uri uri2 = this.uri;
        String uriText = uri2 != null ? uri2.toString() : null;
        LinkKind status = reported;
        // Milliseconds since GalleryPicker.startedAt; a start at 120000 and a current
        // reading of 123500 give 3500.
        long elapsedRealtime = SystemClock.elapsedRealtime() - GalleryPicker.startedAt;
        // Only this hand-off runs on the UI thread; the uri probe and the logging above ran on the
        // caller's thread.
        this.activity.runOnUiThread(new CardMath(status, this.flag, this.callback, this.uri, new PickRecord(this.request, galleryPackage2, galleryLabel, action2, mimeType, code, hasData, hasClipData, uriText, status, elapsedRealtime), this.activity, this.request, this.finishAfter));
    }
}
