/*
 * Loader callback that requests a thumbnail for one Cover from PresetRepository. It passes the URL
 * built by HomeView.buildThumbUrl, the cover's updated value and the width and height fixed at
 * construction. The load and error callbacks it receives go through unchanged. Whatever the
 * variant, f makes the same request and returns kotlin.Unit.INSTANCE once the call has been made.
 */
package app.ui;

import app.author.PresetRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionCallback implements Function2 {
    public final int variant;
    public final Cover cover;
    public final int width;
    public final int height;

    public ActionCallback(HomeView owner, Cover cover, int width, int height, int variant) {
        this.variant = variant;
        this.cover = cover;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object wanted, Object done) {
        switch (this.variant) {
            case 0: {
                Function0 onLoad = (Function0) wanted;
                Function1 onError = (Function1) done;
                // Both callbacks are checked for null before the request is made, so a missing
                // callback fails here rather than inside the repository.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onLoad, "wanted");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onError, "done");
                PresetRepository.requestThumbnail(HomeView.buildThumbUrl(this.cover), this.cover.updated, this.width, this.height, onLoad, onError);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Function0 onLoad = (Function0) wanted;
                Function1 onError = (Function1) done;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onLoad, "wanted");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onError, "done");
                PresetRepository.requestThumbnail(HomeView.buildThumbUrl(this.cover), this.cover.updated, this.width, this.height, onLoad, onError);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
