/*
 * Downloads a file with HTTP-style resume and SHA-256 checking. download asks the requester for
 * bytes starting at the current partial length. It then picks rewrite, append, restart or refusal
 * from the status code and Content-Range, checks free space, and streams the body through
 * copyStream while hashing it. For appends, digestFile first feeds the existing bytes into the
 * same digest, so the hex from toHex covers the whole file, and only a match moves the file into
 * place. Write failures are wrapped so that isOutOfSpace can tell a full disk from other I/O
 * errors.
 */
package vision;

import app.text.IntParser;
import app.text.RegexMatch;
import app.text.RegexUtil;
import app.text.StringUtils;

import factories.FileStreamFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import streams.Closeables;

import kotlin.NoWhenBranchMatchedException;

/** Download engine: resume strategy selection, SHA-256 verification and out-of-space recovery. */
public final class DownloadUtils {

    /** Content-Range of a partial response: bytes start-end/total, total may be "*". */
    public static final RegexUtil CONTENT_RANGE_RE = new RegexUtil("(?i)bytes\\s+(\\d+)-(\\d+)/(\\d+|\\*)");

    /** Content-Range of an unsatisfiable range response: bytes * / total. */
    public static final RegexUtil CONTENT_RANGE_UNSATISFIED_RE = new RegexUtil("(?i)bytes\\s+\\*/(\\d+)");

    /** Streams body into file while updating md; when appending, counting continues at baseOffset. */
    public static void copyStream(InputStream body, File file, boolean append, long baseOffset, long expected,
            Function2 openFile, MessageDigest md, Function2 onProgress, long maxBytes)
            throws IOException, SizeLimitException, DownloadException {
        // The opener gets the file and the append flag. An IOException it throws is wrapped as
        // DownloadException, so the caller treats it like a write failure.
        OutputStream out;
        try {
            out = (OutputStream) openFile.invoke(file, append);
        } catch (Exception e) {
            // the opener may throw IOException without declaring it
            if (e instanceof IOException) {
                throw new DownloadException((IOException) e);
            }
            throw e;
        }
        try {
            byte[] buf = new byte[65536];
            // Counting from baseOffset makes maxBytes and the progress figures refer to the whole
            // file, not just this response.
            long done = append ? baseOffset : 0L;
            long lastReport = -1L;
            while (true) {
                int n = body.read(buf);
                if (n < 0) {
                    break;
                }
                done += n;
                // The limit is checked before writing, so the chunk that crosses it never reaches
                // the file; e.g. maxBytes 100000 with 99000 done and a 4096-byte read throws at
                // 103096.
                if (done > maxBytes) {
                    throw new SizeLimitException();
                }
                try {
                    out.write(buf, 0, n);
                } catch (IOException e) {
                    // Only write failures are wrapped; read failures from body propagate as plain
                    // IOException.
                    throw new DownloadException(e);
                }
                md.update(buf, 0, n);
                // Progress is reported at most once per 256 KiB. Because lastReport starts at -1,
                // the first report comes once done reaches 262143, which is the first chunk when
                // appending to a large partial file.
                if (done - lastReport >= 262144L) {
                    onProgress.invoke(done, expected);
                    lastReport = done;
                }
            }
        } catch (Throwable e) {
            // On failure the stream is closed with the error passed along, then the error is
            // rethrown; the success path closes it separately below.
            Closeables.closeFinally(out, e);
            throw e;
        }
        Closeables.closeFinally(out, null);
    }

    /** Feeds an existing file into md so an appended download can be checked against the final digest. */
    public static void digestFile(File f, MessageDigest md) throws IOException {
        // Reads the whole file in 64 KiB chunks into md without resetting it, and closes the
        // stream on both paths.
        FileInputStream input = new FileInputStream(f);
        try {
            byte[] buf = new byte[65536];
            while (true) {
                int n = input.read(buf);
                if (n < 0) {
                    break;
                }
                md.update(buf, 0, n);
            }
        } catch (Throwable e) {
            Closeables.closeFinally(input, e);
            throw e;
        }
        input.close();
    }

