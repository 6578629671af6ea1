/*
 * Produces one value on demand, chosen by the kind fixed at construction. The values include
 * motion interpolators, timestamps, executors, main-thread handlers, GL programs wrapped in
 * UniformCache, app info, a device-report JSON object, a map of vision delegate modes and a list
 * of diagnostic lines. Most kinds build a new object on each call, so a caller that needs a single
 * instance must keep the result. Some kinds change shared state: kind 10 sets a flag, and the last
 * branch resets GpuTimer counters.
 */
package app.capture2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.qualaza.app.MainActivity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import o6.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONObject;

public final class ValueFactory implements Function0 {
    /**
     * Selects the branch in invoke, so one instance always yields the same sort of value; any kind
     * above 28 falls to the diagnostics branch.
     */
    public final int kind;

    public ValueFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    return new BatchResult();
                case 1:
                    // The four arguments are x1, y1, x2, y2 of a cubic Bezier whose ends are fixed
                    // at (0,0) and (1,1). Here y reaches 0.8 while x is only 0.2, so motion starts
                    // fast and settles slowly.
                    return new PathInterpolator(0.2f, 0.8f, 0.2f, 1.0f);
                case 2:
                    float[] controlPoints = app.animation.MotionUtils.STANDARD_CONTROL_POINTS;
                    // The shared array is read by position, so it must hold at least four values
                    // in x1, y1, x2, y2 order.
                    return new PathInterpolator(controlPoints[0], controlPoints[1], controlPoints[2], controlPoints[3]);
                case 3:
                    return new PathInterpolator(0.3f, 0.0f, 0.8f, 0.15f);
                case 4:
                    return new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
                case 5:
                    return new LinearInterpolator();
                case 6:
                    // uptimeMillis stops during deep sleep, unlike elapsedRealtime in kind 20;
                    // kind 27 gives nanoTime for fine interval timing.
                    return Long.valueOf(SystemClock.uptimeMillis());
                case 7: {
                    // Read only to make sure MainActivity is initialized.
                    int ignored = MainActivity.classInitTrigger;
                    return Unit.INSTANCE;
                }
                case 8: {
                    int ignored = MainActivity.classInitTrigger;
                    return Boolean.TRUE;
                }
                case 9: {
                    int ignored = MainActivity.classInitTrigger;
                    return Boolean.FALSE;
                }
                case 10: {
                    int ignored = MainActivity.classInitTrigger;
                    app.recording.QualaZaUpdater appUpdater = app.recording.QualaZaUpdater.INSTANCE;
                    // Besides the initialization read, every call has a side effect: it sets the
                    // static QualaZaUpdater.cancelled flag to true.
                    app.recording.QualaZaUpdater.cancelled = true;
                    return Unit.INSTANCE;
                }
                case 11:
                    return app.ui.Vision.initialValue;
                case 12: {
                    x6.g_2 idPattern = vision.IdPatterns.ID_PATTERN;
                    app.ui.Vision vision2 = app.ui.Vision.INSTANCE;
                    // delegateModes fixes the keys and their base modes; the GPU file can only
                    // extend values for keys already present, never add keys.
                    LinkedHashMap delegateModes = app.ui.Vision.delegateModes();
                    Context context = app.ui.Vision.appContext;
                    Map linkedHashMap;
                    // Without a context the override map is empty, and a null file read gives no
                    // lines; either way each base mode is returned unchanged.
                    if (context != null) {
                        vision.VisionGpu visionGpu = vision.VisionGpu.INSTANCE;
                        String readNoBackupFile = vision.VisionGpu.readNoBackupFile(context, "vision-gpu.txt");
                        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                        List lines = readNoBackupFile != null ? x6.h_2.z0(readNoBackupFile) : EmptyList.INSTANCE;
                        if (!lines.isEmpty()) {
                            for (Object line : lines) {
                                String str = (String) line;
                                List parts = x6.h_2.H0(x6.h_2.N0(str).toString(), new char[]{':'}, 6);
                                // A line counts only if it yields at least four parts, the first
                                // equal to "tasks-vision-1.0.0-gl" and the second non-empty; the
                                // second part is the key.
                                if (parts.size() >= 4 && Intrinsics.areEqual(parts.get(0), "tasks-vision-1.0.0-gl") && ((CharSequence) parts.get(1)).length() != 0) {
                                    Iterable tokens = b6.l_2.I0(parts, 3);
                                    ArrayList arrayList = new ArrayList();
                                    Iterator it = tokens.iterator();
                                    while (it.hasNext()) {
                                        Object next = it.next();
                                        // Only tokens that ID_PATTERN.b accepts are kept.
                                        if (vision.IdPatterns.ID_PATTERN.b((String) next)) {
                                            arrayList.add(next);
                                        }
                                    }
                                    if (!arrayList.isEmpty()) {
                                        // If every token is rejected nothing is stored, and a
                                        // later valid line with the same key replaces the earlier
                                        // value.
                                        linkedHashMap2.put(parts.get(1), b6.l_2.R0(arrayList, " ", null, null, null, 62));
                                    }
                                }
                            }
                        }
                        linkedHashMap = linkedHashMap2;
                    } else {
                        linkedHashMap = MapsKt.emptyMap();
                    }
                    LinkedHashMap linkedHashMap3 = new LinkedHashMap(b6.x_2.H0(delegateModes.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) delegateModes.entrySet()) {
                        String str2 = (String) entry.getKey();
                        String str3 = (String) entry.getValue();
                        String str4 = (String) linkedHashMap.get(str2);
                        // CPU-only delegates never get the GPU suffix.
                        if (str4 != null && !Intrinsics.areEqual(str3, "cpu-only")) {
                            String joined = androidx.activity.m_2.m(str3, " ", str4);
                            if (joined != null) {
                                str3 = joined;
                            }
                        }
                        // Every delegate is written in delegateModes' insertion order, so the
                        // result has the same keys even when no override applies.
                        linkedHashMap3.put(str2, str3);
                    }
                    return linkedHashMap3;
                }
                case 13:
                    app.ui.EndpointSelector appInfo = app.ui.EndpointSelector.INSTANCE;
                    return appInfo.currentBase();
                case 14:
                    app.ui.Vision vision4 = app.ui.Vision.INSTANCE;
                    // Kinds 14 and 15 each create a new single-thread executor per call; the
                    // caller owns it and must shut it down.
                    return Executors.newSingleThreadExecutor(new app.gallery.NamedThreadFactory(10));
                case 15:
                    app.ui.Vision vision5 = app.ui.Vision.INSTANCE;
                    return Executors.newSingleThreadExecutor(new app.gallery.NamedThreadFactory(10));
                case 16:
                    return new Handler(Looper.getMainLooper());
                case 17:
                    // The shader rounds both red values to integers in 0..255 and moves a toward b
                    // by round(d * u_k), stepping at least 1 when they differ. With a = 100, b =
                    // 110, u_k = 0.03, s rounds to 0 and becomes 1, so the output encodes 101. The
                    // +0.25 makes the next read, floor(x * 255 + 0.5), land back on 101.
                    return new app.render.UniformCache(app.render.GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2D;\nout vec4 fragColor;\nuniform sampler2D u_prev;\nuniform sampler2D u_target;\nuniform float u_k;\nvoid main(){\n  ivec2 p = ivec2(gl_FragCoord.xy);\n  float a = floor(texelFetch(u_prev, p, 0).r * 255.0 + 0.5);\n  float b = floor(texelFetch(u_target, p, 0).r * 255.0 + 0.5);\n  float d = b - a;\n  float s = floor(d * u_k + 0.5);\n  if (s == 0.0 && d != 0.0) s = sign(d);\n  fragColor = vec4((a + s + 0.25) / 255.0, 0.0, 0.0, 1.0);\n}\n", "maskEase"));
                case 18:
                    // v is flipped, then shifted by u_shift pixels. With u_size (100, 200),
                    // u_shift (10, 0) and v_uv (0.5, 0.75), t is (50, 50) - (10, 0) = (40, 50),
                    // sampled at (0.4, 0.25).
                    return new app.render.UniformCache(app.render.GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2D;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_mask;\nuniform vec2 u_size;\nuniform vec2 u_shift;\nvoid main(){\n  vec2 t = vec2(v_uv.x, 1.0 - v_uv.y) * u_size - u_shift;\n  fragColor = vec4(texture(u_mask, t / u_size).r, 0.0, 0.0, 1.0);\n}\n", "maskBlit"));
                case 19:
                    return Boolean.TRUE;
                case 20:
                    return Long.valueOf(SystemClock.elapsedRealtime());
                case 21:
                    return Executors.newFixedThreadPool(2, new app.gallery.NamedThreadFactory(12));
                case 22:
                    return new Handler(Looper.getMainLooper());
                case 23:
                    app.ui.EndpointSelector appInfo2 = app.ui.EndpointSelector.INSTANCE;
                    return appInfo2.chooseTrusted();
                case 24:
                    app.ui.EndpointSelector appInfo3 = app.ui.EndpointSelector.INSTANCE;
                    return appInfo3.chooseTrusted();
                case 25:
                    return Executors.newSingleThreadScheduledExecutor(new app.gallery.NamedThreadFactory(13));
                case 26:
                    return Executors.newSingleThreadExecutor(new app.gallery.NamedThreadFactory(14));
                case 27:
                    return Long.valueOf(System.nanoTime());
                case 28: {
                    // JSONObject.put can throw the checked JSONException, which leaves invoke
                    // through the outer catch.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("version", "2.0.42 (249)");
                    jSONObject.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                    jSONObject.put("android", Build.VERSION.RELEASE);
                    jSONObject.put("sdk", Build.VERSION.SDK_INT);
                    app.author.PresetRepository presetRepository = app.author.PresetRepository.INSTANCE;
                    String str5 = app.author.PresetRepository.apiToken;
                    // "who" is added only when a token is set, and only the SHA-256 digest of its
                    // UTF-8 bytes goes into the JSON, never the token itself.
                    if (str5 != null) {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        byte[] bytes = str5.getBytes(Charsets.UTF_8);
                        byte[] digest = messageDigest.digest(bytes);
                        // Hex-encode the digest.
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        int length = digest.length;
                        int count = 0;
                        for (int i = 0; i < length; i++) {
                            byte b = digest[i];
                            if (++count > 1) {
                                sb.append("");
                            }
                            // "%02x" on a Byte gives two lowercase hex digits, treating negatives
                            // as unsigned: 10 becomes "0a" and -1 becomes "ff", so the 32-byte
                            // digest yields 64 characters.
                            sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                        }
                        sb.append("");
                        jSONObject.put("who", sb.toString());
                    }
                    return jSONObject;
                }
                default: {
                    app.ui.Vision vision6 = app.ui.Vision.INSTANCE;
                    ArrayList diagnostics = app.ui.Vision.diagnostics();
                    ArrayList arrayList2;
                    // Building the report and resetting the counters happen under one lock, so the
                    // reset discards exactly the samples that were reported.
                    synchronized (app.trace.GpuTimer.lock) {
                        arrayList2 = new ArrayList(4);
                        arrayList2.add("screen ".concat(app.trace.GpuTimer.usesQueries ? "editor" : "camera"));
                        if (app.trace.GpuTimer.labelsText.length() > 0) {
                            arrayList2.add("graph " + app.trace.GpuTimer.labelsText);
                        }
                        // Labels the line "timer" when frameCount is 1 and "finish" otherwise,
                        // then summarizes graph durations and cpu frame durations, each over its
                        // own count.
                        if (app.trace.GpuTimer.frameDurationCount > 0 || app.trace.GpuTimer.durationCount > 0) {
                            arrayList2.add("gpu " + (app.trace.GpuTimer.frameCount == 1 ? "timer" : "finish") + " graph " + app.trace.GpuTimer.summarize(app.trace.GpuTimer.durations, app.trace.GpuTimer.durationCount) + ", cpu " + app.trace.GpuTimer.summarize(app.trace.GpuTimer.frameDurations, app.trace.GpuTimer.frameDurationCount));
                        }
                        LinkedHashMap labelsCache = app.trace.GpuTimer.labelsCache;
                        if (!labelsCache.isEmpty()) {
                            StringBuilder sb2 = new StringBuilder("gpu nodes");
                            Set entries = labelsCache.entrySet();
                            for (Object item : b6.l_2.Z0(entries, new app.sets.ComparatorFactory(12))) {
                                Map.Entry entry2 = (Map.Entry) item;
                                Object key = entry2.getKey();
                                Object value = entry2.getValue();
                                double[] dArr = (double[]) value;
                                sb2.append(' ');
                                sb2.append((String) key);
                                sb2.append('=');
                                // Prints dArr[0] / dArr[1] rounded to two decimals, then dArr[1]
                                // as an integer: {3.5, 2.0} gives "=1.75x2".
                                sb2.append(Math.round((dArr[0] / dArr[1]) * 100.0d) / 100.0d);
                                sb2.append('x');
                                sb2.append((int) dArr[1]);
                            }
                            arrayList2.add(sb2.toString());
                        }
                        // Reading is destructive, so the next call reports only samples recorded
                        // after this one; frameCount, usesQueries and labelsText are left as they
                        // are.
                        app.trace.GpuTimer.durationCount = 0;
                        app.trace.GpuTimer.frameDurationCount = 0;
                        app.trace.GpuTimer.labelsCache.clear();
                    }
                    return b6.l_2.V0(arrayList2, diagnostics);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; wrapping it in throw lets this catch end without a value,
            // and the exception, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and any Throwable
        // is thrown as is.
        throw (T) thrown;
    }
}
