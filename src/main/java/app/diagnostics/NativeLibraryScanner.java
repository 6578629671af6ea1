/*
 * Finds up to five distinct shared-library file names in raw bytes. Only the first 262144 bytes
 * are decoded as text.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;
import app.collections.ListUtils;
import app.generators.DeleteStrategy;
import app.main.ActionTask;
import app.sequence.ActivityFilterIterator;
import app.text.Charsets;
import app.text.ErrorLogger;
import app.text.MatchOption;
import app.text.MatchResult;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class NativeLibraryScanner {
    /**
     * Requires "lib" not preceded by a name character, then the shortest run of name characters
     * before ".so" with no word character after it. For "/x/libfoo.so:" this matches libfoo.so.
     */
    public static final ErrorLogger LIBRARY_PATTERN = new ErrorLogger("(?<![A-Za-z0-9_.+-])lib[A-Za-z0-9_.+-]*?\\.so(?![A-Za-z0-9_])");

    public static List extractLibraryNames(byte[] bytes) {
        String text = new String(bytes, 0, Math.min(bytes.length, 262144), Charsets.standard);
        // The LinkedHashSet drops repeats but keeps first-seen order, so "libc.so libc.so libm.so"
        // yields [libc.so, libm.so].
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        ErrorLogger errorLogger = LIBRARY_PATTERN;
        errorLogger.getClass();
        if (text.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + text.length());
        }
        ActionTask matchSource = new ActionTask(errorLogger, 13, text);
        MatchOption option = MatchOption.nextMatch;
        ActivityFilterIterator activityFilterIterator = new ActivityFilterIterator(new DeleteStrategy(matchSource, option));
        while (activityFilterIterator.hasNext()) {
            String group = ((MatchResult) activityFilterIterator.next()).matcher.group();
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            linkedHashSet.add(group);
            // The scan stops as soon as five distinct names have been collected, so at most five
            // are returned.
            if (linkedHashSet.size() >= 5) {
                break;
            }
        }
        return ListUtils.toList(linkedHashSet);
    }
}
