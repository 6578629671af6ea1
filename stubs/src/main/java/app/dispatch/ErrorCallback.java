// Stand-in for CameraX (the surface config factory, under the obfuscated name that androidx.activity.m_2 uses).
package app.dispatch;

import pipeline.Channel;
import pipeline.Mode;
import pipeline.Outcome;
import pipeline.Source;

public final class ErrorCallback {
    private ErrorCallback() {
    }

    public static Mode create(Channel channel, Source source, Outcome outcome) {
        return new Mode(channel, source, outcome);
    }
}
