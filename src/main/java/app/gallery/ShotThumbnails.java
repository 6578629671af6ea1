/*
 * Thumbnails of shots. load decodes a photo, or a frame of a video, scaled down to about the given
 * width, and keeps it in a memory cache keyed by the shot's sourceKey and the width; thumbnailFor
 * answers from that cache alone. loadEpoch counts finished loads, so views waiting for a load can
 * tell that something new is in the cache.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.InputStream;

public final class ShotThumbnails {
    /** Sized in bytes: an eighth of what the VM may use. */
    public static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getAllocationByteCount();
                }
            };
    public static volatile int loadEpoch;

    private ShotThumbnails() {
    }

    public static Bitmap thumbnailFor(Shot shot, int width) {
        return cache.get(shot.sourceKey() + "@" + width);
    }

    /** Decodes on the calling thread; null when the shot cannot be read. */
    public static Bitmap load(Context ctx, Shot shot, int width) {
        Bitmap bitmap = thumbnailFor(shot, width);
        if (bitmap != null) {
            return bitmap;
        }
        File file = ShotStore.shotFile(ctx, shot);
        try {
            if (shot.kind == MediaType.VIDEO) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (file != null) {
                        retriever.setDataSource(file.getPath());
                    } else {
                        retriever.setDataSource(ctx, Uri.parse(shot.uri));
                    }
                    bitmap = VideoThumbnails.scaledFrame(retriever, width, width);
                } finally {
                    retriever.release();
                }
            } else {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = open(ctx, shot, file)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sample = 1;
                // For a 4000 px wide photo and width 600: 2000 and 1000 still reach 600, so the
                // sample is 4 and the decode is 1000 px wide.
                while (bounds.outWidth / (sample * 2) >= width) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
                try (InputStream in = open(ctx, shot, file)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            }
        } catch (Exception e) {
            Log.w("QualaZa", "thumbnail of " + shot.name + ": " + e);
        }
        if (bitmap != null) {
            cache.put(shot.sourceKey() + "@" + width, bitmap);
        }
        loadEpoch++;
        return bitmap;
    }

    private static InputStream open(Context ctx, Shot shot, File file) throws Exception {
        return file != null ? new java.io.FileInputStream(file)
                : ctx.getContentResolver().openInputStream(Uri.parse(shot.uri));
    }
}