    public static String toHex(MessageDigest digest) throws IOException {
        // digest() completes and resets md, so each digest can be turned into hex only once. Each
        // byte becomes two lowercase hex digits, so a SHA-256 gives 64 characters, and comparing
        // against the expected hash is case-sensitive.
        byte[] bytes = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /** True when the failure means the filesystem ran out of space (message heuristics). */
    public static boolean isOutOfSpace(Throwable error) {
        int depth = 0;
        while (error != null) {
            int next = depth + 1;
            // At most eight throwables of the cause chain are examined, which also ends the walk
            // on a chain that loops.
            if (depth >= 8) {
                break;
            }
            String m = error.getMessage();
            // && binds tighter than ||, so "Failed to allocate" counts only together with
            // "allocatable", while ENOSPC or "No space left" alone is enough.
            if (m != null && (StringUtils.contains(m, "ENOSPC", false)
                    || StringUtils.contains(m, "No space left", true)
                    || StringUtils.contains(m, "Failed to allocate", true)
                    && StringUtils.contains(m, "allocatable", true))) {
                return true;
            }
            error = error.getCause();
            depth = next;
        }
        return false;
    }

    /** Parses "bytes start-end/total" into {start, end, total}; total is -1 when unknown. */
    public static long[] parseContentRange(String header) {
        if (header != null) {
            RegexMatch m = CONTENT_RANGE_RE.match(StringUtils.trim(header).toString());
            if (m != null) {
                Long start = IntParser.toLongOrNull(m.groupValues().get(1));
                if (start != null) {
                    Long end = IntParser.toLongOrNull(m.groupValues().get(2));
                    if (end != null) {
                        long total;
                        if ("*".equals(m.groupValues().get(3))) {
                            total = -1L;
                        } else {
                            Long totalValue = IntParser.toLongOrNull(m.groupValues().get(3));
                            if (totalValue == null) {
                                return null;
                            }
                            total = totalValue;
                        }
                        // Ranges that end before they start, or reach past a known total, are
                        // rejected; bytes 0-1000/1000 returns null because the last index must be
                        // below 1000.
                        if (end >= start && (total < 0L || end < total)) {
                            return new long[]{start, end, total};
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DownloadOutcome moveIntoPlace(File file, File target, int code) throws IOException {
        // Any existing target is deleted first so renameTo can take its name. A failed rename, or
        // a target still missing afterwards, raises IOException; success reports DONE with the
        // response code.
        target.delete();
        if (!file.renameTo(target) || !target.exists()) {
            throw new IOException("could not move " + file.getName() + " into place");
        }
        return new DownloadOutcome(DownloadResult.DONE, code);
    }

    /** Downloads into file, resuming when possible, and moves it to target once the SHA-256 matches. */
    public static DownloadOutcome download(File file, File target, String expectedSha256, RangeOpener requester,
            long maxBytes, Function2 onProgress) throws IOException, NoSuchAlgorithmException {
        Function2 openFile = new FileStreamFactory(11);
        // attempt limits restarts: after a partial file is discarded, only one more request, from
        // offset 0, is made.
        int attempt = 0;
        while (true) {
            long length;
            if (file.exists()) {
                length = file.length();
            } else {
                length = 0L;
            }
            // The request offset is the size of any partial file, or 0 when none exists.
            ResponseStream response = requester.open(length);
            long total = response.contentLength;
            String contentRange = response.contentRange;
            Function0 closer = response.closer;
            int code = response.statusCode;
            attempt++;
            try {
                ResumeMode mode;
                // 200 means a full body; 206 is appended only if its range starts exactly at the
                // local length; 416 discards the partial; anything else is refused.
                if (code == HttpURLConnection.HTTP_OK) {
                    mode = ResumeMode.REWRITE;
                } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                    long[] range = parseContentRange(contentRange);
                    if (range != null && range[0] == length) {
                        mode = ResumeMode.APPEND;
                    } else {
                        mode = ResumeMode.RESTART;
                    }
                } else if (code == 416) {
                    mode = ResumeMode.RESTART;
                } else {
                    mode = ResumeMode.FAIL;
                }
                if (mode == ResumeMode.FAIL) {
                    return new DownloadOutcome(DownloadResult.REFUSED, code);
                }
                long reportedTotal = -1L;
                if (mode == ResumeMode.RESTART) {
                    // a rejected range may mean the partial file is already complete
                    if (code == 416 && length > 0L) {
                        if (contentRange != null) {
                            RegexMatch m = CONTENT_RANGE_UNSATISFIED_RE.match(StringUtils.trim(contentRange).toString());
                            if (m != null) {
                                Long value = IntParser.toLongOrNull(m.groupValues().get(1));
                                if (value != null) {
                                    reportedTotal = value;
                                }
                            }
                        }
                        if (reportedTotal == length) {
                            MessageDigest md = MessageDigest.getInstance("SHA-256");
                            digestFile(file, md);
                            if (toHex(md).equals(expectedSha256)) {
                                return moveIntoPlace(file, target, code);
                            }
                        }
                    }
                    // Otherwise the partial is deleted. If there was one and this is the first
                    // attempt, the loop retries from 0; otherwise the result is REFUSED.
                    file.delete();
                    if (length != 0L && attempt < 2) {
                        continue;
                    }
                    return new DownloadOutcome(DownloadResult.REFUSED, code);
                }
                boolean append = mode == ResumeMode.APPEND;
                if (append) {
                    // For an append the response length covers only the rest. The total comes from
                    // Content-Range when known, else local length plus content length (1000 local
                    // and 4000 remaining give 5000), else it is unknown (-1).
                    long[] range = parseContentRange(contentRange);
                    if (range != null && range[2] >= 0L) {
                        total = range[2];
                    } else if (total >= 0L) {
                        total = length + total;
                    } else {
                        total = -1L;
                    }
                }
                InputStream body = response.body;
                if (body == null) {
                    return new DownloadOutcome(DownloadResult.REFUSED, code);
                }
                // A declared total larger than maxBytes is refused before any byte is written, and
                // the partial is dropped.
                if (total > maxBytes) {
                    file.delete();
                    return new DownloadOutcome(DownloadResult.REFUSED, code);
                }
                File parent = file.getParentFile();
                long usable = parent != null ? parent.getUsableSpace() : Long.MAX_VALUE;
                // needed is the total minus the local length when the total is known; otherwise
                // reportedTotal is still -1 here and clamps to 0, leaving only the headroom. E.g.
                // a 200 MiB total with 50 MiB local requires 150 MiB plus 50 MiB free.
                long needed = Math.max(total > 0L ? total - length : reportedTotal, 0L);
                // 50 MiB headroom on top of the remaining bytes
                long required = needed + 52428800L;
                if (usable >= required) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    // An append hashes the existing bytes first so the digest covers the whole
                    // file.
                    if (append && file.exists()) {
                        digestFile(file, md);
                    }
                    try {
                        copyStream(body, file, append, length, total, openFile, md, onProgress, maxBytes);
                    } catch (SizeLimitException e) {
                        file.delete();
                        return new DownloadOutcome(DownloadResult.REFUSED, code);
                    } catch (DownloadException e) {
                        // A write failure counts as out of space when its messages say so or when
                        // less than 1 MiB remains free; then the partial is deleted and NO_SPACE
                        // returned, otherwise the underlying IOException is thrown.
                        if (!isOutOfSpace(e.cause)) {
                            File dir = file.getParentFile();
                            if ((dir != null ? dir.getUsableSpace() : Long.MAX_VALUE) >= 1048576L) {
                                throw e.cause;
                            }
                        }
                        file.delete();
                        return new DownloadOutcome(DownloadResult.NO_SPACE, code);
                    }
                    // Success is judged by the file's size on disk, and one last progress call
                    // reports that size.
                    long written = file.length();
                    onProgress.invoke(written, total);
                    // The hash is computed only when the size check passes. A short file keeps its
                    // bytes for a later resume and returns SHORT, while a full-size file with the
                    // wrong hash ends as MISMATCH.
                    boolean matches = (total <= 0L || written >= total) && toHex(md).equals(expectedSha256);
                    VerifyResult verdict = total > 0L && written < total ? VerifyResult.SHORT : matches ? VerifyResult.COMPLETE : VerifyResult.BAD;
                    // Ordinal 0 moves the file into place, 1 returns SHORT, and 2 deletes the file
                    // and returns MISMATCH.
                    switch (verdict.ordinal()) {
                        case 0:
                            return moveIntoPlace(file, target, code);
                        case 1:
                            return new DownloadOutcome(DownloadResult.SHORT, code);
                        case 2:
                            file.delete();
                            return new DownloadOutcome(DownloadResult.MISMATCH, code);
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                // Too little free space before starting returns NO_SPACE and keeps any partial
                // file for later.
                return new DownloadOutcome(DownloadResult.NO_SPACE, code);
            } finally {
                // the response is released on every path, retries included
                try {
                    closer.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
