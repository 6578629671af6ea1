/*
 * Posted to the UI thread by MovieCache.postStatus when a movie node's picture or clip could not
 * be loaded. Kind 2 hands the node's message to the editor page, whose status line shows it as
 * "node: message" (the same handler a loaded movie file reports through).
 */
package gallery;

import app.image.BitmapLoader;

import com.qualaza.app.MainActivity;

public final class StatusRunnable implements Runnable {
  public final MainActivity activity;
  public final String key;
  public final String message;
  public final String nodeId;
  public final int revision;
  public final int kind;

  public StatusRunnable(MainActivity activity, String key, String message, String nodeId, int revision, int kind) {
    this.activity = activity;
    this.key = key;
    this.message = message;
    this.nodeId = nodeId;
    this.revision = revision;
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default: {
        // A finishing activity has no page to report to.
        if (this.activity.isFinishing()) {
          return;
        }
        // The guard keeps the call harmless while the page has not defined the editor object.
        this.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onMovieFile("
            + BitmapLoader.toQuotedString(this.nodeId) + "," + BitmapLoader.toQuotedString(this.message) + ")", null);
        return;
      }
    }
  }
}
