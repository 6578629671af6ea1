/*
 * Handles drag gestures on the activity's home sheet, and also provides a static helper that maps
 * a file name to a MIME type. start begins a slide, onZoom turns the drag offset into slide
 * progress, and onPan decides on release whether to dismiss the sheet or animate it back.
 * shouldSkipBack is re-evaluated on every call and picks the mode: start and onZoom do nothing in
 * skip mode, and onPan then uses a velocity threshold. All state is read through the activity
 * field, which must be assigned before any callback runs.
 */
package app.navigation;

import android.view.View;
import android.view.ViewParent;

import app.camera.AppHelper;
import app.main.SlideFinishAction;
import app.main.ZoomPanListener;
import app.rotation.Turn;
import app.rotation.ScreenRotation;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;

import java.net.URLConnection;

public final class BackGestureCallback implements ZoomPanListener {
	public MainActivity activity;

	/**
	 * Tries URLConnection's name-based lookup first, then the extension table, and finally
	 * text/plain, so the result is never null. For example, "Clip.WEBM" becomes "webm" and yields
	 * video/webm whenever URLConnection has no match.
	 */
	public static String guessMimeType(String filename) {
		String type = URLConnection.guessContentTypeFromName(filename);
		if (type != null) return type;
		// Only the text after the last dot counts, so "archive.tar.gz" is looked up as "gz". A
		// name with no dot, or an unlisted extension, falls through to text/plain.
		int i = filename.lastIndexOf('.');
		if (i != -1) {
			String ext = filename.substring(i + 1).toLowerCase();
			// Manually assign well-known extensions not known to URLConnection
			switch (ext) {
				case "bmp":
					type = "image/bmp";
					break;
				case "gif": // GIF   (Graphics Interchange Format)
					type = "image/gif";
					break;
				case "ico":
					type = "image/x-icon";
					break;
				case "jfif":
				case "jpeg":
				case "jpg": // JPEG  (Joint Photographic Experts Group image format)
				case "pjp":
				case "pjpeg":
					type = "image/jpeg";
					break;
				case "png": // PNG   (Portable Network Graphics)
					type = "image/png";
					break;
				case "apng":
					type = "image/apng";
					break;
				case "svg":
				case "svgz":
					type = "image/svg+xml";
					break;
				case "tif":
				case "tiff":
					type = "image/tiff";
					break;
				case "webp": // WebP  (WebP Image Format)
					type = "image/webp";
					break;
				case "flac": // FLAC  (Free Lossless Audio Codec)
					type = "audio/flac";
					break;
				case "m4a":  // M4A   (MPEG-4 audio-only)
					type = "audio/x-m4a";
					break;
				case "mp3":  // MP3   (MPEG-1/2 Audio Layer III)
					type = "audio/mpeg";
					break;
				case "oga":
				case "ogg":
				case "opus":
					type = "audio/ogg";
					break;
				case "wav":
					type = "audio/wav";
					break;
				case "m4v":
				case "mp4":  // MP4   (MPEG-4 video container)
					type = "video/mp4";
					break;
				case "mpg":
				case "mpeg":
					type = "video/mpeg";
					break;
				case "ogm":
				case "ogv":  // OGV   (Ogg-encapsulated video)
					type = "video/ogg";
					break;
				case "webm": // WebM  (WebM video)
					type = "video/webm";
					break;
				case "ehtml":
				case "htm":
				case "html":
				case "shtm":
				case "shtml":
					type = "text/html";
					break;
				case "xht":
				case "xhtm":
				case "xhtml":
					type = "application/xhtml+xml";
					break;
				case "css":  // CSS   (Cascading Style Sheets)
					type = "text/css";
					break;
				case "js":   // JS    (JavaScript)
				case "mjs":  // MJS   (JavaScript modules)
					type = "text/javascript";
					break;
				case "json": // JSON  (JavaScript Object Notation)
					type = "application/json";
					break;
				case "pdf":  // PDF   (Portable Document Format)
					type = "application/pdf";
					break;
				case "xml":  // XML   (Extensible Markup Language)
					type = "text/xml";
					break;
				case "gz":   // GZ    (GZip archive format)
				case "tgz":  // TGZ   (GZip compressed Tar File)
					type = "application/gzip";
					break;
				case "zip":  // ZIP   (Zip archive format)
					type = "application/zip";
					break;
				case "mht":
				case "mhtml":
					type = "multipart/related";
					break;
				case "wasm": // WASM  (WebAssembly binary format)
					type = "application/wasm";
					break;
				case "woff": // WOFF  (Web Open Font Format)
					type = "application/font-woff";
					break;
			}
		}
		return type != null ? type : "text/plain";
	}

