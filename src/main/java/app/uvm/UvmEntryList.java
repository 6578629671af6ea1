/*
 * Holds a list of UvmEntry values as a parcelable and turns it into JSON, one nested array per
 * entry. Equality and hashing treat the list as a set, so order and repeated entries do not
 * matter. In the parcel the whole list is stored as field 1.
 */
package app.uvm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.camera.AppHelper;
import app.parcel.CreatorFactory;
import r3.a_2;

public final class UvmEntryList extends a_2 {

    public static final Parcelable.Creator<UvmEntryList> CREATOR = new CreatorFactory(22);
    /**
     * May be null: toJson then returns an empty array, and equals treats two null lists as equal
     * but a null list and a non-null list as different. toJson casts every element to UvmEntry, so
     * the list must hold only that type.
     */
    public final List entries;


    // Each entry is encoded as [code, version, flags].
    public final JSONArray toJson() {
        try {
            JSONArray foundList = new JSONArray();

            int i;
            JSONArray entryJson;

            if (entries == null) {
                return foundList;
            }

            i = 0;

            // The counter goes up before the put, so i - 1 is the current index; for entries [e0,
            // e1] the result is [[c0,v0,f0],[c1,v1,f1]].
            while (i < entries.size()) {
                UvmEntry entry = (UvmEntry) entries.get(i);
                entryJson = new JSONArray();
                entryJson.put(entry.code);
                entryJson.put(entry.version);
                entryJson.put(entry.flags);

                i++;
                foundList.put(i - 1, entryJson);
            }

            return foundList;
        } catch (JSONException ex) {
            throw new RuntimeException("Error encoding UvmEntries to JSON object", ex);
        }
    }

    public UvmEntryList(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        boolean bool;

        if (!(other instanceof UvmEntryList)) {
            bool = false;

            return bool;
        }

        List ownEntries = entries;
        List aChain = ((UvmEntryList) other).entries;

        if (ownEntries == null) {
            if (aChain == null) {
                return true;
            }
        }

        // Checking containsAll in both directions ignores order and counts, so [a, a, b] equals
        // [b, a].
        if ((ownEntries == null || aChain == null || !ownEntries.containsAll(aChain) || !aChain.containsAll(ownEntries))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Collection entrySet = entries;
        if (entrySet != null) {
            // Hashing a HashSet copy keeps hashCode in line with the order-insensitive equals, so
            // [a, a, b] and [b, a] hash alike.
            entrySet = new HashSet(entrySet);
        } else {
            entrySet = null;
        }

        return Arrays.hashCode(new Object[]{entrySet});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int begin = AppHelper.writeHeader(out, 20293);
        AppHelper.writeParcelableListField(out, 1, entries);
        AppHelper.finishHeader(out, begin);
    }
}
