/*
 * Maps a file name to a MIME type from its extension, lowercased with the root locale. Android's
 * MimeTypeMap is tried first, then MovieCache.extensionMimeTypes. When neither knows the
 * extension, it returns an empty string instead of null.
 */
package app.media2;

import android.os.Handler;
import android.webkit.MimeTypeMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import p6.f_2;

import java.util.Locale;
import java.util.Map;

public final class MovieMimeLookup extends f_2 implements Function1 {
    /**
     * Shared instance standing for the one-argument movieMimeOf function reference on MovieCache.
     */
    public static final MovieMimeLookup INSTANCE = new MovieMimeLookup(1, MovieCache.class, "movieMimeOf", "movieMimeOf(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        String mimeType;
        String fileName = (String) obj;
        Intrinsics.checkNotNullParameter(fileName, "p0");
        Handler handler = MovieCache.mainHandler;
        String extension = x6.h_2.K0(fileName, '.', "");
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the lookup key independent of the device language, for example the
        // Turkish dotted i.
        String lowerCase = extension.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase);
        if (mimeTypeFromExtension != null) {
            mimeType = mimeTypeFromExtension;
        } else {
            mimeType = (String) ((Map) MovieCache.extensionMimeTypes).get(lowerCase);
            if (mimeType == null) {
                // Callers get a non-null empty string for unknown extensions.
                return "";
            }
        }
        return mimeType;
    }

    public MovieMimeLookup(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
