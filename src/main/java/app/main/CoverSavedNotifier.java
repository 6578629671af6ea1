/*
 * Runnable that tells the page whether a cover was saved and whether it replaced the current one.
 */
package app.main;

public final class CoverSavedNotifier implements Runnable {
    public final WebBridge host;
    public final boolean saved;
    public final boolean replaced;

    public CoverSavedNotifier(WebBridge host, boolean saved, boolean replaced) {
        this.host = host;
        this.saved = saved;
        this.replaced = replaced;
    }

    @Override
    public final void run() {
        // Boolean concatenation produces literal JavaScript values, e.g. onCoverSaved(true,false),
        // and the && chain skips the call if the hook is not defined.
        this.host.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onCoverSaved && QualaZaEditor.onCoverSaved(" + this.saved + "," + this.replaced + ")", null);
    }
}
