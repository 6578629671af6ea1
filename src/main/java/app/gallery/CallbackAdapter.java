/*
 * Adapts several unrelated two-argument callbacks to Function2. kind picks the branch, state holds
 * the object captured for it, and the two call arguments are cast to whatever that branch expects.
 * Kinds 0, 1, 3 and 6 cause side effects and return kotlin.Unit.INSTANCE: starting a shot deletion, posting a
 * delayed Runnable on a Handler or a TurnLayout, and sending a preset report. Kind 2 records
 * download progress. Kinds 4 and 5 search text for delimiters and return the hit or null. Every
 * other kind answers with a Boolean whether a codec supports a video size.
 */
package app.gallery;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.Handler;
import android.view.View;

import com.qualaza.app.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

import app.camera.AppHelper;
import app.capture3.CaptureTask;
import app.handler.PresetRequest;
import app.ui2.Strings;
import app.ui.Vision;

/* Two-argument callback whose behaviour is chosen by its kind. */
public final class CallbackAdapter implements Function2 {
    /**
     * Any kind outside 0 to 6 reaches the codec branch, so state must then be a VideoCapabilities.
     */
    public final int kind;
    public final Object state;

    public CallbackAdapter(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                DeleteController controller = (DeleteController) state;
                Shot shot = (Shot) a;
                Function1 callback = (Function1) b;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shot, "shot");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "cb");
                MainActivity activity = controller.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<this>");
                // The deletion is wrapped in a TaskRunner2 built with 27 and given to
                // CommonHelpers.runWithPermission (write-storage gate) along with the controller's activity.
                app.common.CommonHelpers.runWithPermission(activity, new TaskRunner2(activity, shot, callback, 27));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Handler handler = (Handler) state;
                Runnable r = (Runnable) a;
                long delay = ((Long) b).longValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                // The delay is in milliseconds, as Handler.postDelayed expects. A null b fails
                // when it is unboxed.
                handler.postDelayed(r, delay);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                String name = (String) state;
                long done = ((Long) a).longValue();
                long total = ((Long) b).longValue();
                // Nothing is stored when total is zero or negative, which also avoids a division
                // by zero. For example, done 50 and total 200 give 50*100/200 = 25, which passes
                // through AppHelper.coerceInInt with bounds 0 and 100.
                if (total > 0L) {
                    Vision.downloadPercent.put(
                            name,
                            AppHelper.coerceInInt((int) ((done * 100) / total), 0, 100));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                PresetRequest req = (PresetRequest) state;
                JSONObject json = (JSONObject) a;
                String human = (String) b;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "json");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(human, "human");
                // The status text is set before the report thread starts, so it shows while
                // CaptureTask runs.
                req.showStatus(human + "\n" + Strings.localize("Отправляю отчёт…"));
                new Thread(new CaptureTask(json, req, human, 0)).start();
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                char[] chars = (char[]) state;
                CharSequence $this$DelimitedRangesSequence = (CharSequence) a;
                int startIndex = ((Integer) b).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");
                // A negative index means nothing was found and yields null. Otherwise the index is
                // paired with 1, since a char delimiter is always one character long.
                int index = x6.h_2.w0($this$DelimitedRangesSequence, chars, startIndex, false);
                return index < 0 ? null : new kotlin.Pair(Integer.valueOf(index), 1);
            }
            case 5: {
                List<String> delimiters = (List<String>) state;
                CharSequence $this$DelimitedRangesSequence = (CharSequence) a;
                int startIndex2 = ((Integer) b).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");
                // first delimiter found at or after the start index, as (index, length)
                kotlin.Pair pair = null;
                // A single delimiter uses the one-string search. With several, every position from
                // startIndex (negatives clamped to 0) up to range.e is tried in turn. At each
                // position the earliest listed delimiter that passes the check wins. An empty list
                // passes no check and gives null.
                if (delimiters.size() == 1) {
                    String delimiter = (String) b6.l_2.X0(delimiters);
                    int index2 = x6.h_2.v0($this$DelimitedRangesSequence, delimiter, startIndex2, false, 4);
                    if (index2 >= 0) {
                        pair = new kotlin.Pair(Integer.valueOf(index2), delimiter);
                    }
                } else {
                    int currentIndex = startIndex2 >= 0 ? startIndex2 : 0;
                    u6.b_2 range = new u6.d_2(currentIndex, $this$DelimitedRangesSequence.length(), 1);
                    // Strings and other CharSequences use different per-position checks but the
                    // same loop: stop on the first hit, stop at range.e, otherwise advance by one.
                    if ($this$DelimitedRangesSequence instanceof String) {
                        if (currentIndex <= range.e) {
                            while (true) {
                                Iterator iterator = delimiters.iterator();
                                Object foundIndex = null;
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        String it = (String) next;
                                        CharSequence cs = $this$DelimitedRangesSequence;
                                        String str = (String) cs;
                                        if (x6.p_2.l0(0, currentIndex, it.length(), it, str, false)) {
                                            foundIndex = next;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                String part = (String) foundIndex;
                                if (part != null) {
                                    pair = new kotlin.Pair(Integer.valueOf(currentIndex), part);
                                    break;
                                } else if (currentIndex == range.e) break;
                                else currentIndex++;
                            }
                        }
                    } else if (currentIndex <= range.e) {
                        while (true) {
                            Iterator iterator2 = delimiters.iterator();
                            Object foundIndex = null;
                            while (true) {
                                if (iterator2.hasNext()) {
                                    Object next = iterator2.next();
                                    String it = (String) next;
                                    CharSequence cs = $this$DelimitedRangesSequence;
                                    if (x6.h_2.C0(it, 0, cs, currentIndex, it.length(), false)) {
                                        foundIndex = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            String part = (String) foundIndex;
                            if (part != null) {
                                pair = new kotlin.Pair(Integer.valueOf(currentIndex), part);
                                break;
                            } else if (currentIndex == range.e) break;
                            else currentIndex++;
                        }
                    }
                }
                // The hit is rebuilt with the delimiter's length in place of the delimiter string,
                // matching the index-and-length shape of the char case.
                if (pair != null) {
                    pair = new kotlin.Pair(pair.getFirst(), Integer.valueOf(((String) pair.getSecond()).length()));
                }
                return pair;
            }
            case 6: {
                View target = (View) state;
                Runnable r = (Runnable) a;
                long delay = ((Long) b).longValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                // Works like the Handler case, but posts on the TurnLayout view's own message
                // queue.
                target.postDelayed(r, delay);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MediaCodecInfo.VideoCapabilities caps = (MediaCodecInfo.VideoCapabilities) state;
                int width = ((Integer) a).intValue();
                int height = ((Integer) b).intValue();
                boolean supported;
                // Any exception from the capability check counts as unsupported, so the check
                // itself never throws out of this method.
                try {
                    supported = caps.isSizeSupported(width, height);
                } catch (Exception ignored) {
                    supported = false;
                }
                return supported;
            }
        }
    }

    /**
     * Builds a kind-3 adapter; only the PresetRequest is kept.
     */
    public CallbackAdapter(Context context, PresetRequest state) {
        kind = 3;
        this.state = state;
    }
}
