/*
 * Decodes content-uri images into bitmaps whose longer side is bounded, trying decoders in a
 * fallback chain: ImageDecoder on API 28 and up, then BitmapFactory over a file descriptor or
 * streams, then MediaMetadataRetriever for HEIF files. Every path writes dimensions, source and
 * errors into the shared DecodeResult and marks stages on the tracer. EXIF orientation is baked
 * into the pixels by applyExifOrientation, which recycles its input whenever it returns a new
 * bitmap. The remaining static helpers cover RGBA buffer conversion, easing, checking a URL
 * against a fixed list of origins, quoting, display name and MIME lookups through the
 * ContentResolver, and a pass over preset lists.
 */
package app.image;

import app.core.IllegalStateError;
import base.Pair;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.ValueHelpersKt;

import app.gallery.ActionJob;

import app.author.Preset;
import app.author.SizeBoundedCache;

import decoding.DecodeResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.capture.LambdaDispatch;

import settings.AppSettings;

import app.loading.DecodeStatus;
import app.loading.HeifExtensions;
import app.loading.PickerSource;

import kotlin.jvm.internal.Intrinsics;

import app.text.IntParser;
import app.text.StringSearch;
import app.text.StringUtils;

public abstract class BitmapLoader {

    /**
     * Shared dispatcher that filterValid calls once for each preset author id; its return value is
     * never read.
     */
    public final static LambdaDispatch mimeLookup = new LambdaDispatch(23);

