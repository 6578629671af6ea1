/*
 * Turns a two-argument callback into a UI-thread update. f receives an EffectGraph and a String and
 * bundles them with the activity, task, request code, flags, callback, preset, path, label and
 * page given at construction. It passes all of these to a StripCompleteRunnable and returns
 * kotlin.Unit.INSTANCE without waiting for that runnable.
 */
package app.overlay;

import com.qualaza.app.MainActivity;

import app.author.Preset;
import gallery.ProgressOverlay;
import app.pack.Page;
import app.ui.EffectGraph;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResultDispatcher implements Function2 {

    public final MainActivity activity;
    public final ProgressOverlay dispatcher;
    public final int requestCode;
    public final int flags;
    public final Function0 callback;
    public final Preset session;
    public final String path;
    public final String label;
    public final Page sink;

    public ResultDispatcher(MainActivity activity, ProgressOverlay dispatcher, int requestCode, int flags, Function0 callback, Preset session, String path, String label, Page sink) {
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.requestCode = requestCode;
        this.flags = flags;
        this.callback = callback;
        this.session = session;
        this.path = path;
        this.label = label;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object effectArg, Object textArg) {
        // The casts throw ClassCastException if the arguments are not an EffectGraph and a String.
        EffectGraph stageEffect = (EffectGraph) effectArg;
        String buffer = (String) textArg;
        ProgressOverlay task = dispatcher;
        int code = requestCode;
        MainActivity act = activity;
        int flagBits = flags;
        Function0 cb = callback;
        Preset preset = session;
        String pathValue = path;
        String labelValue = label;
        Page page = this.sink;
        // runOnUiThread runs the runnable at once when called on the UI thread and queues it
        // otherwise, so a call from another thread returns before it executes.
        act.runOnUiThread(new StripCompleteRunnable(task, code, act, flagBits, stageEffect, cb, buffer, preset, pathValue, labelValue, page));
        return kotlin.Unit.INSTANCE;
    }
}
