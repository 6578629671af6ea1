/*
 * Runs one of three UI-side follow-ups, chosen by constructor, and each is guarded so work for a
 * superseded page or session is dropped. Kind 0 evaluates a script and passes its result to a
 * TemplateOpenCallback. Kind 1 applies a loaded look to the editor and the carousel, and kind 2
 * hides a progress overlay and then opens a preset. For kind 0 the token is compared with
 * pageGeneration. For the other kinds it is checked through EditorTabs.isStillCurrent, together with
 * movieRequests, mode and the current orientation.
 */
package app.actions;

import com.qualaza.app.MainActivity;

import app.overlay.CameraScreen;
import app.overlay.EditorTabs;
import gallery.ProgressOverlay;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.media2.MovieCache;
import app.author.Preset;
import app.ui.EffectGraph;

public final class PanelUpdateTask implements Runnable {
    /**
     * kind picks the branch in run and fixes the cast types of subject, payload and extra.
     */
    public final int kind;
    public final Object subject;
    public final int token;
    public final MainActivity activity;
    public final int mode;
    public final Object payload;
    public final Object extra;

    public PanelUpdateTask(int token, int mode, MainActivity activity, ProgressOverlay subject, Preset extra, Function0 payload) {
        this.kind = 2;
        this.subject = subject;
        this.token = token;
        this.activity = activity;
        this.mode = mode;
        this.payload = payload;
        this.extra = extra;
    }

    public PanelUpdateTask(int token, MainActivity activity, String subject, String payload, String extra, int mode) {
        this.kind = 0;
        this.token = token;
        this.activity = activity;
        this.subject = subject;
        this.mode = mode;
        this.payload = payload;
        this.extra = extra;
    }

    public PanelUpdateTask(EffectGraph payload, int token, MainActivity activity, int mode, Preset extra, String subject) {
        this.kind = 1;
        this.payload = payload;
        this.token = token;
        this.activity = activity;
        this.mode = mode;
        this.extra = extra;
        this.subject = subject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                String script = (String) this.subject;
                String first = (String) this.payload;
                String second = (String) this.extra;
                MainActivity activity = this.activity;
                int current = activity.pageGeneration;
                int token = this.token;
                if (token == current) {
                    activity.getWebView().evaluateJavascript(script, new TemplateOpenCallback(token, this.mode, activity, first, second));
                    break;
                }
                break;
            }
            case 1: {
                EffectGraph settings = (EffectGraph) this.payload;
                Preset item = (Preset) this.extra;
                String selectedTitle = (String) this.subject;
                // A null settings value skips the whole update.
                if (settings != null) {
                    MainActivity activity = this.activity;
                    int current = activity.movieRequests;
                    // A destroyed or finishing activity is passed into the check, so the check can
                    // reject a result that arrives for a closing screen.
                    boolean gone = activity.isDestroyed() || activity.isFinishing();
                    int orientation = EditorTabs.buildStateFlags(activity);
                    if (EditorTabs.isStillCurrent(gone, this.token, current, this.mode, orientation)) {
                        // The preset is marked selected when its id equals the id captured with
                        // the request.
                        Preset preset = new Preset(item.presetId, item.name, "", 0, Intrinsics.areEqual(selectedTitle, item.presetId), 0.0d, item.authorId, 8096);
                        EditorTabs.openItem(activity, preset, settings);
                        MovieCache.switchScope(activity, EditorTabs.keyFor(preset), EditorTabs.collectMovieIds(settings));
                        activity.applyDefinition(settings);
                        // The carousel index is the name's position plus one. The first name
                        // therefore selects 1, and a name missing from carouselItems (indexOf -1)
                        // selects 0.
                        activity.getCarousel().scrollTo(activity.carouselItems.indexOf(item.name) + 1);
                        CameraScreen.syncCameraStateWith(activity, null, 2);
                        break;
                    }
                }
                break;
            }
            default: {
                ProgressOverlay progressOverlay = (ProgressOverlay) this.subject;
                Function0 action = (Function0) this.payload;
                Preset preset = (Preset) this.extra;
                // The overlay is hidden before the check, so it goes away even when the preset is
                // no longer wanted.
                progressOverlay.hide();
                MainActivity activity = this.activity;
                int current = activity.movieRequests;
                boolean gone = activity.isDestroyed() || activity.isFinishing();
                int orientation = EditorTabs.buildStateFlags(activity);
                if (EditorTabs.isStillCurrent(gone, this.token, current, this.mode, orientation)) {
                    action.invoke();
                    EditorTabs.openPreset(activity, preset);
                    break;
                }
                break;
            }
        }
    }
}