    /**
     * Converts a tightly packed RGBA byte buffer into an ARGB_8888 bitmap. The buffer is read from
     * position 0 and must hold at least w*h*4 bytes, or get throws BufferUnderflowException.
     */
    public final static Bitmap bitmapFromRgba(int w, int h, ByteBuffer buf) {

        Intrinsics.checkNotNullParameter(buf, "buf");

        ((Buffer) buf).rewind();

        byte[] rgba = new byte[w * h * 4];

        buf.get(rgba);

        int[] px = new int[w * h];

        for (int y = 0; y < h; y++) {
            // Rows are read bottom-up, so the image is flipped vertically.
            int srcRow = (h - 1 - y) * w * 4;

            int dstRow = y * w;
            for (int x = 0; x < w; x++) {
                // Masking with 0xff turns each signed byte into its 0..255 channel value before
                // the shift.
                int r = rgba[srcRow + x * 4] & 0xff;
                int g = rgba[srcRow + x * 4 + 1] & 0xff;
                int b = rgba[srcRow + x * 4 + 2] & 0xff;
                int a = rgba[srcRow + x * 4 + 3] & 0xff;
                // Channels are repacked in ARGB order, so bytes r=0x10, g=0x20, b=0x30, a=0xff
                // become 0xFF102030.
                px[dstRow + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }

        Bitmap createBitmap = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    /**
     * Returns the first non-null bitmap from the fallback chain, or null when every decoder fails.
     * mimeType must not be null, while fileName may be. On return info.source names the last
     * decoder tried and info.error holds the last exception thrown.
     */
    public static final Bitmap decodeBitmap2(ContentResolver resolver, Uri uri, int maxSide, SizeBoundedCache tracer, DecodeResult info, String mimeType, String fileName) {

        DecodeStatus incomplete = DecodeStatus.INCOMPLETE;

        boolean isHeif;

        Intrinsics.checkNotNullParameter(uri, "uri");

        int sdk = Build.VERSION.SDK_INT;

        Set<String> set = HeifExtensions.heifExtensions;

        Locale rootLocale = Locale.ROOT;

        String lowerMime = mimeType.toLowerCase(rootLocale);

        Intrinsics.checkNotNullExpressionValue(lowerMime, "toLowerCase(...)");

        // HEIF is detected by MIME type first. Any other type falls back to the lowercased text
        // after the last dot of fileName, so a file named photo.HEIC sent with a generic type
        // still counts as HEIF if heic is in heifExtensions.
        switch (lowerMime) {

            case "image/heic", "image/heif", "image/heif-sequence", "image/heic-sequence" -> isHeif = true;

            default -> {

                Set<String> extensions = HeifExtensions.heifExtensions;

                String extension = StringUtils.substringAfterLast(fileName == null ? "" : fileName, '.', "").toLowerCase(rootLocale);

                Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");

                isHeif = extensions.contains(extension);
            }
        }

        PickerSource factory = PickerSource.FACTORY;

        // Devices below API 28 have no ImageDecoder, so their chain starts at FACTORY.
        PickerSource head = sdk >= 28 ? PickerSource.SYSTEM : factory;

        // Try the best decoder first, then walk down the chain.

        while (head != null) {

            // Set before each attempt, so on a successful return it names the decoder that
            // produced the bitmap.
            info.source = head;

            DecodeStatus status = DecodeStatus.OTHER;

            Bitmap bitmap;

            try {

                switch (head) {

                    case SYSTEM:

                        // Keeps the ImageDecoder calls from ever running below API 28, even if
                        // head were SYSTEM.
                        if (Build.VERSION.SDK_INT >= 28) {

                            ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);

                            Intrinsics.checkNotNullExpressionValue(source, "createSource(...)");

                            // The listener downsizes during decoding and fills info's width and
                            // height from the header.
                            bitmap = ImageDecoder.decodeBitmap(source, new HeaderSizeListener(tracer, info, maxSide));

                            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeBitmap(...)");

                            tracer.recordTiming("decode");

                        } else {

                            bitmap = null;
                        }

                        break;

                    case FACTORY:

                        bitmap = decodeWithFileDescriptor(resolver, uri, maxSide, tracer, info);

                        break;

                    case RETRIEVER:

                        bitmap = decodeWithRetriever(resolver, uri, maxSide, tracer, info);

                        break;

                    default:

                        throw new IllegalStateError();
                }
            } catch (Exception ex) {

                // Holds the latest exception from any attempt; nothing in this method clears it
                // when a later decoder succeeds.
                info.error = ex;

                // ImageDecoder error code 2 is mapped to INCOMPLETE. That status skips the
                // fallback switch below and ends the chain with null instead of retrying other
                // decoders.
                if (Build.VERSION.SDK_INT >= 28 && ex instanceof ImageDecoder.DecodeException && ((ImageDecoder.DecodeException) ex).getError() == 2) {

                    status = incomplete;

                }

                // Each refused attempt is logged as a warning with the decoder and the uri.
                Log.w("QualaZaShare", "decoder " + head + " refused " + uri, ex);

                bitmap = null;
            }

            if (bitmap != null) {

                return bitmap;
            }

            Set<String> heifSet = HeifExtensions.heifExtensions;

            // Fallback order: SYSTEM always moves to FACTORY, FACTORY moves to RETRIEVER only for
            // HEIF on API 28 and up, and RETRIEVER ends the chain. A HEIC on API 30 can therefore
            // try all three decoders, while a JPEG there stops after FACTORY. A FACTORY null
            // result without an exception follows the same rule.
            if (status != incomplete) {

                switch (head) {

                    case SYSTEM:

                        head = factory;

                        continue;

                    case FACTORY:

                        if (isHeif && sdk >= 28) {

                            head = PickerSource.RETRIEVER;

                            continue;
                        }

                        break;

                    case RETRIEVER:

                        break;

                    default:

                        throw new IllegalStateError();
                }
            }

            // Reached after the last applicable decoder or an incomplete source; clearing head
            // exits the loop.
            head = null;
        }

        return null;
    }

    /**
     * Decodes with BitmapFactory in two passes, bounds then pixels, over a seekable file
     * descriptor. When the descriptor cannot be opened or seeked it falls back to two streamed
     * passes, whose exceptions propagate to the caller.
     */
    public final static Bitmap decodeWithFileDescriptor(ContentResolver resolver, Uri uri, int maxSide, SizeBoundedCache tracer, DecodeResult info) throws IOException {

        ParcelFileDescriptor fd = null;

        try {

            // Open failures are swallowed, and a null descriptor sends the method straight to the
            // streamed path.
            fd = resolver.openFileDescriptor(uri, "r");

        } catch (Exception ignore) {
        }

        if (null != fd) {

            boolean seekable = true;

            Bitmap result = null;

            try {

                try {

                    // Seeking to 0 probes whether the descriptor is seekable. Pipes and similar
                    // sources throw ErrnoException and use the streamed path instead.
                    Os.lseek(fd.getFileDescriptor(), 0L, OsConstants.SEEK_SET);

                } catch (ErrnoException notSeekable) {

                    seekable = false;
                }

                if (seekable) {

                    tracer.recordTiming("open");

                    BitmapFactory.Options bounds = new BitmapFactory.Options();

                    bounds.inJustDecodeBounds = true;

                    BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, bounds);

                    // A failed bounds pass leaves outWidth and outHeight at -1, so both are
                    // clamped to 0.
                    info.width = Math.max(bounds.outWidth, 0);

                    info.height = Math.max(bounds.outHeight, 0);

                    tracer.recordTiming("bounds");

                    BitmapFactory.Options opts = new BitmapFactory.Options();

                    int w = info.width;

                    int h = info.height;

                    int sample;

                    // Doubles the sample until the longer side fits: 4000x3000 with maxSide 1000
                    // checks 4000, 2000, then 1000, ending at inSampleSize 4.
                    for (sample = 1; Math.max(w, h) / sample > maxSide; sample *= 2) {
                    }

                    opts.inSampleSize = sample;

                    Bitmap raw = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, opts);

                    if (raw != null) {

                        tracer.recordTiming("decode");

                        int orientation = 1;

                        try {

                            // Any failure reading EXIF keeps orientation 1, so the bitmap is
                            // returned unturned.
                            orientation = (new ExifInterface(fd.getFileDescriptor())).getAttributeInt("Orientation", 1);

                        } catch (Exception ignore) {
                        }

                        // applyExifOrientation may recycle raw and return a new bitmap, so only
                        // result is used afterwards.
                        result = applyExifOrientation(raw, orientation);

                        tracer.recordTiming("turn");
                    }
                }

            } catch (Throwable failure) {

                try {

                    throw failure;

                } finally {

                    AppSettings.closeFinally(fd, failure);
                }
            }

            fd.close();

            // A seekable descriptor returns here even when result is null. That lets decodeBitmap2
            // move to the next decoder rather than retry through the streamed path.
            if (seekable) {

                return result;
            }
        }

        // No seekable descriptor: stream both passes instead.

        Pair size = readImageSize(resolver, uri);

        // readImageSize reports 0x0 for an unreadable image, which leaves sample at 1.
        int w = ((Number) size.first).intValue();

        int h = ((Number) size.second).intValue();

        info.width = w;

        info.height = h;

        tracer.recordTiming("bounds");

        int sample = 1;

        while (Math.max(w, h) / sample > maxSide) {

            sample *= 2;
        }

        // decodeStream applies the EXIF orientation itself, so no turn step follows here.
        Bitmap bitmap = decodeStream(resolver, uri, sample);

        tracer.recordTiming("decode");

        return bitmap;
    }

