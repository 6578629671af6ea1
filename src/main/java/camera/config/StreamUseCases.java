/*
 * Decides which capture types may use each stream use case id, and writes a chosen id into a
 * stream spec's options. SUPPORTED_USE_CASES maps ids to the capture types that one stream may
 * carry. STREAM_SHARING_USE_CASES maps ids to the exact set that a shared stream must cover. Both
 * tables have no entries below SDK 33. withStreamUseCase produces an override only when the option
 * must change, and shouldStabilizePreview reads the disabled and mode options.
 */
package camera.config;

import android.os.Build;

import app.camera.AppHelper;
import app.capture2.StreamSpecOverride;

import b6.j_2;
import b6.x_2;

import camera.options.CaptureType;
import camera.options.ConfigKeys;
import camera.options.MutableOptions;
import camera.options.OptionKey;
import camera.options.OptionsReader;
import camera.options.UseCaseConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public abstract class StreamUseCases {
    public static final OptionKey STREAM_USE_CASE_KEY ;
    public static final c6.g_2 SUPPORTED_USE_CASES;
    public static final c6.g_2 STREAM_SHARING_USE_CASES;

    static{
        OptionKey configKey = new OptionKey("camera2.streamSpec.streamUseCase", Long.TYPE, null);
        STREAM_USE_CASE_KEY=configKey;

        // Keys are stream use case ids.
        c6.g_2 jdkImpl = x_2.F0();
        int version = Build.VERSION.SDK_INT;
        if (version >= 33) {
            CaptureType preview = CaptureType.PREVIEW;
            CaptureType stillCapture = CaptureType.IMAGE_CAPTURE;
            CaptureType videoCapture=CaptureType.VIDEO_CAPTURE;

            // Ids 4 and 1 admit the same three capture types for a single stream; id 2 admits only
            // IMAGE_CAPTURE and id 3 only VIDEO_CAPTURE.
            jdkImpl.put(4L, j_2.m0(new CaptureType[]{preview, CaptureType.METERING_REPEATING,  CaptureType.IMAGE_ANALYSIS}));
            jdkImpl.put(1L, j_2.m0(new CaptureType[]{preview, CaptureType.METERING_REPEATING, CaptureType.IMAGE_ANALYSIS}));
            jdkImpl.put(2L, AppHelper.singletonSet(stillCapture));
            jdkImpl.put(3L, AppHelper.singletonSet(videoCapture));
        }

        SUPPORTED_USE_CASES = x_2.E0(jdkImpl);
        c6.g_2 jdkImpl2 = x_2.F0();
        if (version >= 33) {
            CaptureType preview = CaptureType.PREVIEW;
            CaptureType stillCapture = CaptureType.IMAGE_CAPTURE;
            CaptureType videoCapture=CaptureType.VIDEO_CAPTURE;



            // For sharing, id 4 must carry exactly preview, image capture and video capture, and
            // id 3 exactly preview and video capture.
            jdkImpl2.put(4L, j_2.m0(new CaptureType[]{preview, stillCapture, videoCapture}));
            jdkImpl2.put(3L, j_2.m0(new CaptureType[]{preview,  videoCapture}));
        }
        STREAM_SHARING_USE_CASES = x_2.E0(jdkImpl2);


    }
    public static final StreamSpecOverride withStreamUseCase(OptionsReader config, Long streamUseCase) {
        OptionKey key = STREAM_USE_CASE_KEY;
        // Null means no override: config already contains the key and its value passes
        // Intrinsics.areEqual against streamUseCase. Otherwise the key is set on the options from
        // MutableOptions.from(config), and those options are wrapped.
        if (config.contains(key) && Intrinsics.areEqual(config.get(key), streamUseCase)) {
            return null;
        } else {
            MutableOptions newOptions = MutableOptions.from(config);
            newOptions.put(key, streamUseCase);
            return new StreamSpecOverride(newOptions);
        }
    }

    public static final boolean isStreamUseCaseSupported(CaptureType captureType, long streamUseCase, List captureTypes) {
        boolean supported = false;
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        } else if (captureType == CaptureType.STREAM_SHARING) {
            Long streamUseCase1 = streamUseCase;
            if (!STREAM_SHARING_USE_CASES.containsKey(streamUseCase1)) {
                return false;
            } else {
                Object obj = STREAM_SHARING_USE_CASES.get(streamUseCase);
                Intrinsics.checkNotNull(obj);
                Set supportedCaptureTypes = (Set)obj;
                // The size check and the membership loop together require the list to have the
                // set's size with every entry in the set; e.g. id 3 with PREVIEW and VIDEO_CAPTURE
                // passes, while PREVIEW alone fails on size. A repeated type such as PREVIEW twice
                // also passes for id 3.
                if (captureTypes.size() != supportedCaptureTypes.size()) {
                    return false;
                } else {
                    Iterator sharingCaptureType = captureTypes.iterator();

                    while(sharingCaptureType.hasNext()) {
                        CaptureType uc = (CaptureType) sharingCaptureType.next();
                        if (supportedCaptureTypes.contains(uc)) {
                            continue;
                        } else {
                            return false;
                        }

                    }

                    return true;
                }
            }
        } else {
            Long streamUseCase1 = streamUseCase;
            // Any other capture type needs an id in the table whose set contains it; e.g.
            // IMAGE_ANALYSIS passes for id 1 but not for id 2, and an unknown id gives false.
            if(!SUPPORTED_USE_CASES.containsKey(streamUseCase1)) {
                return supported;
            } else {
                Object obj = SUPPORTED_USE_CASES.get(streamUseCase);
                Intrinsics.checkNotNull(obj);
                return ((Set)obj).contains(captureType) ;
            }
        }
    }

    public static final boolean shouldStabilizePreview(OptionsReader config, CaptureType stabilizePreviewCaptureType) {
        // An absent OPTION_DISABLED counts as false, so stabilization stays possible unless the
        // config disables it.
        Object obj = config.getOrDefault(UseCaseConfig.OPTION_DISABLED, false);
        Intrinsics.checkNotNull(obj);
        if (!(Boolean)obj) {

            OptionKey key = ConfigKeys.OPTION_MODE;
            if(config.contains(key)){
                Object obj2=config.get(key);
                Intrinsics.checkNotNull(obj2);
                int mode = ((Number) obj2).intValue();
                // True needs all three conditions: not disabled, OPTION_MODE present with value 2,
                // and a capture type whose ordinal is 0. Every other case falls through to false.
                if(stabilizePreviewCaptureType.ordinal()==0 && mode==2){
                    return true;
                }
            }
        }
        return false;

    }


}
