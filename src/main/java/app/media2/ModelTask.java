/*
 * Builds vision models and performs small account and copy-tracking actions as an Function0 task
 * whose mode picks the work. The single string field serves as node id, model name or token
 * depending on the mode. Modes 2 to 4 create MediaPipe segmenters or a face detector in VIDEO
 * running mode and prefer tuned GPU or xnnpack acceleration. When a tuned segmenter build throws,
 * they fall back to default options and record the chosen setup in Vision's static fields. Mode 5
 * posts a session rotation through ApiClient, and the default mode checks the field against the
 * current account's token.
 */
package app.media2;

import android.content.Context;
import android.util.Log;

import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;
import com.google.mediapipe.tasks.vision.facedetector.TunedFaceBoxOptions;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;
import com.google.mediapipe.tasks.vision.imagesegmenter.TunedSegmenterOptions;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.main.MiscUtilsKt;

import kotlin.jvm.functions.Function0;
import threads.ThreadPlanner;

import app.ui.Vision;

import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiClient;

public final class ModelTask implements Function0 {
    // 0/1 reserve and release a copy slot, 2-4 build the vision models,
    // 5 rotates the session, anything else compares against the current account token

    public final int mode;
    public final String nodeId;
    public ModelTask(String nodeId, int mode) {
        this.mode = mode;
        this.nodeId = nodeId;
    }

