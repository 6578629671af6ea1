/*
 * Handles long clicks in two ways, chosen by kind. Kind 0 treats the target as a card, gives a
 * haptic pulse the first time the card's gesture state is enabled, and then passes the card to its
 * drag callback. Any other kind treats the target as the main activity and shares its pending
 * captured media through the system chooser. When no media is pending, it shows a toast asking the
 * user to take a photo or video first. Both branches report the long click as handled.
 */
package app.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.ui2.Haptics;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui2.WaveSpec;
import com.qualaza.app.MainActivity;
import com.qualaza.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int position;

    public final KeyEvent.Callback target;
    
    public ItemLongClickListener(KeyEvent.Callback target, int kind) {
        this.position = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean handled = true;
  
        MainActivity activity;
        String mime;
        Uri uri;
        Intent shareIntent;
        
        switch (this.position) {
            case 0:
            	// For kind 0 the target must be a card, and for other kinds the main activity; any
            	// other target makes the cast throw ClassCastException.
            	NodeCardView card = (NodeCardView) this.target;
                ToggleState toggle = card.gestureState;
                // The haptic fires only when the flag turns on; later long clicks with the flag
                // already set skip it but still start the drag.
                if (!toggle.enabled) {
                    toggle.enabled = true;
                    WaveSpec waveSpec = Haptics.shortPulse;
                    Context context = card.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    Haptics.performShutterHaptic(context, card);
                }
                card.onDrag.invoke(card);
                return handled;
            default:
            	activity = (MainActivity) this.target;
                uri = activity.lastCaptureUri;
                if (uri == null) {
                    ViewHelper.showToast(activity, Strings.text("Сначала снимите фото или видео"), null, R.drawable.ds_ic_photo_camera, null, null, false, null, 122);
                } else {
                    mime = activity.captureMimeType;
                    // Whenever a share URI is pending, the pending MIME type must not be null.
                    Intrinsics.checkNotNullParameter(mime, "mime");
                    shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType(mime);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.putExtra("android.intent.extra.TEXT", "made with Snapforge");
                    // Flag 1 grants the receiving app read access to the shared URI.
                    shareIntent.addFlags(1);
                    activity.startActivity(Intent.createChooser(shareIntent, Strings.text("Поделиться")));
                }
                return handled;
        }
    }
}
