/*
 * Shortens a thread dump to the stack frames worth keeping. Thread header lines begin with a
 * double quote and set how many lines that thread may still add. Frame lines are kept while that
 * budget lasts, with hex address markers stripped, cut to 160 characters and indented two spaces.
 * The kept lines are joined with newlines.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;
import app.collections.ListUtils;
import app.sequence.ItemSequence;
import app.text.ErrorLogger;
import app.text.StringSearch;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class StackTraceFilter {
    /**
     * Matches optional whitespace followed by a bracketed hex address such as <0x1f>, which is
     * removed from each kept frame.
     */
    public static final ErrorLogger ADDRESS_PATTERN = new ErrorLogger("\\s*<0x[0-9a-f]+>");

    // Keeps the headers and frames of the main thread, up to two GLThreads and the first RenderThread.
    public static String filterThreadDump(ItemSequence lines) {
        ArrayList list = new ArrayList();
        int lineCount = 0;
        int remaining = 0;
        boolean includeNative = false;
        int glThreadCount = 0;
        boolean renderThreadSeen = false;
        for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
            String line = (String) iterator.next();
            lineCount++;
            // Only the first 80000 input lines are examined; the rest are ignored.
            if (lineCount > 80000) {
                break;
            }
            if (!StringUtils.isBlank(line)) {
                if (!StringSearch.startsWith(line, "\"", false)) {
                    // Only lines starting with "at ", "- " or, for RenderThread, "native: " use up
                    // the budget. Other lines inside a thread are skipped for free.
                    if (remaining != 0) {
                        String trimmed = StringUtils.trim(line).toString();
                        if (StringSearch.startsWith(trimmed, "at ", false) || StringSearch.startsWith(trimmed, "- ", false) || (includeNative && StringSearch.startsWith(trimmed, "native: ", false))) {
                            String replaceAll = ADDRESS_PATTERN.pattern.matcher(trimmed).replaceAll("");
                            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                            list.add("  ".concat(StringUtils.take(160, replaceAll)));
                            remaining--;
                        }
                    }
                    continue;
                }
                // The name ends at the next quote found from index 4. If none is found (-1), it
                // runs to the end of the line.
                int quoteIndex = StringUtils.indexOf(line, '"', 4);
                Integer end = quoteIndex;
                if (quoteIndex <= 0) {
                    end = null;
                }
                String threadName = line.substring(1, end != null ? end.intValue() : line.length());
                Intrinsics.checkNotNullExpressionValue(threadName, "substring(...)");
                if (threadName.equals("main")) {
                    // The header itself counts against the budget, so main keeps its header and 19
                    // frames, and each kept GLThread or RenderThread keeps its header and 9
                    // frames.
                    remaining = 20;
                    includeNative = false;
                } else if (StringSearch.startsWith(threadName, "GLThread", false) && glThreadCount < 2) {
                    glThreadCount++;
                    includeNative = false;
                    remaining = 10;
                } else if (!threadName.equals("RenderThread") || renderThreadSeen) {
                    remaining = 0;
                    includeNative = false;
                } else {
                    includeNative = true;
                    renderThreadSeen = true;
                    remaining = 10;
                }
                if (remaining > 0) {
                    list.add(StringUtils.take(160, line));
                    remaining--;
                    continue;
                }
            }
            // A blank line, or a header with no budget, ends the current thread, so no later frame
            // lines are kept until the next kept header.
            remaining = 0;
        }
        return ListUtils.joinToString(list, "\n", null, null, null, 62);
    }
}
