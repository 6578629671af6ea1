/*
 * Collects the timing and decision details of one screen turn and formats them as a two-line
 * summary. The first line always lists the turn, animation, ask and config choices and the timing
 * settings. The second depends on the outcome: a skip reason, the fade path for half turns, or the
 * flip path with capacity, stage states and frame count. Times are shown relative to startTime
 * through ScreenRotation.formatDelta.
 */
package app.rotation;

import java.util.Arrays;
import java.util.Locale;

public final class TurnDebugState {
    public boolean asked;
    public boolean ignored;
    public boolean animsOn;
    public float duration;
    public float fadeDuration;
    public float refreshRate;
    public int waitMode;
    public long waitMillis;
    public String skipReason;
    public boolean laid;
    public int capacity;
    public int moveState;
    public int fadeState;
    public int outState;
    public long laidTime;
    public long goTime;
    public String byWhat;
    public long endTime;
    public int frames;
    public final int fromRotation;
    public final int toRotation;
    public final long startTime;
    public String animName;
    public int configOrientation;
    public String configName;

    public TurnDebugState(long startTime, int fromRotation, int toRotation) {
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
        this.startTime = startTime;
        this.animName = "?";
        this.configOrientation = -1;
        this.configName = "?";
        this.duration = 1.0f;
        this.fadeDuration = 1.0f;
        // -1 marks a state or time not yet recorded, while both duration factors start at 1.
        this.capacity = -1;
        this.moveState = -1;
        this.fadeState = -1;
        this.outState = -1;
        this.laidTime = -1;
        this.goTime = -1;
        this.byWhat = "-";
        this.endTime = -1;
    }

    public final boolean isSameAxis() {
        // An even rotation difference means the same axis. So 0 to 2 gives true, while 1 to 2 and
        // 3 to 0 give false, since -3 & 1 is 1.
        return ((this.toRotation - this.fromRotation) & 1) != 1;
    }

    public final String describe() {
        boolean sameAxis = isSameAxis();
        StringBuilder sb = new StringBuilder();
        sb.append("turn ").append(this.fromRotation).append("->").append(this.toRotation);
        // h marks a half turn and q a quarter turn.
        sb.append(" ").append(sameAxis ? "h" : "q");
        sb.append(" anim=").append(this.animName);
        sb.append(" ask=").append(this.asked ? "yes" : "no");
        sb.append(" ign=").append(this.ignored ? "yes" : "no");
        // A negative configOrientation prints as "-".
        sb.append(" rotAtCfg=").append(this.configOrientation < 0 ? "-" : String.valueOf(this.configOrientation));
        sb.append(" cfgOrient=").append(this.configName);
        sb.append(" anims=").append(this.animsOn ? "on" : "off");
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps a dot as the decimal separator on every device, so 1.0f prints as
        // "1.0".
        sb.append(" dur=").append(String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(this.duration)}, 1)));
        sb.append(" trans=").append(String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(this.fadeDuration)}, 1)));
        // Rounded to whole hertz, so 59.94 prints as 60.
        sb.append(" hz=").append(Math.round(this.refreshRate));
        // waitMode 1 prints "wait", 2 prints "none" and any other value "auto", followed by
        // waitMillis after a colon.
        sb.append(" wait=").append(this.waitMode == 1 ? "wait" : this.waitMode == 2 ? "none" : "auto");
        sb.append(":").append(this.waitMillis);
        String line1 = sb.toString();
        StringBuilder line2 = new StringBuilder();
        // A skip reason takes precedence over both paths. Otherwise a same-axis turn gets the fade
        // line and a quarter turn the flip line.
        if (this.skipReason != null) {
            line2.append("skip ").append(this.skipReason);
        } else if (sameAxis) {
            line2.append("fade go=").append(ScreenRotation.formatDelta(this.goTime, this.startTime));
            line2.append(" by=").append(this.byWhat).append(" end=");
            line2.append(ScreenRotation.formatDelta(this.endTime, this.startTime));
        } else {
            line2.append("flip cap=").append(this.capacity).append(" move=").append(this.moveState);
            line2.append(" fade=").append(this.fadeState).append(" out=").append(this.outState);
            line2.append(" held=").append(this.laid ? "yes" : "no").append(" laid=");
            line2.append(ScreenRotation.formatDelta(this.laidTime, this.startTime));
            line2.append(" go=").append(ScreenRotation.formatDelta(this.goTime, this.startTime));
            line2.append(" by=").append(this.byWhat).append(" end=");
            line2.append(ScreenRotation.formatDelta(this.endTime, this.startTime));
            line2.append(" frames=").append(this.frames);
        }
        String line2text = line2.toString();
        return line1 + "\n" + line2text;
    }
}
