package lens;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import app.ui.EndpointSelector;
import app.ui2.TypefaceCache;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import files.TextFiles;
import org.json.JSONObject;
import vision.VisionGpu;

/**
 * MainActivity's start-up helpers: crash reports (written to last_crash.json by the crash
 * handler, sent to /qualaza/api/crash at the next start while crash reports are on), the last
 * exit record, the graphics chip ban and probe, and the fonts of the camera screen.
 */
public final class AppSupport {
    public static final AppSupport INSTANCE = new AppSupport();

    private AppSupport() {}

    /** Keeps the crash for the next start, when flushPendingReport sends it. */
    public static void writeCrashReport(Context context, Throwable error) {
        try {
            JSONObject report = new JSONObject();
            report.put("version", "1.50 (152)");
            report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            report.put("android", Build.VERSION.RELEASE);
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            report.put("trace", trace.toString());
            TextFiles.write(new File(context.getFilesDir(), "last_crash.json"), report.toString());
        } catch (Throwable ignored) {
        }
    }

    /** Sends a crash report kept by the last run and removes it once the server took it. */
    public static void flushPendingReport(Context context) {
        File file = new File(context.getFilesDir(), "last_crash.json");
        if (!file.exists()) {
            return;
        }
        new Thread(() -> {
            try {
                String json = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (!reportingOn(context) || post(json)) {
                    file.delete();
                }
            } catch (Exception e) {
                Log.w("QualaZa", "crash report unreadable: " + e);
                file.delete();
            }
        }, "crash-report").start();
    }

    /** Sends one crash report on its own thread, when crash reports are on. */
    public static void sendReport(Context context, String json) {
        if (!reportingOn(context)) {
            return;
        }
        new Thread(() -> post(json), "crash-report").start();
    }

    /** The newest exit record the system keeps for this package, or null. */
    public static ApplicationExitInfo lastExitInfo(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        List<ApplicationExitInfo> exits = am.getHistoricalProcessExitReasons(context.getPackageName(), 0, 1);
        return exits.isEmpty() ? null : exits.get(0);
    }

    public static boolean isGpuBanned(Context context) {
        return VisionGpu.isBanned(context);
    }

    /** Starts the graphics chip probe for the models not tested yet. */
    public static void probeGpu(Context context) {
        VisionGpu.startProbe(context, "start");
    }

    public static void writeMarker(Context context, String name, String content) {
        VisionGpu.writeFileAtomic(context, name, content);
    }

    public Typeface titleFont(Context context) {
        return TypefaceCache.INSTANCE.getRobotoMedium(context);
    }

    public Typeface bodyFont(Context context) {
        return TypefaceCache.INSTANCE.getRobotoRegular(context);
    }

    private static boolean reportingOn(Context context) {
        // A missing setting counts as on.
        return context.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("crashReporting", true);
    }

    /** POSTs the report to the chosen server; true when it answered 2xx. */
    private static boolean post(String json) {
        HttpURLConnection c = null;
        try {
            String host = EndpointSelector.INSTANCE.choose();
            c = (HttpURLConnection) new URL(host + "/qualaza/api/crash").openConnection();
            c.setRequestMethod("POST");
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            c.disconnect();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w("QualaZa", "crash report not sent: " + e);
            if (c != null) {
                c.disconnect();
            }
            return false;
        }
    }
}
