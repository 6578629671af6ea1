/*
 * Receives two Integers and a ByteBuffer and wraps them in a FrameTask. Kinds 0 and 1 start a new
 * thread for each call, each through a different FrameTask constructor. Any other kind runs the
 * task on the UI thread instead. The arguments are cast, so a first or second value that is not an
 * Integer throws ClassCastException.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import java.nio.ByteBuffer;
import kotlin.jvm.functions.Function3;

public final class BufferCallback implements Function3 {
    public final int kind;
    public final MainActivity activity;

    public BufferCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        switch (kind) {
            case 0: {
                int intValue = (Integer) first;
                int intValue2 = (Integer) second;
                ByteBuffer buf = (ByteBuffer) third;
                new Thread(new FrameTask(this.activity, intValue, intValue2, buf, 2)).start();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int intValue = (Integer) first;
                int intValue2 = (Integer) second;
                ByteBuffer buf = (ByteBuffer) third;
                new Thread(new FrameTask(intValue, intValue2, buf, this.activity)).start();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) first;
                int intValue2 = (Integer) second;
                ByteBuffer buf = (ByteBuffer) third;
                this.activity.runOnUiThread(new FrameTask(this.activity, intValue, intValue2, buf, 0));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
