/*
 * Turns byte-count progress into a percentage on a shared StateHolder and posts it to the UI
 * thread at most once every 250 ms.
 */
package app.media2;

import android.app.Activity;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function2;

public final class ProgressCallback implements Function2 {
    public final MediaInfo loader;
    public final StateHolder state;
    public final kotlin.jvm.internal.Ref.LongRef throttle;
    public final MainActivity activity;

    public ProgressCallback(MediaInfo loader, StateHolder state, kotlin.jvm.internal.Ref.LongRef throttle, MainActivity activity) {
        this.loader = loader;
        this.state = state;
        this.throttle = throttle;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object written, Object total) {
        MediaInfo loader = this.loader;
        StateHolder state = this.state;
        kotlin.jvm.internal.Ref.LongRef throttle = this.throttle;
        Activity activity = this.activity;
        Long written2 = (Long) written;
        long written3 = written2;
        Long totalLong = (Long) total;
        long totalBytes = totalLong;
        // fall back to the known size when the stream reports no total
        long contentLength = totalBytes > 0L ? totalBytes : loader.size;
        state.revision = c0.d_2.y((int) (written3 * 100 / contentLength), 0, 100);
        long currentTime = System.currentTimeMillis();
        // post at most every 250 ms
        if (currentTime - throttle.element >= 250) {
            // throttle.d keeps the time of the last post, so only the first call in each 250 ms
            // window reaches runOnUiThread. revision is still updated on every call.
            throttle.element = currentTime;
            int percent = state.revision;
            activity.runOnUiThread(new androidx.activity.l_2(activity, percent, state, 9));
        }
        return kotlin.Unit.INSTANCE;
    }
}
