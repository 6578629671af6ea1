/*
 * Two-argument callback that starts a thumbnail load for one file at a fixed width and height. It
 * casts its arguments to the wanted and done callbacks and registers both with the repository's
 * thumbnail loader under the key. Only if that registration returns true does it queue an
 * ImageCacheTask on the repository executor, which receives done.
 */
package app.ui;

import java.io.File;

import app.actions.ImageCacheTask;
import app.author.PresetRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class KeyedLoadTask implements Function2 {
    public final String key;
    public final File file;
    public final int width;
    public final int height;

    public KeyedLoadTask(String key, File file, int width, int height) {
        this.key = key;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Function0 wanted = (Function0) arg1;
        Function1 done = (Function1) arg2;
        Intrinsics.checkNotNullParameter(wanted, "wanted");
        Intrinsics.checkNotNullParameter(done, "done");
        PresetRepository presetRepository = PresetRepository.INSTANCE;
        String key = this.key;
        Intrinsics.checkNotNullParameter(key, "key");
        // When enqueue returns false, nothing is queued by this call, so this key does not start
        // a second ImageCacheTask here.
        if (PresetRepository.thumbnailLoader.enqueue(key, wanted, done)) {
            PresetRepository.getExecutor().execute(new ImageCacheTask(key, file, width, height, done));
        }
        return kotlin.Unit.INSTANCE;
    }
}
