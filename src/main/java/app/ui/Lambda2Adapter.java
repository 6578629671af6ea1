/*
 * Runs one of three two-argument callbacks, chosen by the mode fixed at construction; target is
 * cast to a different type in each mode. Modes 0 and 1 return kotlin.Unit, while the default mode
 * returns either a Pair or null.
 */
package app.ui;

import android.view.View;

import app.task.BackgroundTask;

import com.qualaza.app.MainActivity;

import java.util.List;

// mode 0 — передаёт список и строку представлению через post, 1 — сохраняет значение
// и полосы в рендерере, иначе — ищет следующий разделитель для DelimitedRangesSequence.
public final class Lambda2Adapter implements g3.p_2 {
    public final int mode;
    public final Object target;

    public Lambda2Adapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object d(Object first, Object second) {
        switch (mode) {
            // The first argument must be a List and the second a String, or the casts throw
            // ClassCastException; the task is built from them with the fixed value 12 and then
            // posted on the handler.
            case 0: ((ActionHandler) target).post(new BackgroundTask((ActionHandler) target, (List) first, (String) second, 12)); break;
            case 1: { final var t = ((VisionRenderer) target);
            final float cSat = (Float) first;
            final var bands = (float[]) second;
            int m = MainActivity.defaultFlag;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bands, "bands");
            t.timeScale = cSat;
            t.transformMatrix = bands;
            break; }
            default: { char[] chars = (char[]) target;
            CharSequence sequence = (CharSequence) first;
            int startIndex = (Integer) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
            final int index = p3.c_2.a0(sequence, chars, startIndex, false);
            // A negative index means nothing was found from startIndex on, so null is returned;
            // otherwise the result is the found index paired with 1.
            return index < 0 ? null : new kotlin.Pair(index, 1); }
        }
        return kotlin.Unit.INSTANCE;
    }
}
