/*
 * One four-argument callback has two unrelated jobs, and each casts the untyped arguments to its
 * own types. Mode 0 reads them as node key, build time in ms, GPU name and location. Other modes
 * read them as message, action label, action and favorite event. The slow-build path shares the
 * keyed set in CrashReportHub with every other instance. Checked exceptions from JSON building
 * escape unwrapped through sneakyThrow.
 */
package app.main;

import android.content.Context;
import android.os.Build;

import app.capture2.ValueFactory;
import app.diagnostics.CrashReportHub;
import app.diagnostics.KeyedSet;
import app.text.StringUtils;
import app.ui2.FavoriteEvent;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.io.Serializable;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

import kotlin.Unit;
import o6.FourArgCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 reports a slow shader build as a non-fatal crash report: only builds
 * of at least 1000 ms, once per node key, and for at most three keys. Any
 * other mode shows a toast with an optional action.
 */
public final class ShaderBuildReporter implements FourArgCallback {
    public final int mode;
    public final Context context;

    public ShaderBuildReporter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Object invoke(Object key, Serializable uiMs, Object gpu, Object outcome) {
        try {
            switch (mode) {
                case 0 -> {
                    Context ctx = context;
                    String keyStr = (String) key;
                    // The unboxing throws NullPointerException if the time arrives as null.
                    long ms = (Long) uiMs;
                    String gpuStr = (String) gpu;
                    String where = (String) outcome;
                    Intrinsics.checkNotNullParameter(keyStr, "key");
                    Intrinsics.checkNotNullParameter(gpuStr, "gpu");
                    Intrinsics.checkNotNull(ctx);
                    // Only slow builds, each node key once, at most three keys.
                    KeyedSet keyedSet = CrashReportHub.keyedSet;
                    boolean relevant;
                    // The check and the add happen in one synchronized block, so concurrent calls
                    // through this code cannot both pass the three-key cap.
                    synchronized (keyedSet) {
                        relevant = false;
                        // With keys a and b stored, a 1500 ms build for c is added and reported. A
                        // later build for d is refused by the cap. A repeat of a is refused
                        // because add returns false. A 999 ms build never touches the set.
                        if (ms >= 1000 && keyedSet.set.size() < 3) {
                            relevant = keyedSet.set.add(keyStr);
                        }
                    }

                    if (relevant) {
                        Context appCtx = ctx.getApplicationContext();
                        JSONObject chunk = new JSONObject();
                        chunk.put("version", "2.0.42 (249)");
                        chunk.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                        chunk.put("android", Build.VERSION.RELEASE);
                        // Key and GPU are cut to 60 and 80 characters to keep the message bounded,
                        // and an empty GPU name is reported as unknown.
                        String safeKey = StringUtils.truncate(60, keyStr);
                        String safeGpu = StringUtils.truncate(80, gpuStr);
                        String safeMsg = "slow shader build: node " + '\'' + safeKey + '\'' + " took " + ms + " ms on " + where + ", gpu " + (safeGpu.length() == 0 ? "unknown" : safeGpu);
                        Intrinsics.checkNotNull(appCtx);
                        String crashText = safeMsg + '\n' + "webview " + CrashReportHub.getWebViewVersion() + '\n';

                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");

                        // Short random id for this report.
                        String crashId = StringUtils.truncate(8, uuid);
                        String suffix = "report " + crashId;
                        chunk.put("trace", "non-fatal: " + (crashText + suffix));

                        String outStr = chunk.toString();
                        Intrinsics.checkNotNullExpressionValue(outStr, "toString(...)");
                        CrashReportHub.report(appCtx, outStr, null, null, 12);
                    }
                    kotlin.Unit outerKey = Unit.INSTANCE;
                    return outerKey;
                }
                default -> {
                    MainActivity activity = (MainActivity) context;
                    String message = (String) key;
                    String actionLabel = (String) uiMs;
                    Function0 onAction = (Function0) gpu;
                    FavoriteEvent event = (FavoriteEvent) outcome;

                    Intrinsics.checkNotNullParameter(message, "text");
                    ViewHelper.showToast(activity, message, null,
                            event == FavoriteEvent.FAVORITE_ADDED ? Integer.valueOf(R.drawable.home_ic_bookmark_on) : null,
                            actionLabel,
                            onAction == null ? new ValueFactory(7) : onAction,
                            actionLabel != null,
                            null,
                            66);
                    kotlin.Unit outerFav = Unit.INSTANCE;
                    return outerFav;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged, with nothing wrapped or logged
            // here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
