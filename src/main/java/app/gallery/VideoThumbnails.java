/*
 * Asks the retriever for the sync frame nearest time zero (option 2 is OPTION_CLOSEST_SYNC),
 * scaled to fit within maxWidth by maxHeight with the aspect ratio kept.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

// first video frame, scaled to fit the given size
public abstract class VideoThumbnails {
    public static Bitmap scaledFrame(MediaMetadataRetriever mediaMetadataRetriever, int maxWidth, int maxHeight) {
        return mediaMetadataRetriever.getScaledFrameAtTime(0L, 2, maxWidth, maxHeight);
    }
}
