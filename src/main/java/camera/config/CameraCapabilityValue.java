/*
 * A Function0 that computes one value for a HighSpeedCapabilities owner, chosen by kind. Kind 0
 * reports whether the camera lists the constrained high-speed video capability, kind 1 picks the
 * largest high-speed size, kind 2 wraps the stream configuration map, and any other kind lists the
 * high-speed video sizes. The owner holds one instance per kind inside its j_2 fields, so kinds 1
 * and 3 reach their inputs through the owner's highSpeedSizes and streamConfigMap.
 */
package camera.config;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import auth.signin.DecorWrapper;

import b6.j_2;

import camera.characteristics.CharacteristicsMetadata;
import camera.compat.StreamConfigMapWrapper;
import camera.metadata.CameraMetadata;
import camera.size.SizeUtils;
import camera.workaround.MetadataWorkaround;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CameraCapabilityValue implements Function0 {
    public final HighSpeedCapabilities owner;

    public final int kind;

    public CameraCapabilityValue(HighSpeedCapabilities owner,int kind) {

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch(kind){
            case 0:{
                CameraMetadata metadata = owner.metadata;
                CameraCharacteristics.Key requestAvailableCapabilitiesKey = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                Intrinsics.checkNotNullExpressionValue(requestAvailableCapabilitiesKey, "REQUEST_AVAILABLE_CAPABILITIES");
                int[] availableCapabilities = (int[]) ((CharacteristicsMetadata) metadata).get(requestAvailableCapabilitiesKey);
                boolean isHighSpeedVideoAvailable = false;
                // A missing capability array counts as no high-speed support and gives false.
                if (availableCapabilities != null) {
                    int count = availableCapabilities.length;

                    int index = 0;
                    while (index < count) {
                        int capability = availableCapabilities[index];
                        // The scan stops at the first match, so the capability's position in the
                        // array does not change the result.
                        if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) {
                            isHighSpeedVideoAvailable = true;
                            break;
                        }
                        ++index;
                    }
                }
                return isHighSpeedVideoAvailable;
            }
            case 1:{
                // Get sizes list or return null if empty
                List sizes = ((List) this.owner.highSpeedSizes.getValue()).isEmpty() ? null : (List) this.owner.highSpeedSizes.getValue();

// Return the maximum size by area or null if sizes is null
                Size largestSize = null;
                if (sizes != null) {
                    Iterator sizeIterator = sizes.iterator();
                    if (!sizeIterator.hasNext()) {
                        throw new NoSuchElementException();
                    }

                    Size largest = (Size) sizeIterator.next();
                    if (sizeIterator.hasNext()) {
                        int largestArea;
                        largestArea = SizeUtils.area(largest);
                        do {
                            Size candidate = (Size) sizeIterator.next();
                            int candidateArea = SizeUtils.area(candidate);
                            // The strict comparison keeps the earlier size when areas are equal;
                            // e.g. if area gives 921600 for the first size and 2073600 for the
                            // next, the next becomes largest.
                            if (largestArea < candidateArea) {
                                largest = candidate;
                                largestArea = candidateArea;
                            }
                        } while (sizeIterator.hasNext());
                    }

                    largestSize = largest;
                }

                return largestSize;
            }
            case 2:{
                CameraMetadata  metadata2 = owner.metadata;
                CameraCharacteristics.Key streamConfigurationMapKey= CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                Intrinsics.checkNotNullExpressionValue(streamConfigurationMapKey,"SCALER_STREAM_CONFIGURATION_MAP");
                StreamConfigurationMap streamConfigurationMap =(StreamConfigurationMap) ((CharacteristicsMetadata) metadata2).get(streamConfigurationMapKey);
                // A camera without this key fails here with IllegalArgumentException instead of
                // yielding null, so reading the owner's streamConfigMap throws in that case.
                if(streamConfigurationMap==null){
                    throw new IllegalArgumentException("Cannot retrieve SCALER_STREAM_CONFIGURATION_MAP");
                } else {
                   return new StreamConfigMapWrapper(streamConfigurationMap,new MetadataWorkaround(metadata2));
                }
            }
            default:{
                return getHighSpeedVideoSizes(owner);
            }
        }
    }

    /**
     * Depends on kind 2 through the owner's streamConfigMap, so a missing configuration map throws
     * from there. A null wrapped map yields emptyList() instead of a list built from the sizes.
     */
    private static List getHighSpeedVideoSizes(HighSpeedCapabilities capabilities){
        DecorWrapper holder = ((StreamConfigMapWrapper)capabilities.streamConfigMap.getValue()).holder;
        StreamConfigurationMap value = (StreamConfigurationMap) holder.wrapped;
        Size[] sizes;
        if(value!=null){
            sizes = value.getHighSpeedVideoSizes();
        }
        else sizes=null;

        if(sizes!=null){
            return j_2.l0(sizes);
        } else {
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }
}
