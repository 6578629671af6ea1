/*
 * Helpers for author pages: choosing which page kind an author id gets, parsing one page of an
 * author's items from JSON, and building the request path for a page. Parsing returns null on any
 * failure instead of throwing.
 */
package app.author;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AuthorUtils {
   public static final x6.g_2 AUTHOR_ID_PATTERN = new x6.g_2("[0-9a-f]{16}");

   /**
    * Checks run in order: hidden wins first, then the id must pass AUTHOR_ID_PATTERN, then a match
    * with ownId gives OWN_PROFILE whatever isAuthor says, and only then does isAuthor choose
    * AUTHOR over NONE.
    */
   public static final PageKind getAuthorRole(String authorId, String ownId, boolean hidden, boolean isAuthor) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorId, "authorId");
      PageKind none = PageKind.NONE;
      PageKind role = none;
      if (!hidden) {
         if (!AUTHOR_ID_PATTERN.b(authorId)) {
            role = none;
         } else if (ownId != null && authorId.equals(ownId)) {
            role = PageKind.OWN_PROFILE;
         } else if (!isAuthor) {
            role = none;
         } else {
            role = PageKind.AUTHOR;
         }
      }

      return role;
   }

   public static final androidx.lifecycle.h0_2 parseAuthorPage(String body) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(body, "body");
      try {
         // Any failure from here on yields null rather than a partial page.
         JSONObject object = new JSONObject(x6.h_2.D0(x6.h_2.N0(body).toString(), "\ufeff"));
         JSONArray array = object.optJSONArray("items");
         Object items;
         // A missing items array gives emptyList(); otherwise the array is re-serialized and handed
         // to parsePresetList.
         if (array == null) {
            items = kotlin.collections.CollectionsKt.emptyList();
         } else {
            String json = array.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            items = PresetRepository.parsePresetList(json);
         }

         String name;
         if (object.isNull("name")) {
            name = "";
         } else {
            name = object.optString("name", "");
         }

         kotlin.jvm.internal.Intrinsics.checkNotNull(name);
         String next;
         // A null, missing or empty next all become null, so a non-null cursor is never empty.
         if (object.isNull("next") || (next = object.optString("next", "")).length() == 0) {
            next = null;
         }

         return new androidx.lifecycle.h0_2(name, items, next, 14);
      } catch (Exception e) {
         return null;
      }
   }

   public static final String buildAuthorUrl(String authorId, String cursor) {
      try {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorId, "authorId");
         String query;
         // Example: cursor "a b&c" gives "?cursor=a+b%26c"; a null or empty cursor adds no query.
         if (cursor != null && cursor.length() != 0) {
            query = androidx.activity.m_2.z("?cursor=", URLEncoder.encode(cursor, "UTF-8"));
         } else {
            query = "";
         }

         return androidx.activity.m_2.A("/authors/", authorId, query);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
