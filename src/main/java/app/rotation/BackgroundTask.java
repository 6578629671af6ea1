/*
 * Packs one job into an int argument and an untyped target, chosen by kind; target is cast per
 * kind, so callers must pair them. Kinds 0 to 4 are short one-shot updates, and kind 5 runs
 * another Runnable after setting the thread priority. The default kind is a long loop that reads
 * microphone PCM until the encoder stops, feeding both the spectrum analyzer ring and the
 * MediaCodec encoder.
 */
package app.rotation;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.util.Log;
import android.view.View;

import app.actions.ListTask;
import app.audio.SpectrumAnalyzer;
import app.gallery.GalleryScreen;
import app.gallery.ShotStore;
import app.media4.AudioEncoder;

import java.util.List;

import app.pack.PackEditorView;

/**
 * Runnable that dispatches on {@code kind}: releases a turn's frame, lists the
 * gallery, refreshes the pack editor, reports an int result, restores a view,
 * runs a task at a thread priority, or pumps microphone audio into the encoder.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final int arg;
    public final Object target;

    /**
     * The two constructors differ only in parameter order and store the same three fields.
     */
    public BackgroundTask(int arg, Object target, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // release the frame unless a newer request or the overlay took over
            case 0: {
                int gen = arg;
                ScreenTransition st = (ScreenTransition) target;
                // arg is the generation captured when this was scheduled; once st.generation has
                // moved on, as the rotation loop does on a copy timeout, or while the overlay is
                // shown, the frame is kept.
                if (gen == st.generation && !st.overlay.getShown()) st.releaseFrame();
            }
            break;
            // list the gallery, then hand the result back to the screen
            case 1: {
                GalleryScreen g = (GalleryScreen) target;
                int gen = arg;
                List shots;
                try {
                    // syncShots returns a holder whose value P is the shot list.
                    shots = (List) ShotStore.syncShots(g.getContext()).P;
                } catch (Exception e) {
                    Log.w("QualaZa", "gallery list: " + e);
                    // Any failure is logged and replaced by emptyList(), so the screen still receives
                    // a ListTask with the same generation.
                    shots = kotlin.collections.CollectionsKt.emptyList();
                }
                g.postAction(new ListTask(g, gen, shots, 1));
            }
            break;
            case 2: {
                int pos = arg;
                PackEditorView v = (PackEditorView) target;
                // Only the most recently scheduled position releases the sheet hold, so an older
                // task that runs late does nothing; the button refresh is skipped once the view is
                // no longer alive.
                if (pos == v.pendingDelay) {
                    v.keepSheetHeld = false;
                    if (v.getAlive()) v.updateBottomButton();
                }
            }
            break;
            case 3: {
                int stage = arg;
                ((i0.p_2) target).a(stage);
            }
            break;
            case 4: {
                int vis = arg;
                View child = (View) target;
                child.setVisibility(vis);
                // Alpha is forced back to fully opaque whatever it was before, for example after a
                // fade that stopped partway.
                child.setAlpha(1f);
            }
            break;
            case 5: {
                int priority = arg;
                Runnable task = (Runnable) target;
                // The priority applies to whichever thread runs this, and it is not restored after
                // the task returns.
                android.os.Process.setThreadPriority(priority);
                task.run();
            }
            break;
            default: {
                int size = arg;
                AudioEncoder enc = (AudioEncoder) target;
                AudioRecord rec = enc.audioRecord;
                MediaCodec codec = enc.codec;
                // Nothing runs if either the recorder or the codec is missing.
                if (rec != null && codec != null) {
                    // A single buffer of size bytes is reused for every read.
                    byte[] buf = new byte[size];
                    try {
                        // The loop ends only when running turns false or a call throws; reads that
                        // return zero or a negative error code are skipped and tried again.
                        while (enc.running) {
                            int bytes = rec.read(buf, 0, size);
                            if (bytes > 0) {
                                // copy the little-endian 16-bit samples into the
                                // spectrum analyzer's ring, then let it process them
                                if (SpectrumAnalyzer.running) {
                                    SpectrumAnalyzer sp = SpectrumAnalyzer.INSTANCE;
                                    // Holding the analyzer's lock makes the ring writes and
                                    // processFrame one step for any other code that synchronizes
                                    // on the same instance.
                                    synchronized (sp) {
                                        int samples = 0;
                                        // For example, bytes 0x34 then 0x12 give s = 0x1234 =
                                        // 4660, stored as 4660 / 32768 ≈ 0.142; a negative hi byte
                                        // keeps its sign through the shift, and an odd trailing
                                        // byte is left out.
                                        for (int i = 0; i + 1 < bytes; i += 2) {
                                            int lo = buf[i] & 0xff;
                                            int hi = buf[i + 1];
                                            short s = (short) ((hi << 8) | lo);
                                            SpectrumAnalyzer.ring[SpectrumAnalyzer.writePos] = s / 32768f;
                                            int next = SpectrumAnalyzer.writePos + 1;
                                            // The ring holds 2048 samples and wraps to index 0,
                                            // overwriting the oldest samples.
                                            if (next == 2048) next = 0;
                                            SpectrumAnalyzer.writePos = next;
                                            samples++;
                                        }
                                        sp.processFrame(samples);
                                    }
                                }
                                // The encoder always gets the full read length, including an odd
                                // byte that the analyzer skipped.
                                enc.feedInput(codec, buf, bytes, false);
                                enc.drainOutput(codec, false);
                            }
                        }
                        // After the loop, an empty end-of-stream input and a final drain flush the
                        // encoder.
                        enc.feedInput(codec, buf, 0, true);
                        enc.drainOutput(codec, true);
                    } catch (Exception e) {
                        // An exception ends the loop, and the end-of-stream input is then never
                        // sent.
                        Log.w("QualaZa", "audio loop: " + e.getMessage());
                    }
                }
            }
            break;
        }
    }

    public BackgroundTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
