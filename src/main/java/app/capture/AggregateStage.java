/*
 * The server addresses of another version: the built-in list (ClickNoOp kind 0), the addresses
 * saved at run time, the keys (hosts) that count as valid, and the network in use. Nothing of this
 * version persists the saved list, so it lives in memory; messages that name https addresses add
 * them to it.
 */
package app.capture;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AggregateStage {
    public static final AggregateStage INSTANCE = new AggregateStage();

    public static final List<String> savedUrls = Collections.synchronizedList(new ArrayList<>());

    /** The hosts of the built-in addresses. */
    public static final a6.j_2 validKeys = new a6.j_2(() -> {
        Set<String> keys = new HashSet<>();
        for (String url : builtInUrls()) {
            String key = extractKey(url);
            if (key != null) keys.add(key);
        }
        return keys;
    });

    public static final Object networkLock = new Object();
    public static long networkHandle;

    private static final Pattern URL = Pattern.compile("https://[^\\s,;\"'<>]+");
    private static boolean loaded;

    private AggregateStage() {
    }

    /** Comma-separated addresses, each normalized; empty parts are dropped. */
    public static List<String> splitUrls(String csv) {
        List<String> urls = new ArrayList<>();
        for (String part : csv.split(",")) {
            String url = normalize(part);
            if (!url.isEmpty()) urls.add(url);
        }
        return urls;
    }

    /** Trimmed, without trailing slashes, scheme and host in lower case. */
    public static String normalize(String url) {
        String s = url.trim();
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        int slash = s.indexOf('/', s.indexOf("://") + 3);
        if (s.indexOf("://") < 0) return s;
        return slash < 0 ? s.toLowerCase(Locale.ROOT) : s.substring(0, slash).toLowerCase(Locale.ROOT) + s.substring(slash);
    }

    /** The host of an address, or null when it has none. */
    public static String extractKey(String url) {
        String host = Uri.parse(normalize(url)).getHost();
        return host == null || host.isEmpty() ? null : host;
    }

    @SuppressWarnings("unchecked")
    public static List<String> builtInUrls() {
        return (List<String>) new ClickNoOp(0).invoke();
    }

    public static synchronized void ensureLoaded() {
        loaded = true;
    }

    /** Forgets the saved addresses; the next ensureLoaded starts from an empty list. */
    public static synchronized void refresh() {
        savedUrls.clear();
        loaded = false;
    }

    /** Saves each https address that the message names, once. */
    public static void recordMessage(String msg) {
        ensureLoaded();
        Matcher m = URL.matcher(msg);
        while (m.find()) {
            String url = normalize(m.group());
            if (!savedUrls.contains(url)) savedUrls.add(url);
        }
    }

    /** Stores the handle; true when it changed to another network. */
    public static boolean updateNetworkHandle(long handle) {
        synchronized (networkLock) {
            boolean changed = handle != 0L && handle != networkHandle;
            networkHandle = handle;
            return changed;
        }
    }

    /** Another network: addresses found unreachable before may answer now. */
    public static void onNetworkChanged() {
        refresh();
    }
}
