package app.author;

/**
 * The background half of PresetRepository.requestThumbnail: unless no waiter wants the thumbnail
 * any more, it takes the copy in memory or on disk, else fetches it, and hands the result to every
 * waiter of the key.
 */
public final class ThumbnailTask implements Runnable {
    public final String cacheKey;
    public final kotlin.jvm.functions.Function0<?> wanted;
    public final String presetId;
    public final double existsKey;
    public final int reqW;
    public final int reqH;
    public final kotlin.jvm.functions.Function1<? super ThumbResult, ?> onDone;
    public final String url;

    public ThumbnailTask(String cacheKey, kotlin.jvm.functions.Function0<?> wanted, String presetId, double existsKey,
                         int reqW, int reqH, kotlin.jvm.functions.Function1<? super ThumbResult, ?> onDone, String url) {
        this.cacheKey = cacheKey;
        this.wanted = wanted;
        this.presetId = presetId;
        this.existsKey = existsKey;
        this.reqW = reqW;
        this.reqH = reqH;
        this.onDone = onDone;
        this.url = url;
    }

    @Override
    public final void run() {
        PresetRepository repo = PresetRepository.INSTANCE;
        // Without a key there is no queue: the task asks its own wanted.
        if (this.cacheKey != null ? PresetRepository.thumbnailLoader.discardIfDone(this.cacheKey) : !((Boolean) this.wanted.invoke())) {
            return;
        }
        ThumbResult result = repo.loadThumbnail(this.presetId, this.existsKey, this.reqW, this.reqH, this.cacheKey);
        if (result == null) {
            result = repo.fetchThumbnail(this.url, this.presetId, this.existsKey, this.reqW, this.reqH, this.cacheKey);
        }
        repo.notifyListeners(this.cacheKey, this.onDone, result);
    }
}
