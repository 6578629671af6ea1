package app.media2;

import media.CopyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class MediaFiles {
    public static final x6.g_2 MIME_PATTERN = new x6.g_2("^(image|video)/[a-z0-9.+-]{1,40}$");

    public static final File shaDir(File root, String sha) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sha, "sha");
        return new File(new File(root, "sha"), sha);
    }

    public static final File findFirstFile(File root, String sha) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sha, "sha");
        File[] files = shaDir(root, sha).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList candidates = new ArrayList();
        for (File file : files) {
            if (file.isFile()) {
                String name = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                if (!x6.p_2.o0(name, ".", false)) {
                    String fileName = file.getName();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                    if (!x6.p_2.j0(fileName, ".part")) {
                        candidates.add(file);
                    }
                }
            }
        }
        // the file with the smallest name wins
        Iterator it = candidates.iterator();
        Object best = null;
        if (it.hasNext()) {
            best = it.next();
            if (it.hasNext()) {
                String bestName = ((File) best).getName();
                do {
                    Object next = it.next();
                    String nextName = ((File) next).getName();
                    if (bestName.compareTo(nextName) > 0) {
                        bestName = nextName;
                        best = next;
                    }
                } while (it.hasNext());
            }
        }
        return (File) best;
    }

    public static final CopyResult storeStream(InputStream stream, File root, String name, String tmpName) throws IOException, NoSuchAlgorithmException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmpName, "tmpName");
        File shaRoot = new File(root, "sha");
        shaRoot.mkdirs();
        File tmpFile = new File(shaRoot, tmpName);
        // the temporary file is removed on every exit; after a successful move it no longer exists
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            long total;
            try {
                FileOutputStream output = new FileOutputStream(tmpFile);
                try {
                    byte[] buffer = new byte[65536];
                    total = 0;
                    while (true) {
                        int read = stream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        total += read;
                        if (total > 536870912) {
                            throw new IOException("over 536870912 bytes");
                        }
                        messageDigest.update(buffer, 0, read);
                        output.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    m0.f_2.k(output, th);
                    throw th;
                }
                output.close();
            } catch (Throwable th) {
                m0.f_2.k(stream, th);
                throw th;
            }
            stream.close();
            if (total == 0) {
                throw new IOException("empty file");
            }
            byte[] digest = messageDigest.digest();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            int count = 0;
            for (byte b : digest) {
                count++;
                if (count > 1) {
                    sb.append("");
                }
                sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append("");
            String sha = sb.toString();
            File existing = findFirstFile(root, sha);
            if (existing != null) {
                tmpFile.delete();
                return new CopyResult(sha, existing, existing.length());
            }
            File targetDir = shaDir(root, sha);
            targetDir.mkdirs();
            File targetFile = new File(targetDir, sanitizeName(name));
            if (!tmpFile.renameTo(targetFile)) {
                throw new IOException("could not move " + tmpFile.getName() + " into place");
            }
            return new CopyResult(sha, targetFile, total);
        } finally {
            tmpFile.delete();
        }
    }

    public static final String sanitizeName(String raw) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001f\\u007f-\\u009f\\u2028\\u2029]");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String replaced = pattern.matcher(raw).replaceAll("_");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(replaced, "replaceAll(...)");
        String trimmed = x6.h_2.N0(replaced).toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trimmed, "<this>");
        char[] leadingChars = {'.'};
        int length = trimmed.length();
        String suffix = "";
        CharSequence rest = "";
        // drop leading dots
        for (int i = 0; i < length; i++) {
            if (!b6.j_2.S(leadingChars, trimmed.charAt(i))) {
                rest = trimmed.subSequence(i, trimmed.length());
                break;
            }
        }
        String result = rest.toString();
        if (result.length() == 0) {
            result = "file";
        }
        // shorten long names, keeping up to 12 characters of the extension
        if (result.length() > 120) {
            String extension = x6.h_2.M0(12, x6.h_2.K0(result, '.', ""));
            int extensionLength = extension.length();
            if (extensionLength != 0) {
                extensionLength = extension.length() + 1;
            }
            String head = result.substring(0, 120 - extensionLength);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
            if (extensionLength > 0) {
                suffix = ".".concat(extension);
            }
            result = androidx.activity.m_2.k(head, suffix);
        }
        return result;
    }

    public static final String extractSha(String path) {
        List parts = x6.h_2.H0(x6.p_2.m0(path, '\\', '/'), new char[]{'/'}, 6);
        int size = parts.size();
        if (size >= 4 && kotlin.jvm.internal.Intrinsics.areEqual(parts.get(size - 4), "movies") && kotlin.jvm.internal.Intrinsics.areEqual(parts.get(size - 3), "sha")) {
            String candidate = (String) parts.get(size - 2);
            x6.g_2 shaPattern = MediaInfo.SHA_PATTERN;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(candidate, "s");
            if (MediaInfo.SHA_PATTERN.b(candidate) && ((CharSequence) parts.get(size - 1)).length() > 0) {
                return candidate;
            }
        }
        return null;
    }
}
