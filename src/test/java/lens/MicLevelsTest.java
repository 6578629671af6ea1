package lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MicLevelsTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theMicThreadFeedsTheMeterAndItsListener() throws Exception {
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
        float[] heard = new float[1];
        float[][] ring = new float[1][];
        MicLevels.listener = (level, levels) -> {
            heard[0] = (Float) level;
            ring[0] = (float[]) levels;
            return kotlin.Unit.INSTANCE;
        };
        // As MainActivity.updateMicrophone starts it.
        AudioRecorder recorder = new AudioRecorder();
        recorder.running = true;
        Thread thread = new Thread(recorder, "nl-mic");
        thread.start();
        recorder.thread = thread;
        for (int i = 0; i < 200 && MicLevels.filled < MicLevels.levels.length; i++) Thread.sleep(10);
        recorder.stop();
        assertFalse(thread.isAlive());
        assertEquals(0.62f, heard[0], 0.02f);
        assertEquals(MicLevels.levels.length, ring[0].length);
        assertEquals(0.62f, ring[0][ring[0].length - 1], 0.02f);
        assertTrue(MicLevels.status.isEmpty());
        // Stopping clears the meter.
        assertEquals(0, MicLevels.filled);
    }
}
