/*
 * Classifies media file names by prefix and extension, and pulls a numeric id out of them.
 * isPhotoFile accepts only names with one of the two prefixes, not followed by cover_, whose
 * lowercased extension is in either set. typeOf maps the video set to VIDEO and everything else to
 * PHOTO. parseIdFromName returns null for anything it cannot turn into a Long.
 */
package app.gallery;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class MediaNames {
   /**
    * Both sets are joined in isPhotoFile, so an mp4 extension passes that check just as jpg does.
    */
   public static final Set PHOTO_EXTENSIONS = b6.j_2.m0(new String[]{"jpg", "jpeg"});
   public static final Set VIDEO_EXTENSIONS;

   static {
      VIDEO_EXTENSIONS = c0.d_2.E0("mp4");
   }

   public static boolean isPhotoFile(String name) {
      List excludedFolders = MediaQuery.excludedFolders;
      if (x6.p_2.o0(name, "qualaza_", false) || x6.p_2.o0(name, "r3al_", false)) {
         String rest;
         boolean isCover;
         if (x6.p_2.o0(name, "qualaza_", false)) {
            rest = x6.h_2.D0(name, "qualaza_");
            isCover = x6.p_2.o0(rest, "cover_", false);
         } else if (x6.p_2.o0(name, "r3al_", false)) {
            rest = x6.h_2.D0(name, "r3al_");
            isCover = x6.p_2.o0(rest, "cover_", false);
         } else {
            isCover = false;
         }

         if (!isCover) {
            String extension = x6.h_2.K0(name, '.', "").toLowerCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
            Set known = b6.d0_2.h1(PHOTO_EXTENSIONS, VIDEO_EXTENSIONS);
            if (known.contains(extension)) {
               return true;
            }
         }
      }

      return false;
   }

   public static MediaType typeOf(String name) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
      // Lowercasing with Locale.ROOT keeps the match independent of the device locale, so MP4 and
      // mp4 both give VIDEO.
      String extension = x6.h_2.K0(name, '.', "").toLowerCase(Locale.ROOT);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
      MediaType type;
      if (VIDEO_EXTENSIONS.contains(extension)) {
         type = MediaType.VIDEO;
      } else {
         type = MediaType.PHOTO;
      }

      return type;
   }

   // The id is the run of digits between the prefix and the extension, at most 15 of them.
   public static Long parseIdFromName(String name) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
      String rest;
      if (x6.p_2.o0(name, "qualaza_", false)) {
         rest = x6.h_2.D0(name, "qualaza_");
      } else {
         if (!x6.p_2.o0(name, "r3al_", false)) {
            return null;
         }

         rest = x6.h_2.D0(name, "r3al_");
      }

      String digits = x6.h_2.L0(rest, '.');
      if (digits.length() <= 0) {
         return null;
      } else {
         for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            // ':' is the character right after '9', so this rejects anything outside '0' to '9',
            // signs included, and parseLong only ever sees plain digits.
            if ('0' > c || c >= ':') {
               return null;
            }
         }

         // Fifteen digits reach at most 999,999,999,999,999, far below Long.MAX_VALUE, so
         // parseLong cannot overflow; a sixteen-digit run returns null instead.
         if (digits.length() <= 15) {
            return Long.parseLong(digits);
         } else {
            return null;
         }
      }
   }
}
