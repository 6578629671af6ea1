/*
 * Keeps two static tables that link profile ids to EventRequest ranges. profilesById maps each id
 * to its range, and profilesByRange maps each range to the list of its ids. Both are filled once
 * in the static block. findSupportedProfile walks the ids listed for a range and returns the first
 * one that the device's DynamicRangeProfiles reports as supported.
 */
package camera.config;

import android.hardware.camera2.params.DynamicRangeProfiles;

import app.camera.EventRequest;

import app.net.AppUtils;

import b6.j_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class DynamicRangeProfileMapper {
    public static final LinkedHashMap profilesById=  new LinkedHashMap();
    public static final LinkedHashMap profilesByRange=  new LinkedHashMap();

    static {
        Long profileId = (long)1;
        EventRequest range = EventRequest.STANDARD;
        profilesById.put(profileId,range);
        profilesByRange.put(range,AppUtils.singletonList2(profileId));
        profileId = (long)2;
        range = EventRequest.HLG10;
        profilesById.put(profileId,range);
        // The key is the HLG10 value just stored under id 2, so this has the same effect as the
        // plain put used for the other ranges.
        profilesByRange.put(profilesById.get(profileId),AppUtils.singletonList2(profileId));
        profileId = (long)4;
        range = EventRequest.HDR10;
        profilesById.put(profileId,range) ;
        profilesByRange.put(range,AppUtils.singletonList2(profileId));
        profileId = (long)8;
        range = EventRequest.HDR10_PLUS;
        profilesById.put(profileId,range);
        profilesByRange.put(range,AppUtils.singletonList2(profileId));
        // Several profile ids share one dynamic range.
        List profileList = j_2.R((Long[])(new Long[]{64L, 128L, 16L, 32L}));
        EventRequest sharedRange =  EventRequest.DOLBY_VISION_10B;
        for (Object profile: profileList) {
            profilesById.put(((Number) profile).longValue(),sharedRange);

        }
        // findSupportedProfile iterates this stored list, so its order is the order in which these
        // ids are tried.
        profilesByRange.put(sharedRange, profileList);
        profileList = j_2.R(new Long[]{1024L, 2048L, 256L, 512L});
        sharedRange =  EventRequest.DOLBY_VISION_8B;
        for (Object profile: profileList) {
            profilesById.put(((Number) profile).longValue(),sharedRange);
        }
        profilesByRange.put(sharedRange, profileList);
    }

    public static final Long findSupportedProfile(EventRequest dynamicRange, DynamicRangeProfiles dynamicRangeProfiles) {
        Intrinsics.checkNotNullParameter(dynamicRange, "dynamicRange");
        Intrinsics.checkNotNullParameter(dynamicRangeProfiles, "dynamicRangeProfiles");

        List profilesByDynamicRange = (List) profilesByRange.get(dynamicRange);
        // A range with no entry gives null before the device's profiles are read at all.
        if (profilesByDynamicRange != null) {
            Set supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
            Intrinsics.checkNotNullExpressionValue(supportedProfiles, "getSupportedProfiles(...)");
            Iterator profileIterator = profilesByDynamicRange.iterator();
            Long profile;
            // The loop ends at the first supported id, or with null after the last one; e.g. HDR10
            // lists only id 4, so the result is 4 when the set holds 4 and null otherwise.
            do {
                if (!profileIterator.hasNext()) {
                    profile = null;
                    break;
                }
                profile = (Long) profileIterator.next();
            } while (!supportedProfiles.contains(profile.longValue()));

            return profile;
        } else {
            return null;
        }
    }
}
