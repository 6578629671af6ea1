// Stand-in for credentials-play-services' hidden-activity intent setup (short name): the request type and the receiver that gets the answer travel as extras.
package w1;

import android.content.Intent;
import android.os.ResultReceiver;

public final class a_2 {
    private a_2() {
    }

    public static void a(ResultReceiver receiver, Intent intent, String type) {
        intent.putExtra("TYPE", type);
        intent.putExtra("RESULT_RECEIVER", receiver);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