    @Override
    public final Object invoke() {
        String str2;
        switch (mode) {
            case 0: {
                String nodeId0 = this.nodeId;
                // The boxed result of add or remove on MovieCache.inProgress is returned to
                // the caller unchanged.
                return MovieCache.inProgress.add(nodeId0);
            }
            case 1: {
                String nodeId1 = this.nodeId;
                return MovieCache.inProgress.remove(nodeId1);
            }
            case 2: {
                String modelName = this.nodeId;
                Vision vision2 = Vision.INSTANCE;
                // Only confidence masks are produced, with no category mask. The nodeId field is
                // passed to Vision.baseOptions as the model name under the "segment" key.
                ImageSegmenter.ImageSegmenterOptions options = ImageSegmenter.ImageSegmenterOptions.builder()
                    .setBaseOptions(Vision.baseOptions(modelName, "segment"))
                    .setRunningMode(RunningMode.VIDEO)
                    .setOutputConfidenceMasks(true)
                    .setOutputCategoryMask(false)
                    .build();
                Delegate delegate = Vision.delegateFor("segment");
                Delegate gpu = Delegate.GPU;
                ImageSegmenter segmenter;
                // With a GPU delegate the segmenter gets tuned GPU acceleration, and
                // Vision.segmentThreads records that setting's text. An exception on this path
                // goes straight to the caller.
                if (delegate == gpu) {
                    segmenter = ImageSegmenter.createFromOptions(Vision.requireContext(),
                        Vision.delegateFor("segment") == gpu
                        ? new TunedSegmenterOptions(options, TunedAcceleration.gpu()) : options);
                    Vision.segmentThreads = TunedAcceleration.gpu().toString();
                    Log.i("QualaZa", "vision segment: " + Vision.segmentThreads);
                } else {
                    boolean boost = Vision.fastCoresEnabled;
                    int[] table = ThreadPlanner.cpuTable();
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    // at most two threads and at most half of the cores for segmentation
                    int threads = Math.min(2,
                        Math.min(ThreadPlanner.threadCount(availableProcessors, boost, table), Math.max(1, availableProcessors / 2)));
                    // Example: with 8 cores and a planned count of 3, min(3, 4) is 3 and the cap
                    // of 2 gives 2 threads. With 2 cores, the half-core bound of 1 limits it to at
                    // most 1.
                    try {
                        segmenter = ImageSegmenter.createFromOptions(Vision.requireContext(),
                            new TunedSegmenterOptions(options, TunedAcceleration.xnnpack(threads)));
                        Vision.segmentThreads = "xnnpack " + threads;
                        Log.i("QualaZa", "vision segment: " + Vision.segmentThreads);
                    } catch (Throwable th) {
                        // Any Throwable from the tuned build, not just an Exception, leads to a
                        // segmenter with the plain options. segmentThreads then notes the refused
                        // thread count.
                        Vision.segmentThreads = androidx.activity.m_2.j("tflite default (xnnpack ", threads, " refused)");
                        String segmentThreads = Vision.segmentThreads;
                        String simpleName = th.getClass().getSimpleName();
                        String message = th.getMessage();
                        Log.w("QualaZa", MiscUtilsKt.concat5("vision segment: ", segmentThreads, " (", simpleName, ": ")
                            .append(message).append(")").toString());
                        segmenter = ImageSegmenter.createFromOptions(Vision.requireContext(), options);
                    }
                }
                // index ends as the position of the first label for which x6.h_2.p0 with "person"
                // and true holds, or -1 if none does. For example, a first match on the third
                // label gives 2.
                List<String> labels = segmenter.getLabels();
                Iterator<String> iterator = labels.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    String label = iterator.next();
                    if (x6.h_2.p0(label, "person", true)) {
                        break;
                    }
                    index++;
                }
                Vision.selectedMask = index;
                return segmenter;
            }
            case 3:
                String nodeId4 = this.nodeId;
                Vision vision4 = Vision.INSTANCE;
                // Depth uses the same segmenter type and mask settings, with the field as the
                // model name under the "depth" key.
                ImageSegmenter.ImageSegmenterOptions baseOptions = ImageSegmenter.ImageSegmenterOptions.builder()
                    .setBaseOptions(Vision.baseOptions(nodeId4, "depth"))
                    .setRunningMode(RunningMode.VIDEO)
                    .setOutputConfidenceMasks(true)
                    .setOutputCategoryMask(false)
                    .build();
                ImageSegmenter imageSegmenter;
                // an optional "depth_threads" file overrides the thread count or refuses xnnpack
                Integer threadOverride = null;
                try {
                    // The file sits in the app's external files directory. Its text goes through
                    // l6.k_2.U and x6.h_2.N0 before it is compared.
                    File file = new File(Vision.requireContext().getExternalFilesDir(null), "depth_threads");
                    String text;
                    if (file.isFile()) {
                        text = l6.k_2.U(file);
                    } else {
                        text = null;
                    }
                    if (text != null && (str2 = x6.h_2.N0(text).toString()) != null) {
                        if (str2.equals("refuse")) {
                            // Integer.MIN_VALUE is the refusal marker checked below. Any other
                            // text goes to toIntOrNull, and a null from it leaves the override
                            // unset.
                            threadOverride = Integer.MIN_VALUE;
                        } else {
                            threadOverride = kotlin.text.StringsKt.toIntOrNull(str2);
                        }
                    }
                } catch (Throwable th) {
                    // an unreadable override falls back to the planned thread count
                }
                int intValue;
                if (threadOverride != null) {
                    intValue = threadOverride;
                } else {
                    // Without an override, the count comes from ThreadPlanner for the core count
                    // and boost flag, without the two-thread cap used for segmentation.
                    intValue = ThreadPlanner.threadCount(Runtime.getRuntime().availableProcessors(), Vision.fastCoresEnabled, ThreadPlanner.cpuTable());
                }
                try {
                    if (intValue == Integer.MIN_VALUE) {
                        // Throwing here sends a refused override down the same fallback as a
                        // failing tuned build, which yields a segmenter with the plain options.
                        throw new IllegalStateException("refused on purpose (depth_threads)");
                    }
                    final ImageSegmenter.ImageSegmenterOptions settings = new TunedSegmenterOptions(baseOptions, TunedAcceleration.xnnpack(intValue));
                    Context requireContext = Vision.requireContext();
                    imageSegmenter = ImageSegmenter.createFromOptions(requireContext, settings);
                    Vision.depthThreads = "xnnpack " + intValue;
                    Log.i("QualaZa", "vision depth: " + Vision.depthThreads);
                } catch (Throwable th) {
                    Vision.depthThreads = androidx.activity.m_2.j("tflite default (xnnpack ", intValue, " refused)");
                    Log.w("QualaZa", MiscUtilsKt.concat5("vision depth: ", Vision.depthThreads, " (", th.getClass().getSimpleName(), ": ")
                        .append(th.getMessage()).append(")").toString());
                    imageSegmenter = ImageSegmenter.createFromOptions(Vision.requireContext(), baseOptions);
                }
                return imageSegmenter;
            case 4:
                String nodeId = this.nodeId;
                Vision vision5 = Vision.INSTANCE;
                com.google.mediapipe.tasks.vision.facedetector.FaceDetector.FaceDetectorOptions options = FaceDetector.FaceDetectorOptions.builder().setBaseOptions(Vision.baseOptions(nodeId, "facebox")).setRunningMode(RunningMode.VIDEO).build();
                Context context = Vision.requireContext();
                // The face detector gets tuned GPU acceleration only when the "facebox" delegate
                // is GPU, and otherwise uses its plain options. There is no xnnpack path or
                // fallback.
                FaceDetector detector = FaceDetector.createFromOptions(context, Vision.delegateFor("facebox") == Delegate.GPU ? new TunedFaceBoxOptions(options, TunedAcceleration.gpu()) : options);
                return detector;
            case 5:
                String nodeId2 = this.nodeId;
                // Sends a POST to /session/rotate with the field as the fourth argument and
                // returns whatever send returns.
                return ApiClient.INSTANCE.send("POST", "/session/rotate", null, nodeId2, null);
            default:
                String nodeId3 = this.nodeId;
                AccountManager manager = AccountManager.instance;
                Account account = AccountManager.current;
                // With no current account the token side is null, so the check runs against null
                // instead of throwing.
                return kotlin.jvm.internal.Intrinsics.areEqual(account != null ? account.token : null, nodeId3);
        }
    }
}
