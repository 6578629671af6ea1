/*
 * Two-argument callback whose kind decides how it combines the owner, first and second captured at
 * construction with the two arguments passed at call time. Kind 0 finds the preset whose id
 * matches in a list and posts a TaskRunnable to the UI thread. Kind 1 requests a thumbnail for an
 * item at the rect's size. Kind 2 and the default kind each post a BackgroundTask to the
 * activity's UI thread, built from different argument sets. Every kind returns Unit.
 */
package app.gallery;

import android.view.KeyEvent;

import app.author.Preset;
import app.author.PresetRepository;
import kotlin.jvm.internal.Intrinsics;
import app.client.TaskRunnable;
import app.functions.Action;
import app.functions.BiFunction2;
import app.functions.ValueCallback2;
import kotlin.Unit;
import app.media.BackgroundTask;
import app.recording.ApkFile;
import app.ui.Cover;
import app.ui.HomeView;
import app.ui.IntRect;
import app.ui2.ModalDialog;
import com.qualaza.app.MainActivity;
import app.ui.EffectGraph;

import java.io.File;
import java.util.List;

public final class ActionHandler implements BiFunction2 {
    public final int kind;
    public final KeyEvent.Callback owner;
    public final Object first;
    public final Object second;

    /**
     * Here kind is the last constructor argument, although it is the first field.
     */
    public ActionHandler(KeyEvent.Callback callback, Object obj1, Object obj2, int kind) {
        this.kind = kind;
        owner = callback;
        first = obj1;
        second = obj2;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        KeyEvent.Callback owner = this.owner;
        switch (kind) {
            case 0:
                MainActivity act = (MainActivity) owner;
                String presetId = (String) first;
                DeferredTask tab = (DeferredTask) second;
                List<Preset> list = (List) arg1;
                String effectName = (String) arg2;
                Object obj1 = null;
                // The first preset with an equal id wins. A null list or no match leaves obj1
                // null, and the TaskRunnable is still posted with it.
                if (list != null) {
                    for (Object preset : list) {
                        if (Intrinsics.areEqual(((Preset) preset).presetId, presetId)) {
                            obj1 = preset;
                            break;
                        }
                    }
                    obj1 = (Preset) obj1;
                }
                act.runOnUiThread(new TaskRunnable(obj1, act, tab, 4));
                return unit;
            case
                1:
                HomeView thiz = (HomeView) owner;
                Cover item = (Cover) first;
                IntRect rect = (IntRect) second;
                Action wanted = (Action) arg1;
                ValueCallback2 done = (ValueCallback2) arg2;
                // Only wanted and done are null-checked; the other values are cast unchecked.
                Intrinsics.checkNotNullParameter(wanted, "wanted");
                Intrinsics.checkNotNullParameter(done, "done");
                PresetRepository repo = PresetRepository.INSTANCE;
                String thumbUrl = HomeView.buildThumbUrl(item);
                // The request carries the item's updated time together with the URL and the rect's
                // width and height.
                double revK = item.updated;
                int tw = rect.width;
                int th = rect.height;
                repo.requestThumbnail(thumbUrl, revK, tw, th, wanted, done);
                return unit;
            case
                2:
                MainActivity localActivity = (MainActivity) owner;
                ValueCallback2 subject = (ValueCallback2) first;
                Preset argSch = (Preset) second;
                EffectGraph argName = (EffectGraph) arg1;
                String argN = (String) arg2;
                // This BackgroundTask constructor takes the effect first and the activity second;
                // the default branch calls a different constructor with its own order.
                localActivity.runOnUiThread(new BackgroundTask(argName, localActivity, argN, subject, argSch));
                return unit;
            default:
                final MainActivity host = (MainActivity) this.owner;
                ApkFile file = (ApkFile) this.first;
                final ModalDialog indicator = (ModalDialog) this.second;
                File param = (File) arg1;
                String param2 = (String) arg2;
                host.runOnUiThread(new BackgroundTask(host, param, file, indicator, param2));
                return Unit.INSTANCE;
        }
    }
}