	@Override
	public void onPan(float velocityX, float velocityY) {
		MainActivity c = activity;

		// Skip mode: dismissal depends only on whether the fling passes a distance-and-velocity
		// threshold.
		if (shouldSkipBack()) {
			boolean sideIsSubmit = ScreenRotation.getSideForContext(c) != Turn.NONE;
			int w, v;
			// Measure along the parent's axis, falling back to the home view's own size
			ViewParent parent = c.getHome().getParent();
			View parentView = parent instanceof View ? (View) parent : null;
			w = parentView != null ? parentView.getWidth() : 0;
			parent = c.getHome().getParent();
			parentView = parent instanceof View ? (View) parent : null;
			v = parentView != null ? parentView.getHeight() : 0;
			// The travel distance is the parent's height when the side is NONE and its width
			// otherwise. Either falls back to the home view's own size when the parent is not a
			// View or reports 0. The velocity limit is 1000dp in pixels, for example 2000px at
			// density 2.
			if (AppHelper.passesSwipeThreshold(velocityX, velocityY, !sideIsSubmit ? v > 0 ? v : c.getHome().getHeight() : w > 0 ? w : c.getHome().getWidth(), ViewHelper.contextDpToPx(c, 1000f))) {
				AppHelper.dismissSheet(c);
			}
		} else {
			// Normal mode: the sheet is dismissed when the swipe stays within bounds; otherwise
			// the slide value animates back to 1.
			if (AppHelper.shouldCompleteSwipe(c, velocityX, velocityY)) {
				AppHelper.dismissSheet(c);
			} else {
				AppHelper.animateSlideValue(c, 1f, new SlideFinishAction(4, c));
			}
		}
	}

	// SwipeGestureHandler's release of an upward swipe: it ends as a pan released with that
	// vertical velocity (the travelled distance is not needed here).
	public void onFling(float distance, float velocity) {
		onPan(0f, velocity);
	}

	@Override
	public void onZoom(float contentOffset) {
		if (!shouldSkipBack()) {
			MainActivity c = activity;
			float l = c.getHome().getSlideTravel$app_siteRelease();
			// Progress is 1 minus offset over travel. With a travel of 400 and an offset of 100
			// this gives 0.75. A travel below 1 is clamped to 1, so a zero or tiny travel never
			// divides the offset into a huge value.
			AppHelper.applySlideProgress(c, 1f - contentOffset / (l < 1f ? 1f : l));
		}
	}

	/**
	 * True on large screens or when the slide is eligible; all three gesture callbacks branch on
	 * this.
	 */
	public boolean shouldSkipBack() {
		MainActivity c = activity;
		return ScreenRotation.getDeviceType(c).tablet || AppHelper.isSlideEligible(c);
	}

	@Override
	public void start() {
		MainActivity c = activity;
		if (shouldSkipBack()) return;
		// Any running slide animation is cancelled before the new slide begins.
		AppHelper.cancelSlideAnimator(c);
		// The flag is cleared before openCamera, so a pending camera open is consumed at most
		// once.
		if (c.cameraOpenPending) {
			c.cameraOpenPending = false;
			c.openCamera();
		}
		c.getCameraPanel().setOpen(false);
		AppHelper.beginSlide(c);
	}
}
