/*
 * Callback whose behaviour depends on kind, each branch tied to one ShotViewer and one Shot. Kind
 * 0 sets a MediaPlayer data source, kind 1 forwards a ListConfig to applyBatchResult, kind 2 shows
 * a decoded bitmap, and any other kind removes the shot after a confirmed delete. Every branch
 * returns kotlin.Unit.INSTANCE, and any throwable, checked ones included, is rethrown unchanged through
 * sneakyThrow.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class MediaCallback implements Function1 {
    public final int kind;
    public final ShotViewer page;
    public final Shot item;

    public MediaCallback(ShotViewer shotViewer, Shot shot, int i) {
        this.kind = i;
        this.page = shotViewer;
        this.item = shot;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    MediaPlayer mp = (MediaPlayer) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mp, "mp");
                    MainActivity activity = this.page.getA();
                    Shot item = this.item;
                    // A local file path is used when shotFile finds one; otherwise the shot's uri
                    // string is parsed and opened through the viewer's context.
                    File f = ShotStore.shotFile(activity, item);
                    if (f != null) {
                        mp.setDataSource(f.getAbsolutePath());
                    } else {
                        mp.setDataSource(this.page.context, Uri.parse(item.uri));
                    }
                    return kotlin.Unit.INSTANCE;
                case 1:
                    Shot element = this.item;
                    ListConfig listConfig = (ListConfig) obj;
                    ShotViewer.applyBatchResult(this.page, element, listConfig);
                    return kotlin.Unit.INSTANCE;
                case 2:
                    Bitmap bmp = (Bitmap) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bmp, "bmp");
                    ShotViewer shotViewer = this.page;
                    ArrayList arrayList = shotViewer.shots;
                    Object current = b6.l_2.O0(arrayList, shotViewer.currentIndex);
                    // The bitmap is applied only when the entry for currentIndex is non-null and
                    // has this item's sourceKey. A decode that finishes after the user has moved
                    // to another shot is therefore dropped.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(current != null ? ((Shot) current).sourceKey() : null, this.item.sourceKey())) {
                        shotViewer.thumbView.setImageBitmap(bmp);
                    }
                    return kotlin.Unit.INSTANCE;
                default:
                    boolean confirmed = ((Boolean) obj).booleanValue();
                    ShotViewer viewer = this.page;
                    // Nothing changes unless the viewer is alive and the delete was confirmed.
                    if (viewer.getAlive() && confirmed) {
                        String key = this.item.sourceKey();
                        ArrayList shots = viewer.shots;
                        Iterator it = shots.iterator();
                        int i = 0;
                        // Linear search by sourceKey; i ends at -1 when no shot matches, and then
                        // nothing is removed.
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            }
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((Shot) it.next()).sourceKey(), key)) {
                                break;
                            }
                            i++;
                        }
                        if (i >= 0) {
                            shots.remove(i);
                            // Removing the last shot leaves the viewer through onBackPressed
                            // instead of rebinding an empty list.
                            if (shots.isEmpty()) {
                                viewer.getPages().onBackPressed();
                                return kotlin.Unit.INSTANCE;
                            }
                            int i2 = viewer.currentIndex;
                            int size = shots.size() - 1;
                            // The clamp keeps currentIndex in range. Example: with 3 shots and
                            // index 2, one removal makes the size 2, so the index drops to 1.
                            if (i2 > size) {
                                i2 = size;
                            }
                            viewer.currentIndex = i2;
                            viewer.bindShots();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions (such as those from setDataSource) without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
