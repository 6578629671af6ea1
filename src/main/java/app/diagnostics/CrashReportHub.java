/*
 * The app's crash and non-fatal reports. A crash is kept by lens.AppSupport for the next start; a
 * non-fatal report goes out at once through AppSupport.sendReport, which sends it to
 * /qualaza/api/crash only while crash reports are on (the "crashReporting" preference of
 * "qualaza", on when unset). The shared sets and the lock serialize the callers' own checks.
 */
package app.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import app.pack.ToggleState;

import java.io.PrintWriter;
import java.io.StringWriter;

import lens.AppSupport;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportHub {
    public static final Object lock = new Object();
    /** Keys already reported once (ShaderBuildReporter keeps its slow-build keys here). */
    public static final KeyedSet keyedSet = new KeyedSet(0);
    /** Ids of reports in flight; RemoveEntryTask takes one out. */
    public static final KeyedSet activeIds = new KeyedSet(1);
    public static final ToggleState toggleState = new ToggleState();
    public static final ScreenEvent defaultEvent = new ScreenEvent(0L, "", "");
    public static volatile ScreenEvent lastEvent = defaultEvent;

    private CrashReportHub() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("qualaza", 0).getBoolean("crashReporting", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("qualaza", 0).edit().putBoolean("crashReporting", enabled).apply();
    }

    /** Keeps an uncaught exception for the report at the next start. */
    public static void reportCrash(Context context, Throwable error) {
        AppSupport.writeCrashReport(context, error);
    }

    /** Reports a non-fatal error: what went wrong, and the stack of error when there is one. */
    public static void report(Context context, String what, Throwable error) {
        JSONObject json = new JSONObject();
        try {
            json.put("version", "2.0.42 (249)");
            json.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            json.put("android", Build.VERSION.RELEASE);
            String trace = "non-fatal: " + what;
            if (error != null) {
                StringWriter stack = new StringWriter();
                error.printStackTrace(new PrintWriter(stack));
                trace = trace + '\n' + stack;
            }
            json.put("trace", trace);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        submit(context, json.toString(), null, null, 12);
    }

    /** Sends a report already written as JSON; the two trailing arguments are unused (mask 12). */
    public static void report(Context context, String json, Object unused, Object unused2, int mask) {
        submit(context, json, unused, unused2, mask);
    }

    public static void submit(Context context, String json, Object unused, Object unused2, int mask) {
        AppSupport.sendReport(context.getApplicationContext(), json);
    }

    /** The version of the WebView package in use, or "" when there is none. */
    public static String getWebViewVersion() {
        try {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            return info == null || info.versionName == null ? "" : info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String webViewVersion() {
        return getWebViewVersion();
    }
}
