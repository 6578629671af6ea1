/*
 * Two-argument callback that casts its arguments to an EffectGraph and a String. It queues a
 * StripOpenTask on the activity's UI thread, holding those two values plus the stored activity,
 * callback holder, request code, draft and flags. It returns Unit at once, before that task runs.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class UiDispatchTask implements Function2 {
    public final MainActivity activity;
    public final androidx.activity.k_2 callbackHolder;
    public final EffectItem draft;
    public final int flags;
    public final int requestCode;

    public UiDispatchTask(MainActivity mainActivity, androidx.activity.k_2 callbackHolder, int requestCode, EffectItem effectItem, int flags) {
        this.activity = mainActivity;
        this.callbackHolder = callbackHolder;
        this.requestCode = requestCode;
        this.draft = effectItem;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments of other types fail here with a ClassCastException, before anything is posted.
        EffectGraph effectGraph = (EffectGraph) obj;
        String text = (String) obj2;
        this.activity.runOnUiThread(new StripOpenTask(this.activity, this.callbackHolder, this.requestCode, effectGraph, this.draft, text, this.flags));
        return Unit.INSTANCE;
    }
}
