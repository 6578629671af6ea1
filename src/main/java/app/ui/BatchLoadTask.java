/*
 * Two-argument callback that queues a BitmapDecodeTask for a list of items, with sizes and styling
 * taken from the owning HomeView. It checks the wanted and done callbacks and registers them with
 * the repository's thumbnail loader under the key. Only on a true return does it run the decode on
 * the repository executor, passing done along so the result reaches it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import app.author.BitmapDecodeTask;
import app.author.PresetRepository;
import app.ui2.ViewStyles;
import o6.a_2;
import o6.l_2;
import o6.p_2;
import kotlin.jvm.internal.Intrinsics;

public final class BatchLoadTask implements p_2 {
    public final String key;
    public final ArrayList items;
    public final int width;
    public final int height;
    public final HomeView owner;
    public final float scale;

    public BatchLoadTask(String key, ArrayList items, int width, int height, HomeView owner, float scale) {
        this.key = key;
        this.items = items;
        this.width = width;
        this.height = height;
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public final Object f(Object arg1, Object arg2) {
        a_2 wanted = (a_2) arg1;
        l_2 done = (l_2) arg2;
        Intrinsics.checkNotNullParameter(wanted, "wanted");
        Intrinsics.checkNotNullParameter(done, "done");
        PresetRepository presetRepository = PresetRepository.INSTANCE;
        HomeView homeView = owner;
        // Two dp converted to pixels for the owner view; the value goes to the decode task as its
        // fifth argument.
        int bytes = ViewStyles.viewDpToPx(homeView, 2.0f);
        List list = PackUtils.previewStops;
        // The negation of the d flag on the value that androidx.activity.m_2.f returns for the
        // owner view.
        boolean isNetworkQuantum = !androidx.activity.m_2.f(homeView, "getContext(...)").d;
        // The scale is tripled before it is handed over; for example a scale of 1.5 gives 4.5.
        float quality = scale * 3.0f;
        String authKey = key;
        Intrinsics.checkNotNullParameter(authKey, "key");
        if (PresetRepository.thumbnailLoader.register(authKey, wanted, done)) {
            PresetRepository.getExecutor().execute(new BitmapDecodeTask(authKey, items, width, height, bytes, isNetworkQuantum, quality, done));
        }
        return kotlin.Unit.INSTANCE;
    }
}
