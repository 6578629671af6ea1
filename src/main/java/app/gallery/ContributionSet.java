/*
 * Wraps one ordered list, contributions, that is read in two shapes. push and addReason keep a
 * capped, newest-first list of TakeEntry records, while recentBatch reads TimedBatch items. Each
 * method casts elements to its own type, so one instance must be used with only one shape. push
 * and addReason are synchronized on the instance, but addContribution and recentBatch are not.
 */
package app.gallery;

import java.util.ArrayList;

import app.holder.CameraEvent;
import app.media4.TakeEntry;
import b6.j_2;
import b6.l_2;
import b6.r_2;
import kotlin.jvm.internal.Intrinsics;

public final class ContributionSet {

  public final ArrayList contributions;

  /**
   * The argument only changes the initial capacity: 1 reserves 9 slots, and any other value uses
   * the default.
   */
  public ContributionSet(int i) {
    switch (i) {
      case 1:
        this.contributions = new ArrayList(9);
        break;
      case 2:
        this.contributions = new ArrayList();
        break;
      default:
        this.contributions = new ArrayList();
        break;
    }
  }

  public void addContribution(Object newContrib) {
    // A null contribution is rejected with NullPointerException before anything is added.
    if (newContrib == null) {
      throw new NullPointerException("Set contributions cannot be null");
    }
    this.contributions.add(newContrib);
  }

  public synchronized void push(TakeEntry entry) {
    ArrayList arrayList = this.contributions;
    String str = entry.error;
    // The new entry goes to the front, with its error run through CameraEvent.normalize; a null
    // error stays null.
    arrayList.add(0, TakeEntry.withError(entry, str != null ? CameraEvent.normalize(str) : null, 223));
    // Only the three newest entries are kept, so a fourth push drops the oldest from the end.
    while (this.contributions.size() > 3) {
      ArrayList arrayList2 = this.contributions;
      arrayList2.remove(arrayList2.size() - 1);
    }
  }

  public ListConfig recentBatch(long now) {
    ArrayList arrayList = new ArrayList();
    ArrayList contributions = this.contributions;
    int size = contributions.size();
    int i = 0;
    int i1 = 0;
    while (i1 < size) {
      Object next = contributions.get(i1);
      i1++;
      // Batches strictly less than 5000 ms old are kept. With now = 10000, timestamp 5001 is kept
      // but 5000 is not.
      if (now - ((TimedBatch) next).timestamp < 5000) {
        arrayList.add(next);
      }
    }
    ArrayList arrayList2 = new ArrayList();
    int size1 = arrayList.size();
    while (i < size1) {
      Object next = arrayList.get(i);
      i++;
      // Each kept batch's first is passed to r_2.B0 along with arrayList2, in list order.
      r_2.B0(((TimedBatch) next).batch.first, arrayList2);
    }
    return new ListConfig(arrayList2, kotlin.collections.CollectionsKt.emptyList(), null, 12);
  }

  public synchronized void addReason(String file, String reason) {
    Intrinsics.checkNotNullParameter(reason, "why");
    ArrayList arrayList = this.contributions;
    int size = arrayList.size();
    int i = 0;
    int i1 = 0;
    // i ends as the index of the first entry whose file equals file, or -1 when there is none.
    while (true) {
      if (i1 >= size) {
        i = -1;
        break;
      }
      Object next = arrayList.get(i1);
      i1++;
      if (((TakeEntry) next).file.equals(file)) {
        break;
      }
      i++;
    }
    // An unknown file leaves the list unchanged.
    if (i < 0) {
      return;
    }
    String[] strArr = new String[2];
    Object objElementAt = this.contributions.get(i);
    Intrinsics.checkNotNullExpressionValue(objElementAt, "get(...)");
    TakeEntry takeEntry = (TakeEntry) objElementAt;
    ArrayList arrayList2 = this.contributions;
    strArr[0] = takeEntry.error;
    strArr[1] = reason;
    // The old error and reason go through j_2.b0 and l_2.R0 with separator "; ", then through
    // normalize, and replace the entry in place.
    arrayList2.set(i, TakeEntry.withError(takeEntry, CameraEvent.normalize(l_2.R0(j_2.b0(strArr), "; ", null, null, null, 62)), 221));
  }
}