    /** The whole image at full size (decodeStream at sample size 1); null when it cannot be read. */
    public final static Bitmap read(ContentResolver resolver, Uri uri) {
        try {
            return decodeStream(resolver, uri, 1);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Decodes the whole stream once at the given sample size, then opens the uri a second time
     * only to read the EXIF orientation, because the first stream has been consumed. A failure
     * while reopening, reading EXIF or closing returns the decoded image unturned; only a failed
     * decode gives null.
     */
    public final static Bitmap decodeStream(ContentResolver resolver, Uri uri, int inSampleSize) throws FileNotFoundException {

        Intrinsics.checkNotNullParameter(uri, "uri");

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inSampleSize = inSampleSize;

        InputStream stream = resolver.openInputStream(uri);

        Bitmap decoded;

        try {

            decoded = BitmapFactory.decodeStream(stream, null, opts);

        } catch (Throwable failure) {

            try {

                throw failure;

            } finally {

                AppSettings.closeFinally(stream, failure);
            }
        }

        // Closes the first stream on the normal path; the catch above closes it when decoding
        // throws.
        AppSettings.closeFinally(stream, null);

        if (decoded == null) {

            return null;
        }

        Bitmap image = decoded;

        InputStream in;

        try {

            in = resolver.openInputStream(uri);

            if (in == null) {

                AppSettings.closeFinally(in, null);

                return image;
            }
        } catch (Exception ignore) {

            return image;
        }

        int orientation;

        try {

            orientation = (new ExifInterface(in)).getAttributeInt("Orientation", 1);

        } catch (Throwable failure) {

            try {

                try {

                    throw failure;

                } finally {

                    AppSettings.closeFinally(in, failure);
                }
            } catch (Exception ignore) {

                return image;
            }
        }

        try {

            in.close();

        } catch (Exception ignore) {

            return image;
        }

        return applyExifOrientation(image, orientation);
    }

    /**
     * Uses MediaMetadataRetriever's primary image, which needs API 28, so lower levels get null.
     * The descriptor is closed and the retriever released on both the normal and the failing path,
     * and failures are rethrown.
     */
    public final static Bitmap decodeWithRetriever(ContentResolver resolver, Uri uri, int maxSide, SizeBoundedCache tracer, DecodeResult info) throws IOException {

        if (Build.VERSION.SDK_INT < 28) {

            return null;
        }

        // Unlike decodeWithFileDescriptor, a failure to open the descriptor here propagates to the
        // caller.
        ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");

        if (null == fd) {

            return null;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        Bitmap result;

        try {

            try {

                mmr.setDataSource(fd.getFileDescriptor());

                tracer.recordTiming("open");

                // The primary image comes back at full size; downscaling happens afterwards with
                // the same aspect-keeping rule as HeaderSizeListener.
                Bitmap raw = mmr.getPrimaryImage();

                if (null == raw) {

                    result = null;

                } else {

                    tracer.recordTiming("decode");

                    info.width = raw.getWidth();

                    info.height = raw.getHeight();

                    int width = raw.getWidth();

                    int height = raw.getHeight();

                    Pair size = null;

                    // For example, 4032x3024 with maxSide 2016 gives r = 0.5 and a size of
                    // 2016x1512, while a zero or negative maxSide keeps the full size.
                    if (width > 0 && height > 0 && maxSide > 0) {

                        int longSide = Math.max(width, height);

                        if (longSide > maxSide) {

                            double r = (double) maxSide / longSide;

                            int newWidth = (int) Math.round(width * r);

                            int newHeight = (int) Math.round(height * r);

                            size = new Pair(newWidth < 1 ? 1 : newWidth, newHeight < 1 ? 1 : newHeight);
                        }
                    }

                    Bitmap scaled;

                    if (size == null) {

                        scaled = raw;
                    } else {

                        scaled = Bitmap.createScaledBitmap(raw, ((Number) size.first).intValue(), ((Number) size.second).intValue(), true);

                        Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");

                    }

                    // Recycle the original only when a separate scaled copy was made.

                    if (scaled != raw) {

                        raw.recycle();
                    }

                    // Honour the container's rotation degree first; fall back to the EXIF tag only without it.

                    String rotationText = mmr.extractMetadata(31);

                    Integer parsed;

                    int rotation;

                    // Missing or non-numeric rotation text counts as 0, which leads to the EXIF
                    // fallback.
                    if (rotationText != null && (parsed = IntParser.parseIntOrNull(rotationText)) != null) {

                        rotation = parsed;

                    } else {

                        rotation = 0;
                    }

                    int orientation = 1;

                    if (rotation != 0) {

                        // Normalises the degree into 0..359, so -90 becomes 270 and maps to
                        // orientation 8. These codes match the rotations applyExifOrientation
                        // applies for 6, 3 and 8. Other nonzero degrees leave orientation 1 and
                        // skip EXIF.
                        switch ((rotation % 360 + 360) % 360) {

                            case 90:

                                orientation = 6;

                                break;

                            case 180:

                                orientation = 3;

                                break;

                            case 270:

                                orientation = 8;

                                break;
                        }

                    } else {

                        try {

                            orientation = (new ExifInterface(fd.getFileDescriptor())).getAttributeInt("Orientation", 1);

                        } catch (Exception ignore) {
                        }
                    }

                    result = applyExifOrientation(scaled, orientation);

                    tracer.recordTiming("turn");
                }

            } catch (Throwable failure) {

                try {

                    throw failure;

                } finally {

                    AppSettings.closeFinally(fd, failure);
                }
            }

            fd.close();

        } catch (Throwable failure) {

            try {

                mmr.release();

            } catch (Exception ignore) {
            }

            // Release errors are ignored, so the original failure is the one rethrown.
            throw failure;
        }

        mmr.release();

        return result;
    }

    /**
     * Eases from from to to over duration as from + (to - from) * t * t * (3 - 2t). Elapsed 1 of 2
     * gives t = 0.5, and for 0 to 10 the result is 2.5 * 2 = 5.0, the exact midpoint. Times
     * outside the range clamp to the end values, and a zero or negative duration returns to at
     * once.
     */
    public final static float smoothStep(float from, float to, float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) return to;
        if (elapsed <= 0f) return from;
        float t = elapsed / duration;
        // smoothstep ease-in-out
        return (3f - t * 2f) * ((to - from) * t * t) + from;
    }

    /**
     * Returns true only for an https URL whose lowercased host and effective port both match an
     * entry of the fixed comma-separated list. An uppercase host with no port still matches its
     * entry, since 443 is implied, while another port or the http scheme never matches. Unparsable
     * input returns false.
     */
    public final static boolean isTrustedOrigin(String url) {

        Intrinsics.checkNotNullParameter(url, "url");

        URI u;

        try {

            u = new URI(StringUtils.normalize(url).toString());

        } catch (Exception e) {

            return false;
        }

        if ("https".equalsIgnoreCase(u.getScheme())) {

            String host = u.getHost();

            if (host != null) {

                String lowerHost = host.toLowerCase(Locale.ROOT);

                Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");

                // URI.getPort returns -1 when no port is given, so both sides fall back to 443
                // before comparing.
                int port = u.getPort() > 0 ? u.getPort() : 443;

                for (String allowed : (List<String>) StringUtils.split("https://portal-one.example,https://portal-two.example,https://front.example,https://gateway.example", new char[]{','}, 6)) {

                    URI au;

                    try {

                        au = new URI(StringUtils.normalize(allowed).toString());

                    } catch (Exception e) {

                        // An entry that does not parse is skipped rather than failing the whole
                        // check.
                        continue;
                    }

                    String allowedHost = au.getHost();

                    if (allowedHost != null) {

                        String lowerAllowed = allowedHost.toLowerCase(Locale.ROOT);

                        Intrinsics.checkNotNullExpressionValue(lowerAllowed, "toLowerCase(...)");

                        int allowedPort = au.getPort() > 0 ? au.getPort() : 443;

                        if (lowerHost.equals(lowerAllowed) && port == allowedPort) {

                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Wraps s in double quotes after escaping backslashes first and quotes second. The order
     * matters, because escaping quotes first would double the backslashes they add. For example,
     * a"b\ becomes "a\"b\\".
     */
    public final static String toQuotedString(String s) {

        Intrinsics.checkNotNullParameter(s, "s");

        String keyDrop = StringSearch.replace(s, "\\", "\\\\");

        String quoteDrop = StringSearch.replace(keyDrop, "\"", "\\\"");

        return ValueHelpersKt.joinThree("\"", quoteDrop, "\"");
    }

    // Display name of the content at the given uri.

    public final static String getDisplayName(ContentResolver resolver, Uri uri) {

        Intrinsics.checkNotNullParameter(uri, "uri");

        // A file uri yields its last path segment; when that segment is null the method falls
        // through to the empty result.
        if (Intrinsics.areEqual(uri.getScheme(), "file")) {

            String lastSegment = uri.getLastPathSegment();

            if (null != lastSegment) {

                return lastSegment;
            }
        } else {

            try {

                // Other schemes ask the provider. A null cursor, a missing _display_name column,
                // an empty result or a null value all yield an empty string.
                Cursor cursor = resolver.query(uri, null, null, null, null);

                if (cursor == null) {

                    return "";
                }

                String name;

                try {

                    int col = cursor.getColumnIndex("_display_name");

                    if (col >= 0 && cursor.moveToFirst()) {

                        name = cursor.getString(col);

                        if (name == null) {

                            name = "";
                        }
                    } else {

                        name = "";
                    }
                } catch (Throwable failure) {

                    // Closes the cursor with the failure attached; the outer catch then turns the
                    // failure into an empty name.
                    try {

                        throw failure;

                    } finally {

                        AppSettings.closeFinally(cursor, failure);
                    }
                }

                cursor.close();

                return name;
            } catch (Exception ignore) {
            }
        }

        return "";
    }

    /**
     * Runs a bounds-only decode, so no pixels are allocated, and returns the size as a Pair of
     * Integers. BitmapFactory's -1 for an unreadable image is clamped, giving 0x0, and a uri that
     * cannot be opened throws FileNotFoundException.
     */
    public final static Pair readImageSize(ContentResolver resolver, Uri uri) throws FileNotFoundException {

        Intrinsics.checkNotNullParameter(uri, "uri");

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        InputStream stream = resolver.openInputStream(uri);

        try {

            BitmapFactory.decodeStream(stream, null, opts);

        } catch (Throwable failure) {

            try {

                throw failure;

            } finally {

                AppSettings.closeFinally(stream, failure);
            }
        }

        AppSettings.closeFinally(stream, null);

        return new Pair(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0));
    }

    /**
     * Resolves a MIME type and returns an empty string when nothing is found. File uris use only
     * the extension of the last path segment through MimeTypeMap. Other uris try the resolver's
     * getType, then the provider's mime_type column, then the ActionJob lookup, treating a blank
     * answer at each step as missing.
     */
    public final static String getMimeType(ContentResolver resolver, Uri uri) {

        Intrinsics.checkNotNullParameter(uri, "uri");

        boolean isFile = Intrinsics.areEqual(uri.getScheme(), "file");

        String result = "";

        if (isFile) {

            String ext = uri.getLastPathSegment();

            if (ext == null) {

                ext = "";
            }

            String lowerExt = StringUtils.substringAfterLast(ext, '.', "").toLowerCase(Locale.ROOT);

            Intrinsics.checkNotNullExpressionValue(lowerExt, "toLowerCase(...)");

            String fromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExt);

            if (fromExtension == null) {

                return "";
            }

            return fromExtension;
        }

        String type = null;

        try {

            type = resolver.getType(uri);

        } catch (Exception ignore) {
        }

        // Built up front, but execute runs only when both earlier lookups come back blank.
        ActionJob cat = new ActionJob(resolver, 23, uri);

        if (type != null) {

            if (StringUtils.isBlank(type)) {

                type = null;
            }

            if (type != null) {

                return type;
            }
        }

        String queried;

        try {

            Cursor cursor = resolver.query(uri, new String[]{"mime_type"}, null, null, null);

            if (cursor == null) {

                queried = "";

            } else {

                try {

                    int col = cursor.getColumnIndex("mime_type");

                    if (col >= 0 && cursor.moveToFirst()) {

                        queried = cursor.getString(col);

                        if (queried == null) {

                            queried = "";
                        }
                    } else {

                        queried = "";
                    }
                } catch (Throwable failure) {

                    try {

                        throw failure;
                    } finally {

                        AppSettings.closeFinally(cursor, failure);
                    }
                }

                cursor.close();
            }
        } catch (Exception ignore) {

            // Query failures count as blank, so the ActionJob fallback still runs.
            queried = "";
        }

        if (StringUtils.isBlank(queried)) {

            queried = null;
        }

        if (null == queried) {

            // The answer is cast to String, and a blank answer leaves result empty.
            String fromCategory = (String) cat.invoke();

            String candidate = null;

            if (!StringUtils.isBlank(fromCategory)) {

                candidate = fromCategory;
            }

            if (candidate != null) {

                result = candidate;
            }
        } else {

            result = queried;
        }

        return result;
    }

    /**
     * Bakes the EXIF orientation into the pixels; returns the input unchanged for the normal
     * orientation or when the rotated copy does not fit in memory.
     */

    public final static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {

        // Each case builds the matrix for one EXIF orientation code; codes outside 2..8 return the
        // bitmap unchanged.
        Matrix m = new Matrix();

        switch(orientation) {

            case 1:
            default:

                return bitmap;

            case 2:

                // Code 2 mirrors horizontally.
                m.setScale(-1.0F, 1.0F);

                break;

            case 3:

                m.setRotate(180.0F);

                break;

            case 4:

                // Rotating 180 degrees and then mirroring horizontally gives the vertical flip of
                // code 4.
                m.setRotate(180.0F);

                m.postScale(-1.0F, 1.0F);

                break;

            case 5:

                // Code 5 rotates 90 degrees and then mirrors, which transposes the image across
                // its main diagonal.
                m.setRotate(90.0F);

                m.postScale(-1.0F, 1.0F);

                break;

            case 6:

                // Codes 6 and 8 rotate by a quarter turn in opposite directions, so the resulting
                // bitmap has width and height swapped.
                m.setRotate(90.0F);

                break;

            case 7:

                // Code 7 rotates -90 degrees and then mirrors, which transposes the image across
                // the other diagonal.
                m.setRotate(-90.0F);

                m.postScale(-1.0F, 1.0F);

                break;

            case 8:

                m.setRotate(-90.0F);
        }

        Bitmap rotated;

        try {

            // Maps the full source through the matrix with filtering; the result is sized to the
            // transformed bounds.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        } catch (OutOfMemoryError oom) {

            // Running out of memory keeps the original orientation instead of failing the load.
            return bitmap;
        }

        Intrinsics.checkNotNull(rotated);

        // The input is recycled only when a distinct bitmap came back, so callers must stop using
        // their reference whenever the return value differs.
        if (rotated != bitmap) {

            bitmap.recycle();
        }

        return rotated;
    }

    // Runs the lookup for each entry's id; every entry is kept.
    public final static ArrayList filterValid(ArrayList list) {

        // Builds a new list in input order; the input list is not modified.
        ArrayList result = new ArrayList<>();

        int size = list.size();

        int index = 0;

        while (index < size) {

            Object element = list.get(index);

            index++;

            // Each element must be a Preset, otherwise the cast throws ClassCastException.
            String authorId = ((Preset) element).authorId;

            mimeLookup.invoke(authorId);

            if (!Boolean.FALSE) {

                result.add(element);
            }
        }

        return result;
    }
}
