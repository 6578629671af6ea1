/*
 * On API 35 and later, reads the low light boost state from each capture result. When the sink has
 * a callback and is enabled, it stores 1 if the state is 1 and 0 otherwise.
 */
package app.capture2;

import android.hardware.camera2.CaptureResult;
import android.os.Build;

public final class LowLightBoostListener implements v.c1_2 {
    public final GestureSink gestureSink;

    public LowLightBoostListener(GestureSink gestureSink) {
        this.gestureSink = gestureSink;
    }

    @Override
    public final void o(v.f1_2 requestMetadata, long frameNumber, w.n_2 result) {
        if (Build.VERSION.SDK_INT >= 35) {
            GestureSink gestureSink = this.gestureSink;
            if (gestureSink.callback != null) {
                if (gestureSink.enabled) {
                    CaptureResult.Key<Integer> CONTROL_LOW_LIGHT_BOOST_STATE = CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE;
                    // Results without this key give null and leave the stored value untouched.
                    Integer num = (Integer) result.e.c(CONTROL_LOW_LIGHT_BOOST_STATE);
                    if (num != null) {
                        int intValue = num.intValue();
                        gestureSink.updateValue(gestureSink.lowLightBoostState, intValue == 1 ? 1 : 0);
                    }
                }
            }
        }
    }
}
