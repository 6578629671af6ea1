// Stand-in for Play services' begin-sign-in result (short name): d is the PendingIntent of the sign-in flow.
package i3;

import android.app.PendingIntent;

public final class f_2 {
    public final PendingIntent d;

    public f_2(PendingIntent pendingIntent) {
        this.d = pendingIntent;
    }
}
