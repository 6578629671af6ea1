/*
 * Shared helpers used by the gallery. They check whether every key of a list is picked, build the
 * message about copies kept in the phone gallery, format durations and dates, filter shots by
 * media type and pick a Russian plural form. The only shared state is dateFormatCache, which holds
 * one SimpleDateFormat per pattern, language and time zone. formatDate locks the cache while it
 * looks up or stores an entry, and locks each formatter while formatting.
 */
package app.gallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.ShadowSpec;

/** Stateless helpers for shot lists, captions, durations, plurals and dates. */
public abstract class ShotUtils {

    /** True when every key in {@code keys} is picked. An empty list is false. */
    public static boolean allPicked(@NonNull java.util.Set<String> picked, ArrayList<String> keys) {
        // Checked first so that an empty key list is not reported as all picked.
        if (keys.isEmpty()) return false;
        for (String key : keys) {
            if (!picked.contains(key)) return false;
        }
        return true;
    }

    public static final ShadowSpec zoomBounds = new ShadowSpec(8, 24, 0.45f);
    /**
     * Entries are never removed, so the map grows by one formatter for each distinct combination
     * of pattern, language and zone.
     */
    public static final HashMap<String, SimpleDateFormat> dateFormatCache = new HashMap<>();

    /**
     * Sentence telling the user that the phone-gallery copies of the shots
     * flagged {@link Shot#saved} stay. Returns {@code null} when there are none,
     * so the caller can keep its base message.
     *
     * @param english whether the UI is in English (otherwise Russian).
     */
    public static @Nullable String describeKeptCopies(@NonNull List<Shot> shots, boolean english) {
        int saved = 0;
        for (Shot s : shots) {
            if (s.saved) saved++;
        }
        // null means no shot has saved set, so there is no extra sentence.
        if (saved == 0) return null;
        if (english) return saved == 1
                ? "The copy in the phone's gallery stays"
                : "The copies in the phone's gallery stay";
        return saved == 1
                ? "Копия в галерее телефона осталась"
                : "Копии в галерее телефона остались";
    }

    /**
     * Clock duration: {@code h:mm:ss} or {@code m:ss}, rounded to the nearest
     * second, negative values read as zero. Formatted with {@link Locale#US}
     * so the digits don't depend on the device locale.
     */
    public static @NonNull String formatDuration(long ms) {
        // Adding 500 before the integer division rounds to the nearest second. Example: 59,499 ms
        // gives 59,999 / 1000 = 59, shown as "0:59". 3,599,600 ms gives 3600 s, shown as
        // "1:00:00".
        long s = (Math.max(0, ms) + 500) / 1000;      // round to whole seconds
        long h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%d:%02d", m, sec);
    }

    /** Shots matching the filter: all of them, photos only or videos only. */
    public static List<Shot> filterByType(@NonNull List<Shot> shots, @NonNull MediaFilter filter) {
        // The switch depends on the declaration order of MediaFilter's constants: 0 means all, 1
        // photos and 2 videos. Reordering them changes the result.
        switch (filter.ordinal()) {
            case 0:
                // Returns the caller's own list, not a copy, while the other cases return new
                // lists.
                return shots;
            case 1: {
                List<Shot> photos = new ArrayList<>();
                for (Shot s : shots) {
                    if (s.kind == MediaType.PHOTO) photos.add(s);
                }
                return photos;
            }
            case 2: {
                List<Shot> videos = new ArrayList<>();
                for (Shot s : shots) {
                    if (s.kind == MediaType.VIDEO) videos.add(s);
                }
                return videos;
            }
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Russian-style plural pick: {@code one} for n ending in 1, {@code few} for
     * 2-4, {@code many} otherwise and for 11-14.
     */
    public static String pluralize(String one, String few, int n, String many) {
        int mod100 = n % 100, mod10 = n % 10;
        // The 11 to 14 check runs first so that 11 and 12 give many, not one or few. Example: 21
        // gives one, 23 gives few, 112 gives many and 25 gives many. A negative n has a negative
        // remainder and always gives many.
        if (mod100 >= 11 && mod100 <= 14) return many;
        if (mod10 == 1) return one;
        if (mod10 >= 2 && mod10 <= 4) return few;
        return many;
    }

    /** Cached SimpleDateFormat per (pattern, language, zoneId), so a formatter
     * is compiled once instead of on every call. */
    public static @NonNull String formatDate(@NonNull String pattern, boolean english,
            @NonNull TimeZone tz, long ms) {
        // HashMap and SimpleDateFormat aren't thread-safe: lock the cache for
        // lookup+store, then the formatter instance while formatting.
        SimpleDateFormat fmt;
        synchronized (dateFormatCache) {
            // The zone ID is part of the key because setTimeZone changes the cached formatter, so
            // two zones cannot share one instance.
            String key = pattern + "|" + english + "|" + tz.getID();
            fmt = (SimpleDateFormat) dateFormatCache.get(key);
            if (fmt == null) {
                // English UI uses the English locale, otherwise Russian.
                fmt = new SimpleDateFormat(pattern, english ? Locale.ENGLISH : Locale.forLanguageTag("ru"));
                fmt.setTimeZone(tz);
                dateFormatCache.put(key, fmt);
            }
        }
        // Different threads may get the same formatter, and its format call changes internal
        // state, so each call holds the formatter's lock.
        synchronized (fmt) { return fmt.format(new Date(ms)); }
    }
}
