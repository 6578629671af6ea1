/*
 * Three-argument callback whose kind chooses how a mark-list change or a finished buffer is
 * handled on the main activity. Kind 0 forwards a list and its added and removed sets to the UI
 * thread. Kinds 1, 2 and 4 take two integers and a ByteBuffer; they start a photo-save thread,
 * start a thumbnail thread, or post a thumbnail task to the UI thread. Kind 3 also accepts a null
 * buffer. Every path returns kotlin.Unit.INSTANCE.
 */
package app.main;

import app.author.MarkList;
import app.media4.PhotoSaveTask;
import app.actions.ActionTask;
import app.actions.CoverSync;
import app.actions.MemoryTrimTask;
import app.actions.ThumbnailTask;
import app.ui.MultiTaskRunnable;

import com.qualaza.app.MainActivity;

import java.nio.ByteBuffer;
import java.util.Set;
import kotlin.jvm.functions.Function3;

public final class ActivityCallback3 implements Function3 {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback3(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                MarkList markList = (MarkList) obj;
                Set set = (Set) obj2;
                Set set2 = (Set) obj3;
                int unusedMarker = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markList, "list");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "added");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set2, "removed");
                mainActivity.runOnUiThread(new MultiTaskRunnable(mainActivity, markList, set, set2, 13));
                break;
            case 1:
                // The two integers go unchanged to PhotoSaveTask together with the activity's
                // capture format. The format is copied here at call time, so a later format change
                // does not affect this save.
                int intValue = (Integer) obj;
                int intValue2 = (Integer) obj2;
                ByteBuffer byteBuffer = (ByteBuffer) obj3;
                int unusedMarker1 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(byteBuffer, "buf");
                int format = mainActivity.captureSettings.format;
                new Thread(new PhotoSaveTask(intValue, intValue2, format, mainActivity, byteBuffer)).start();
                break;
            case 2:
                int intValue3 = (Integer) obj;
                int intValue4 = (Integer) obj2;
                ByteBuffer byteBuffer2 = (ByteBuffer) obj3;
                int unusedMarker2 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(byteBuffer2, "buf");
                new Thread(new ThumbnailTask(intValue3, intValue4, 2, mainActivity, byteBuffer2)).start();
                break;
            case 3:
                int intValue5 = (Integer) obj;
                int intValue6 = (Integer) obj2;
                ByteBuffer byteBuffer3 = (ByteBuffer) obj3;
                int unusedMarker3 = MainActivity.defaultFlag;
                // With a null buffer, only an ActionTask with an empty string and code 1 is posted
                // to the UI thread. With a buffer, a MemoryTrimTask carrying the activity's
                // current trim level is posted first, then a thumbnail thread of mode 0 starts.
                if (byteBuffer3 == null) {
                    mainActivity.runOnUiThread(new ActionTask(mainActivity, "", 1));
                } else {
                    int trimLevel = mainActivity.trimLevel;
                    mainActivity.runOnUiThread(new MemoryTrimTask(mainActivity, trimLevel, 0));
                    new Thread(new ThumbnailTask(intValue5, intValue6, 0, mainActivity, byteBuffer3)).start();
                }
                break;
            default:
                int intValue7 = (Integer) obj;
                int intValue8 = (Integer) obj2;
                ByteBuffer byteBuffer4 = (ByteBuffer) obj3;
                int unusedMarker4 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(byteBuffer4, "buf");
                Set tokens = CoverSync.activeTokens;
                mainActivity.runOnUiThread(new ThumbnailTask(mainActivity, intValue7, intValue8, byteBuffer4));
                break;
        }
        return unit;
    }
}
