/*
 * Maps a base string to a thumbnail address: with no preset id it joins baseUrl and the input
 * through AppInfo, otherwise it builds the API thumbnail path for the preset.
 */
package app.author;

import app.capture.AppInfo;
import kotlin.jvm.functions.Function1;

public final class ThumbnailUrlMapper implements Function1 {
   public final String presetId;
   public final String baseUrl;
   public final double version;

   public ThumbnailUrlMapper(String presetId, String baseUrl, double version) {
      this.presetId = presetId;
      this.baseUrl = baseUrl;
      this.version = version;
   }

   @Override
   public final Object invoke(Object v) {
      String b = (String) v;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");

      String presetId = this.presetId;

      if (presetId.length() == 0) {
         return AppInfo.instance.joinPath(baseUrl, b);
      } else {
         String thumbUrl = PresetRepository.apiBase(b) + "/presets/" + presetId + "/thumb";

         double version = this.version;
         String query;

         if (version > 0.0) {
            // Version is scaled to thousandths and rounded, so 1.2345 gives "?v=1235"; a zero or
            // negative version adds no query.
            query = "?v=" + Math.round(version * 1000);
         } else {
            query = "";
         }

         return thumbUrl + query;
      }
   }
}
