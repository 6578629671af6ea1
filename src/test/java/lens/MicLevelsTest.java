package lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import app.ui.JsBridge;
import app.ui.NodeDescriptor;
import app.ui.VisionRenderer;

import com.qualaza.app.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MicLevelsTest {
    @Rule public TestServer server = new TestServer();

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    private static View find(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription())) && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String graph(boolean withAudio) {
        return "{\"version\":15,\"output\":\"shift\",\"nodes\":[{\"id\":\"cam\",\"type\":\"camera\",\"inputs\":[],\"params\":{}},"
                + "{\"id\":\"shift\",\"type\":\"rgbshift\",\"inputs\":[\"cam\"],\"params\":{\"amount\":1}"
                + (withAudio ? ",\"bindings\":{\"amount\":{\"chop\":\"mic\",\"channel\":0,\"mul\":10}}},"
                + "{\"id\":\"mic\",\"type\":\"chop:audio\",\"inputs\":[],\"params\":{\"gain\":1,\"offset\":0,\"band\":0}}]}" : "}]}");
    }

    @Test
    public void anAudioInNodeMovesItsParameterWithTheMicrophone() throws Exception {
        // A tone at a tenth of full scale: its RMS is -23 dB, which the meter shows as about 0.62.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    data[offset + i] = (short) (3277 * Math.sin(t * 2 * Math.PI * 440 / 44100));
                }
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(activity.getHome(), "Создать эффект").performClick();
        ShadowLooper.idleMainLooper();
        JsBridge bridge = (JsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("QualaZaNative");
        VisionRenderer renderer = activity.getRenderer();
        // The editor hands over an Audio In node bound to the RGB shift's amount: the meter starts.
        bridge.onGraph(graph(true));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 200 && MicLevels.filled < MicLevels.levels.length; i++) Thread.sleep(10);
        // The GL thread's frame evaluates the node with the level the nl-mic thread heard.
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        NodeDescriptor shift = (NodeDescriptor) renderer.currentGraph.index.get("shift");
        assertEquals(6.2f, VisionRenderer.evalParam(renderer.currentGraph, shift, "amount"), 0.2f);
        assertEquals("уровень 0.62 · -23 дБ", bridge.audioStatus());

        // A graph without the node lets the microphone go.
        Thread thread = activity.micRecorder.thread;
        bridge.onGraph(graph(false));
        ShadowLooper.idleMainLooper();
        assertFalse(thread.isAlive());
        assertEquals(0, MicLevels.filled);
        assertEquals("микрофон не открыт", bridge.audioStatus());
        assertTrue(MicLevels.status.isEmpty());
    }
}
