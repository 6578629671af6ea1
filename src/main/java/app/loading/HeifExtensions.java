package app.loading;

import java.util.Set;

/**
 * Lowercase HEIF file extensions without a leading dot, held in one shared set.
 */
public abstract class HeifExtensions {
    public static final Set heifExtensions = b6.j_2.m0(new String[]{"heic", "heif", "hif"});
}
