/*
 * Loads a preset thumbnail and hands the result to listeners through
 * PresetRepository.notifyListeners. The two constructors fix mode and differ only in argument
 * order: mode 0 fetches with fetchThumbnail, while mode 1 first tries loadThumbnail and, when that
 * yields nothing, queues a mode 0 task on PresetRepository's httpLimiter executor. Both modes skip
 * all work when thumbnailLoader already has the key cached or, when there is no key, when allowed
 * returns false.
 */
package app.author;

import java.util.concurrent.ExecutorService;

public final class RetryTask implements Runnable {
   public final o6.l_2 callback;
   public final double version;
   public final int width;
   public final int height;
   public final String key;
   public final o6.a_2 allowed;
   public final String presetId;
   public final String author;
   public final int mode;

   /**
    * Mode 0 constructor; author comes fourth, before version.
    */
   public RetryTask(String key, o6.a_2 allowed, String presetId, String author, double version, int width, int height, o6.l_2 callback) {
      this.mode = 0;
      this.key = key;
      this.allowed = allowed;
      this.presetId = presetId;
      this.author = author;
      this.version = version;
      this.width = width;
      this.height = height;
      this.callback = callback;
   }

   /**
    * Mode 1 constructor; author comes last, after callback.
    */
   public RetryTask(String key, o6.a_2 allowed, String presetId, double version, int width, int height, o6.l_2 callback, String author) {
      this.mode = 1;
      this.key = key;
      this.allowed = allowed;
      this.presetId = presetId;
      this.version = version;
      this.width = width;
      this.height = height;
      this.callback = callback;
      this.author = author;
   }

   @Override
   public void run() {
      int mode = this.mode;
      boolean skip = false;
      switch (mode) {
         case 0: {
            String presetId = this.presetId;
            String author = this.author;
            double version = this.version;
            int width = this.width;
            int height = this.height;
            o6.l_2 callback = this.callback;
            PresetRepository repo = PresetRepository.INSTANCE;
            String key = this.key;
            // With no key there is no cache check, so allowed alone decides whether to fetch.
            if (key == null) {
               if (!(Boolean) this.allowed.a()) {
                  skip = true;
               }
            } else {
               skip = PresetRepository.thumbnailLoader.isCached(key);
            }

            if (!skip) {
               // The fallback is built before the fetch so listeners receive a result with a null
               // first field and true second field even when the fetch throws.
               ThumbResult fallback = new ThumbResult(null, true);
               ThumbResult result;
               try {
                  result = repo.fetchThumbnail(presetId, author, version, width, height, key);
               } catch (Throwable thrown) {
                  // Listeners still get an empty result before the failure propagates.
                  PresetRepository.notifyListeners(key, callback, fallback);
                  throw thrown;
               }

               PresetRepository.notifyListeners(key, callback, result);
            }

            return;
         }
         default: {
            String presetId = this.presetId;
            double version = this.version;
            int width = this.width;
            int height = this.height;
            o6.l_2 callback = this.callback;
            String key = this.key;
            o6.a_2 allowed = this.allowed;
            // Same gate as mode 0; when nothing is loaded the queued mode 0 task runs the gate
            // again, so allowed is asked twice and can still stop the fetch.
            if (key == null) {
               if (!(Boolean) allowed.a()) {
                  skip = true;
               }
            } else {
               skip = PresetRepository.thumbnailLoader.isCached(key);
            }

            if (!skip) {
               ThumbResult fallback = new ThumbResult(null, true);
               ThumbResult stored;
               try {
                  stored = PresetRepository.loadThumbnail(presetId, version, width, height, key);
               } catch (Throwable thrown) {
                  PresetRepository.notifyListeners(key, callback, fallback);
                  throw thrown;
               }

               // A loaded thumbnail is delivered at once and nothing more is queued; otherwise
               // listeners hear nothing until the queued task runs.
               if (stored != null) {
                  PresetRepository.notifyListeners(key, callback, stored);
               }

               // Nothing loaded: queue a mode 0 task on the limited executor.
               if (stored == null) {
                  Object limiter = PresetRepository.httpLimiter.getValue();
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limiter, "getValue(...)");
                  ((ExecutorService) limiter).execute(new RetryTask(key, allowed, presetId, this.author, version, width, height, callback));
               }
            }

            return;
         }
      }
   }
}
