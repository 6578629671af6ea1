/*
 * One Runnable for several small jobs posted to threads, executors and views: kind picks the body
 * and fixes what target must hold.
 */
package androidx.activity;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.ui.EndpointSelector;
import app.ui.PresetStore;
import app.ui.ShutterButton;
import app.ui.TabScrollView;
import app.ui.Translations;
import app.ui.UpdateInstaller;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lens.AudioRecorder;

import network.NodeRequest;

public final class i_2 implements Runnable {
    public final int kind;
    public final Object target;

    public i_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // A surface output the processor refused is closed here, so its surface is freed.
                try {
                    ((AutoCloseable) this.target).close();
                } catch (Exception ignored) {}
                return;
            case 10:
                ((AudioRecorder) this.target).run();
                return;
            case 11:
                TabScrollView.settle((TabScrollView) this.target);
                return;
            case 13: {
                // The feed list from the server, stored as list.json with the graphs it names. On a
                // failure the cached list is handed on with the error text.
                Function2 onList = (Function2) this.target;
                ArrayList list = null;
                String error = null;
                PresetStore.listLoading = true;
                String base = EndpointSelector.INSTANCE.choose();
                NodeRequest request = new NodeRequest(base);
                HttpURLConnection c = null;
                try {
                    c = PresetStore.openConnection(base, PresetStore.apiUrl(base) + "/presets");
                    String text = new String(request.read(c), StandardCharsets.UTF_8);
                    c.disconnect();
                    list = PresetStore.parseList(text);
                    PresetStore.writeCacheFile("list.json", text);
                    PresetStore.needsReload = false;
                    PresetStore.listVersion++;
                    PresetStore.syncGraphs(base, list);
                } catch (Exception e) {
                    if (c != null) {
                        c.disconnect();
                    }
                    request.fail();
                    list = cachedList();
                    error = Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c");
                }
                PresetStore.listLoading = false;
                onList.invoke(list, error);
                return;
            }
            case 14:
                // The list kept from the last load, shown before the server answers.
                ((Function2) this.target).invoke(cachedList(), null);
                return;
            case 16: {
                // The shutter held long enough: recording starts while the finger is still down.
                ShutterButton shutter = (ShutterButton) this.target;
                if (!shutter.pressed || shutter.recording) {
                    return;
                }
                shutter.longPressed = true;
                shutter.recording = true;
                shutter.recordStartMillis = System.currentTimeMillis();
                Function0 onStart = shutter.onVideoStart;
                if (onStart != null) {
                    onStart.invoke();
                }
                shutter.handler.post(shutter.recordingTicker);
                shutter.invalidate();
                return;
            }
            default:
                // A newer release named by the server's manifest, or null.
                ((Function1) this.target).invoke(UpdateInstaller.INSTANCE.checkForUpdate());
                return;
        }
    }

    private static ArrayList cachedList() {
        String text = PresetStore.readCacheFile("list.json");
        if (text == null) {
            return null;
        }
        try {
            return PresetStore.parseList(text);
        } catch (Exception e) {
            return null;
        }
    }
}
