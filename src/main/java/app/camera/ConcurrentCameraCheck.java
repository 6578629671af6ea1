/*
 * The developer report's concurrent-camera step, run once CameraX's provider future is done:
 * the camera groups the device can stream from at once go into the report (concurrent, one
 * "back+front" line per group, concurrentCount and concurrentPairs for groups of two or more), or
 * concurrentError when the provider could not be asked. The report and a one-line summary then go
 * to the adapter.
 */
package app.camera;

import androidx.camera.core.CameraInfo;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.gallery.CallbackAdapter;
import app.ui2.Strings;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ConcurrentCameraCheck implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> future;
    public final JSONObject report;
    public final CallbackAdapter adapter;

    public ConcurrentCameraCheck(ListenableFuture<ProcessCameraProvider> future, JSONObject report, CallbackAdapter adapter) {
        this.future = future;
        this.report = report;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        String summary;
        try {
            List<List<CameraInfo>> groups = future.get().getAvailableConcurrentCameraInfos();
            JSONArray all = new JSONArray();
            List<List<CameraInfo>> pairs = new ArrayList<>();
            for (List<CameraInfo> group : groups) {
                all.put(join(group, "+", false));
                if (group.size() >= 2) {
                    pairs.add(group);
                }
            }
            report.put("concurrent", all);
            report.put("concurrentCount", groups.size());
            report.put("concurrentPairs", pairs.size());
            // Only the first group of two or more is named in the summary.
            summary = pairs.isEmpty() ? Strings.get("Это устройство не умеет снимать двумя камерами сразу")
                    : Strings.get("Поддерживается: ") + join(pairs.get(0), " + ", true);
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            try {
                report.put("concurrentError", message);
            } catch (JSONException ignored) {
            }
            summary = Strings.get("Не удалось спросить систему: ") + (e.getMessage() != null ? e.getMessage() : "");
        }
        adapter.invoke(report, summary);
    }

    // Facing 0 is front, 1 is back, anything else another camera; shown names are translated.
    private static String join(List<CameraInfo> group, String separator, boolean shown) {
        StringBuilder out = new StringBuilder();
        for (CameraInfo info : group) {
            if (out.length() > 0) {
                out.append(separator);
            }
            int facing = info.getLensFacing();
            if (shown) {
                out.append(facing == 0 ? Strings.get("фронтальная") : facing == 1 ? Strings.get("основная") : Strings.get("камера"));
            } else {
                out.append(facing == 0 ? "front" : facing == 1 ? "back" : "other");
            }
        }
        return out.toString();
    }
}
