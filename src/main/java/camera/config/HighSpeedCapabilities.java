/*
 * Answers constrained high-speed video questions for one camera from its CameraMetadata. Each
 * derived value is a j_2 around a CameraCapabilityValue of the matching kind, which points back at
 * this object and is read through getValue. getFpsRangesFor asks the stream configuration map for
 * one size's high-speed fps ranges. getHighSpeedFpsRanges builds on it for a request of one or two
 * sizes, and intersect keeps the elements that a group of lists shares.
 */
package camera.config;

import a6.j_2;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import app.camera.AppHelper;

import auth.signin.DecorWrapper;

import b6.l_2;

import camera.compat.StreamConfigMapWrapper;
import camera.metadata.CameraMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HighSpeedCapabilities {
    public final j_2 isConstrainedHighSpeed;
    public final j_2 largestSize;
    public final j_2 highSpeedSizes;
    public final j_2 streamConfigMap;
    public final CameraMetadata metadata;
    public final static Range FIXED_120_FPS_RANGE = new Range(120, 120);

    public HighSpeedCapabilities(CameraMetadata cameraMetadata){
        Intrinsics.checkNotNullParameter(cameraMetadata, "cameraMetadata");
        // metadata is set before the loaders are built because kinds 0 and 2 read owner.metadata
        // when they run.
        this.metadata=cameraMetadata;
        var highSpeedCheck = new CameraCapabilityValue(this,0);
        this.isConstrainedHighSpeed = new j_2(highSpeedCheck);
        var largestSizeLoader = new CameraCapabilityValue(this,1);
        this.largestSize = new j_2(largestSizeLoader);
        var mapLoader = new CameraCapabilityValue(this,2);
        this.streamConfigMap = new j_2(mapLoader);
        var sizesLoader = new CameraCapabilityValue(this,3);
        this.highSpeedSizes = new j_2(sizesLoader);


    }
    public static List intersect(List ranges){
        if (ranges.isEmpty()) return kotlin.collections.CollectionsKt.emptyList();
        ArrayList intersectedLists = l_2.i1((Collection) l_2.L0(ranges));
        Iterator remaining = l_2.I0(ranges, 1).iterator();

        while(remaining.hasNext()) {
            List other = (List)remaining.next();
            // retainAll with each further list narrows the working list to the shared elements;
            // e.g. 30, 60, 120 checked against 60, 120, 240 leaves 60, 120.
            intersectedLists.retainAll((Collection)other);
        }

        List intersection = intersectedLists;
        return intersection;
    }

    public final Range[] getHighSpeedFpsRanges(final List sizes) {
        // Only one or two sizes pass, and only when l_2.H0 of them has a single element; the
        // ranges are then taken from the first size.
        if (sizes.size() >= 1 && sizes.size() < 3 && l_2.H0(sizes).size() == 1) {
            List rangesList = (List)this.getFpsRangesFor((Size)sizes.get(0));
            // If the size has no ranges, the result is null, the same as for a rejected size list.
            Range[] found = rangesList.isEmpty() ? null : (Range[]) ((Collection)rangesList).toArray(new Range[0]);
            if (found != null) {
                Range[] result = (Range[])found;
                if (sizes.size() == 2) {
                    // Two sizes only allow ranges with equal bounds.
                    Collection fixedRanges = new ArrayList();

                    for (Range elem : result) {
                        if (Intrinsics.areEqual(elem.getLower(), elem.getUpper())) {
                            fixedRanges.add(elem);
                        }
                    }

                    // Filtering can leave no range, and then an empty array is returned rather
                    // than null; e.g. [120,120] stays and [30,120] is dropped.
                    result = (Range[]) ((Collection)fixedRanges).toArray(new Range[0]);
                }

                return result;
            }
        }

        return null;
    }

    public final List getFpsRangesFor(Size size) {
        Object[] absent = (Object[])null;

        Object ranges = null;
        // Any Throwable raised while reading streamConfigMap or querying the map is caught here,
        // including the throw for a camera without a configuration map.
        try {
            StreamConfigMapWrapper smcWrapper = (StreamConfigMapWrapper)this.streamConfigMap.getValue();
            Intrinsics.checkNotNullParameter(size, "size");
            DecorWrapper holder = smcWrapper.holder;
            StreamConfigurationMap map = (StreamConfigurationMap)holder.wrapped;
            Object fpsRanges=null;
            // A null wrapped map leaves ranges null, which ends as emptyList().
            if (map != null) {
                fpsRanges = map.getHighSpeedVideoFpsRangesFor(size);
            }

            ranges=fpsRanges;

        } catch(Throwable error){
            ranges=  AppHelper.failureOf(error);
        }


        // A failed lookup counts as no ranges.
        if (ranges instanceof a6.g_2) {
            ranges =absent;
        }

        Range[] ranges2 = (Range[]) ranges;
        return ranges2 != null ? (List)l_2.h1(b6.j_2.b0(ranges2)) : kotlin.collections.CollectionsKt.emptyList();
    }

}
