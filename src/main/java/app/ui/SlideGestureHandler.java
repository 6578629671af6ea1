/*
 * Holds a static MIME type guess from a file name plus the slide gesture callbacks for the main
 * activity's home view. guessMimeType asks URLConnection first, falls back to an extension table,
 * then to text/plain. As a SwipeHandler, drag, release and start forward to AuthService helpers on
 * the stored activity. Mode 0 and the other modes mirror each other: one reads slide progress as 1
 * - translation / travel, the other as translation / travel.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import java.net.URLConnection;

public final class SlideGestureHandler implements SwipeHandler {
    /**
     * 0 selects the first branch of each callback; every other value, including the 2 set by the
     * no-arg constructor, selects the second.
     */
    public final int mode;

    /**
     * Public and left null by the no-arg constructor, so it must be assigned before any gesture
     * callback runs.
     */
    public MainActivity activity;

    public static String guessMimeType(String str) {
        String mimeType = URLConnection.guessContentTypeFromName(str);
        if (mimeType == null) {
            // 46 is '.'; the extension is the text after the last dot, lower-cased, so "Photo.JPG"
            // reaches the table as "jpg" whenever the platform lookup returns null.
            int dot = str.lastIndexOf(46);
            // A name with no dot, or one ending in a dot, matches no case and ends as text/plain.
            if (dot != -1) {
                String extension = str.substring(dot + 1).toLowerCase();
                switch (extension) {
                    case "apng":
                        mimeType = "image/apng";
                        break;
                    case "bmp":
                        mimeType = "image/bmp";
                        break;
                    case "css":
                        mimeType = "text/css";
                        break;
                    case "ehtml":
                    case "htm":
                    case "html":
                    case "shtm":
                    case "shtml":
                        mimeType = "text/html";
                        break;
                    case "flac":
                        mimeType = "audio/flac";
                        break;
                    case "gif":
                        mimeType = "image/gif";
                        break;
                    case "gz":
                    case "tgz":
                        mimeType = "application/gzip";
                        break;
                    case "ico":
                        mimeType = "image/x-icon";
                        break;
                    case "jfif":
                    case "jpeg":
                    case "jpg":
                    case "pjp":
                    case "pjpeg":
                        mimeType = "image/jpeg";
                        break;
                    case "js":
                    case "mjs":
                        mimeType = "text/javascript";
                        break;
                    case "json":
                        mimeType = "application/json";
                        break;
                    case "m4a":
                        mimeType = "audio/x-m4a";
                        break;
                    case "m4v":
                    case "mp4":
                        mimeType = "video/mp4";
                        break;
                    case "mhtml":
                    case "mht":
                        mimeType = "multipart/related";
                        break;
                    case "mp3":
                        mimeType = "audio/mpeg";
                        break;
                    case "mpeg":
                    case "mpg":
                        mimeType = "video/mpeg";
                        break;
                    case "oga":
                    case "ogg":
                    case "opus":
                        mimeType = "audio/ogg";
                        break;
                    case "ogm":
                    case "ogv":
                        mimeType = "video/ogg";
                        break;
                    case "pdf":
                        mimeType = "application/pdf";
                        break;
                    case "png":
                        mimeType = "image/png";
                        break;
                    case "svg":
                    case "svgz":
                        mimeType = "image/svg+xml";
                        break;
                    case "tif":
                    case "tiff":
                        mimeType = "image/tiff";
                        break;
                    case "wasm":
                        mimeType = "application/wasm";
                        break;
                    case "wav":
                        mimeType = "audio/wav";
                        break;
                    case "webm":
                        mimeType = "video/webm";
                        break;
                    case "webp":
                        mimeType = "image/webp";
                        break;
                    case "woff":
                        mimeType = "application/font-woff";
                        break;
                    case "xht":
                    case "xhtm":
                    case "xhtml":
                        mimeType = "application/xhtml+xml";
                        break;
                    case "xml":
                        mimeType = "text/xml";
                        break;
                    case "zip":
                        mimeType = "application/zip";
                        break;
                }
            }
        }
        // Any name neither lookup recognises gives text/plain, so this method never returns null.
        return mimeType == null ? "text/plain" : mimeType;
    }

    @Override // app.ui.SwipeHandler
    public void drag(float translationX) {
        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Travel is floored at 1 px so a zero or tiny travel cannot inflate the ratio;
                // e.g. travel 400 and translation 100 give progress 1 - 0.25 = 0.75 here.
                float travel = mainActivity.getHomeView().getSlideTravel$app_siteRelease();
                if (travel < 1.0f) {
                    travel = 1.0f;
                }
                AuthService.setSlideProgress(mainActivity, 1.0f - (translationX / travel));
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                float travel = mainActivity.getHomeView().getSlideTravel$app_siteRelease();
                if (travel < 1.0f) {
                    travel = 1.0f;
                }
                // Same ratio without the inversion: travel 400 and translation 100 give 0.25.
                AuthService.setSlideProgress(mainActivity, translationX / travel);
                break;
            }
        }
    }

    @Override // app.ui.SwipeHandler
    public void release(float upX, float upY) {
        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Release inside the slide area shows the panel; otherwise progress animates back
                // to 1, the value this mode has at zero translation, passing an
                // ActivityStateAction built with 4.
                if (AuthService.isInsideSlide(mainActivity, upX, upY)) {
                    AuthService.showPanel(mainActivity);
                } else {
                    AuthService.animateSlide(mainActivity, 1.0f, new ActivityStateAction(mainActivity, 4));
                }
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                if (AuthService.isInsideSlide(mainActivity, upX, upY)) {
                    // Release inside the slide area hides the panel; otherwise progress animates
                    // back to 0, the value this mode has at zero translation, passing an
                    // ActivityStateAction built with 5.
                    AuthService.hidePanel(mainActivity);
                } else {
                    AuthService.animateSlide(mainActivity, 0.0f, new ActivityStateAction(mainActivity, 5));
                }
                break;
            }
        }
    }

    @Override // app.ui.SwipeHandler
    public void start() {
        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                AuthService.prepareSlide(mainActivity);
                // The pending-share flag is cleared before openCamera, so a later start in this
                // mode does not open the camera again for the same share.
                if (mainActivity.hasPendingShare) {
                    mainActivity.hasPendingShare = false;
                    mainActivity.openCamera();
                }
                // The camera panel is closed and the slide ended on every start in this mode,
                // whether or not a share was pending.
                mainActivity.getCameraPanel().setOpen(false);
                AuthService.endSlide(mainActivity);
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                AuthService.prepareSlide(mainActivity);
                // The selected carousel node is opened only when no share is pending; this branch
                // reads the flag but does not clear it.
                if (!mainActivity.hasPendingShare) {
                    mainActivity.openNode(mainActivity.getCarousel().getSelectedId());
                }
                AuthService.finishSlide(mainActivity);
                break;
            }
        }
    }

    /**
     * Binds the handler to one activity with the given mode.
     */
    public SlideGestureHandler(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    /**
     * Mode 2 selects the second branch of each callback; activity stays null until assigned.
     */
    public SlideGestureHandler() {
        this.mode = 2;
    }
}
