/*
 * Comparator that picks which fields to compare, and which types to cast to, from kind alone; it
 * keeps no other state.
 */
package app.ui;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

// Сравнение полей двух объектов по виду: большинство видов — по убыванию,
// вид 2 ставит пакеты com.google. после остальных, вид 3 — по возрастанию.
public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(Object a, Object b) {
    switch (kind) {
      // Kinds 0, 1 and 4 and the default pass b's field before a's, while kinds 2 and 3 pass a's
      // first; swapping that order reverses the sort direction.
      case 0: return u.h_2.b(((BlobBounds) b).size, ((BlobBounds) a).size);
      case 1: return u.h_2.b(((DraftEntry) b).createdAt, ((DraftEntry) a).createdAt);
      case 2: {
        String[] pickerMimeTypes = PickerUtils.mimeTypes;
        ResolveInfo infoA = (ResolveInfo) a;
        String pkgA = infoA.activityInfo.packageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pkgA, "packageName");
        // Each package name is reduced to a 1 or 0 flag by the prefix check, so packages with the
        // same flag get no further ordering here.
        Integer googleA = p3.k_2.S(pkgA, "com.google.", false) ? 1 : 0;
        String pkgB = ((ResolveInfo) b).activityInfo.packageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pkgB, "packageName");
        return u.h_2.b(googleA, p3.k_2.S(pkgB, "com.google.", false) ? 1 : 0);
      }
      case 3: return u.h_2.b(((ColorStop) a).offset, ((ColorStop) b).offset);
      case 4: return u.h_2.b(((TimedItem) b).time, ((TimedItem) a).time);
      // Any kind other than 0 to 4 lands here, so an unexpected kind casts to TimedValue and can
      // throw ClassCastException.
      default: return u.h_2.b(((TimedValue) b).timestamp, ((TimedValue) a).timestamp);
    }
  }
}
