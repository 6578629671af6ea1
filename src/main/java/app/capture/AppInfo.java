/*
 * The server hosts as the code of other versions names them: every call hands on to this
 * version's EndpointSelector. A host that answered is marked used, one that failed is marked
 * failed, and a host counts as trusted when it is one of the known bases. It also keeps the flags
 * that the order, share and report tasks share, the current order key, and the pinned and recent
 * bases (EndpointSelector's candidates; the bases that last answered or were chosen).
 */
package app.capture;

import app.ui.EndpointSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();
    public static final AppInfo instance = INSTANCE;

    public static final AtomicBoolean inProgress = new AtomicBoolean(false);
    public static final AtomicBoolean pending = new AtomicBoolean(false);
    public static final AtomicBoolean inFlight = new AtomicBoolean(false);
    /** The bases always offered: EndpointSelector's built-in candidates. */
    public static final List<String> pinned = EndpointSelector.INSTANCE.candidateBases();

    private static volatile String current;

    private AppInfo() {
    }

    private static EndpointSelector selector() {
        return EndpointSelector.INSTANCE;
    }

    /** The base chosen now (the fallback when nothing is chosen yet). */
    public static String current() {
        return selector().currentBase();
    }

    /** The base the signed-in and the guest requests go to alike. */
    public static String resolveHost(boolean signedIn) {
        return selector().currentBase();
    }

    public static String getSiteUrl() {
        return selector().currentBase();
    }

    /** A verified base, or null when none answers its health check; not on the main thread. */
    public static String verifiedHost() {
        return selector().chooseTrusted();
    }

    public static String joinPath(String base, String path) {
        String b = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return path.startsWith("/") ? b + path : b + "/" + path;
    }

    public static boolean isTrusted(String host) {
        return host != null && selector().isKnownBase(host);
    }

    public static boolean isValidHost(String host) {
        return isTrusted(host);
    }

    /** A request to the base got an answer. */
    public static void logStart(String base) {
        selector().markUsed(base);
    }

    public static void recordRequest(String base) {
        selector().markUsed(base);
    }

    public static void recordCompletion(String base) {
        selector().markUsed(base);
    }

    public static void recordSuccess(String base) {
        selector().markUsed(base);
    }

    /** A request to the base failed. */
    public static void logFailure(String base) {
        selector().markFailed(base);
    }

    public static void recordFailure(String base) {
        selector().markFailed(base);
    }

    /** The page confirmed the host (FlagRunnable kind 1). */
    public static void enable(String host) {
        selector().markUsed(host);
    }

    public static void disable(String host) {
        selector().markFailed(host);
    }

    public static void remove(String host) {
        selector().forgetRefreshTarget(host);
    }

    public static void commit() {
        selector().persistState();
    }

    public static String getCurrent() {
        return current;
    }

    public static void setCurrent(String key) {
        current = key;
    }

    public static boolean isValid(String key) {
        return key != null && key.equals(current);
    }

    public static void reset() {
        current = null;
    }

    // EndpointSelector is loaded when the app starts (MainActivity, InstallResultReceiver); there is nothing more to load here.
    public static void ensureLoaded() {
    }

    /** The bases used lately: the one that last answered, then the current choice. */
    public static List<String> recent() {
        ArrayList<String> list = new ArrayList<>();
        if (EndpointSelector.trustedBase != null) list.add(EndpointSelector.trustedBase);
        if (EndpointSelector.chosenBase != null) list.add(EndpointSelector.chosenBase);
        return list;
    }
}
