/*
 * Decodes a sharper, memory-capped bitmap of a photo shot in the background and posts it to its
 * page view. Below API 28 it reads the image size first, picks a power-of-two sample size and
 * decodes with BitmapFactory; from API 28 ImageDecoder does the work with a header listener. The
 * cancel check built from requestId is consulted between steps, and the result is kept only if it
 * is wider than maxWidth.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ShotDecoder implements Runnable {
	public final ShotViewer host;
	public final Shot shot;
	public final float boundsWidth;
	public final float boundsHeight;
	public final int maxWidth;
	public final ShotPageView target;
	public final int requestId;

	public ShotDecoder(
		ShotViewer host, Shot shot,
		float boundsWidth, float boundsHeight, int maxWidth,
		ShotPageView target, int requestId
	) {
		this.host = host;
		this.shot = shot;
		this.boundsWidth = boundsWidth;
		this.boundsHeight = boundsHeight;
		this.maxWidth = maxWidth;
		this.target = target;
		this.requestId = requestId;
	}

	@Override
	public final void run() {
		Context context = host.context.getApplicationContext();
		// Checked before and after each costly step, so a request superseded meanwhile stops early
		// and posts nothing.
		LocalItem cancelled = new LocalItem(requestId, host);
		String uri = shot.uri;
		Bitmap bitmap = null;
		if (shot.kind == MediaType.PHOTO && !(Boolean) cancelled.invoke()) {
			try {
				Bitmap decoded;
				if (Build.VERSION.SDK_INT < 28) {
					// read only the image bounds first
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					File file = ShotStore.shotFile(context, shot);
					// Prefers a local file and falls back to the content resolver; a null stream
					// leaves outWidth and outHeight unset, so no decode follows.
					InputStream stream = file != null ? new FileInputStream(file)
						: context.getContentResolver().openInputStream(Uri.parse(uri));
					if (stream != null) {
						try (InputStream in = stream) {
							BitmapFactory.decodeStream(in, null, bounds);
						}
					}
					int width = bounds.outWidth;
					int height = bounds.outHeight;
					int minWidth;
					if (width > 0 && height > 0 && !(boundsWidth <= 0.0F)) {
						int wanted = (int) (float) Math.ceil(boundsWidth * boundsHeight);
						// widest width whose ARGB_8888 bitmap still fits in 24 MiB
						int capped = (int) Math.sqrt(25165824L / 4.0 * width / height);
						minWidth = Math.min(Math.min(wanted, width), capped);
						// not worth a detail pass unless it is clearly sharper than the preview
						if (!(minWidth > maxWidth * 1.15F)) {
							minWidth = 0;
						}
					} else {
						minWidth = 0;
					}
					if (minWidth > 0 && !(Boolean) cancelled.invoke()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						int sample = 1;
						// For width 4000 and target 1150: 2000 ≥ 1150 gives sample 2, then 1000 <
						// 1150 stops, yielding a 2000x1500 decode.
						while (width / (sample * 2) >= minWidth) {
							sample *= 2;
						}
						// keep halving until the decoded bitmap fits in 24 MiB
						while ((long) ((width + sample - 1) / sample) * ((height + sample - 1) / sample) * 4 > 25165824L) {
							sample *= 2;
						}
						options.inSampleSize = sample;
						// The first stream was consumed by the bounds pass, so the source is
						// opened again.
						file = ShotStore.shotFile(context, shot);
						stream = file != null ? new FileInputStream(file)
							: context.getContentResolver().openInputStream(Uri.parse(uri));
						if (stream != null) {
							try (InputStream in = stream) {
								decoded = BitmapFactory.decodeStream(in, null, options);
							}
						} else {
							decoded = null;
						}
					} else {
						decoded = null;
					}
				} else {
					File file = ShotStore.shotFile(context, shot);
					ImageDecoder.Source source = file != null ? ImageDecoder.createSource(file)
						: ImageDecoder.createSource(context.getContentResolver(), Uri.parse(uri));
					try {
						// Sizing and cancellation are left to the listener; an abort from it ends
						// as a null result rather than an error.
						decoded = ImageDecoder.decodeBitmap(source,
							new DetailHeaderListener(boundsWidth, boundsHeight, maxWidth, cancelled));
					} catch (DecodeAbortException aborted) {
						decoded = null;
					}
				}
				if (decoded != null) {
					// A result no wider than the preview, or one finished after cancellation, is
					// recycled at once to free its memory.
					if (decoded.getWidth() > maxWidth && !(Boolean) cancelled.invoke()) {
						bitmap = decoded;
					} else {
						decoded.recycle();
					}
				}
			} catch (Throwable t) {
				// Any failure, including open or decode errors, is only logged, so the page keeps
				// its preview.
				Log.w("QualaZa", "detail of " + shot.name + ": " + t);
			}
		}
		if (bitmap != null) {
			// The result goes to the page's image view with the requestId, so the final apply
			// happens on that view's thread.
			target.imageView.post(new ThumbnailTask(target, shot, host, requestId, bitmap));
		}
	}
}
