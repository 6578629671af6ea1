/*
 * Builds MediaStore selection strings and their arguments that pick out files inside each entry of
 * excludedFolders, one folder level under a base path. The result is the selection and its
 * argument array, with one LIKE clause and one argument per folder, and the clauses joined with
 * OR. On API 29 and later the clauses test relative_path against the whole escaped folder path.
 * Below API 29 they test _data with wildcards on both sides. escapeLike keeps %, _ and backslash
 * in folder names literal, matching the ESCAPE character that every clause declares.
 */
package app.gallery;

import android.os.Build;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Path-based MediaStore selection helpers for the gallery loaders.
 */
public abstract class MediaQuery {

    /**
     * Folder names matched by {@link #buildPathQuery} directly under the base prefix.
     */
    public static final List<String> excludedFolders =
            Arrays.asList(new String[]{"Qualaza", "R3al"});

    public static final DeleteState cache = new DeleteState();

    /**
     * Escape LIKE wildcards so a folder name containing % or _ doesn't act as a
     * wildcard. The backslash itself is escaped first, then % and _.
     */
    public static String escapeLike(String s) {
        // Order matters: if % were escaped first, the backslash it adds would be doubled by the
        // later backslash pass. Example: "a_b%" becomes "a\_b\%".
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * True for API levels below Q (29).
     */
    public static boolean isBelowApi29(int sdkInt) {
        return sdkInt < Build.VERSION_CODES.Q;
    }

    /**
     * Build the selection + args matching {@code basePrefix + "/" + folder + "/"} for
     * every entry of {@code excludedFolders}, clauses joined with OR. Q+ matches the
     * escaped path as a whole; older APIs match it anywhere inside the file path.
     */
    public static Pair<String, Object[]> buildPathQuery(int sdkInt, String basePrefix) {
        List<String> folders = new ArrayList<>(excludedFolders.size());
        // Each folder gets its own trailing slash. For base "DCIM" and folder "R3al" the path is
        // "DCIM/R3al/", so a sibling folder that only starts with that name does not match.
        for (String f : excludedFolders) folders.add(basePrefix + "/" + f + "/");
        if (sdkInt >= Build.VERSION_CODES.Q) {
            StringBuilder clauses = new StringBuilder();
            for (int i = 0; i < folders.size(); i++) {
                if (i > 0) clauses.append(" OR ");
                clauses.append("relative_path LIKE ? ESCAPE '\\'");
            }
            String where = clauses.toString();
            List<String> params = new ArrayList<>(folders.size());
            // No wildcard is added here, so the pattern only matches a relative_path equal to the
            // folder path itself. Files in deeper subfolders are not matched.
            for (String s : folders) params.add(escapeLike(s));
            return new Pair<>(where, params.toArray(new String[0]));
        } else {
            StringBuilder clauses = new StringBuilder();
            for (int i = 0; i < folders.size(); i++) {
                if (i > 0) clauses.append(" OR ");
                clauses.append("_data LIKE ? ESCAPE '\\'");
            }
            String where = clauses.toString();
            List<String> params = new ArrayList<>(folders.size());
            // The "%/" prefix and "%" suffix let the folder path appear anywhere in the absolute
            // file path, including inside nested subfolders.
            for (String s : folders) params.add("%/" + escapeLike(s) + "%");
            return new Pair<>(where, params.toArray(new String[0]));
        }
    }
}
