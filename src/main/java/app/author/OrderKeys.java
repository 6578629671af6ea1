/*
 * Cleans and reconciles ordered lists of string keys, each list paired with a timestamp, one kept
 * locally and one on a server. parseOrder turns a server JSON body into keys plus a stamp.
 * mergeOrder compares the two stamps to pick the winning order and returns two flags: the third
 * constructor argument asks for an upload and the fourth for a local save. mergeKeys folds locally
 * held keys back into the winning order. Every result is capped at 3000 keys.
 */
package app.author;

import app.collections.ListUtils;
import kotlin.jvm.internal.Intrinsics;
import app.net.AppUtils;
import app.text.ErrorLogger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OrderKeys {
  /**
   * Matches keys made of e: or p: followed by 1 to 64 letters, digits, underscores or hyphens.
   * mergeKeys lets keys of this form drop out when the order lacks them.
   */
  public static final ErrorLogger KEY_PATTERN = new ErrorLogger("^[ep]:[A-Za-z0-9_-]{1,64}$");

  public static List limitKeys(List keys) {
    Intrinsics.checkNotNullParameter(keys, "keys");
    // Returns the list itself when it is short enough, otherwise a subList view of its first 3000
    // entries, so a 3500-key list yields 3000.
    return keys.size() <= 3000 ? keys : keys.subList(0, 3000);
  }

  public static List nonEmptyKeys(List list) {
    ArrayList nonEmpty = new ArrayList();
    for (Object value : list) {
      Object element = value;
      // Empty strings are dropped before ListUtils.distinct and the 3000 cap are applied. Every
      // element must be a String or the cast fails.
      if (((String) element).length() > 0) nonEmpty.add(element);
    }
    return limitKeys(ListUtils.distinct(nonEmpty));
  }

  public static FallbackTimestampSource parseOrder(JSONObject json) {
    if (json == null) return null;
    JSONArray array = json.optJSONArray("keys");
    if (array == null) return null;
    ArrayList list = new ArrayList(array.length());
    int length = array.length();
    for (int i = 0; i < length; ++i) {
      Object value = array.opt(i);
      if (!(value instanceof String)) return null;
      list.add(value);
    }
    Object atValue = json.opt("at");
    if (!(atValue instanceof Number)) return null;
    Number number = (Number) atValue;
    long longValue = number.longValue();
    // Only a non-negative whole number is accepted. For 12.5, longValue gives 12 but doubleValue
    // gives 12.5, so the body is rejected, and so is -1 or any key that is not a string.
    if (longValue >= 0 && number.doubleValue() == (double) longValue)
      return new FallbackTimestampSource(list, longValue);
    return null;
  }

  public static PackOrder mergeOrder(
      List localKeys, long localStamp, ArrayList remoteKeys, long remoteStamp, long now) {
    long stamp = localStamp;
    List localClean = nonEmptyKeys(localKeys);
    List remoteClean = nonEmptyKeys(remoteKeys);
    // The server has no stamp and no keys. The local list is flagged for upload, stamped with now
    // if it had no stamp, and flagged for saving when cleaning or stamping changed it.
    if (remoteStamp <= 0 && remoteClean.isEmpty()) {
      if (localClean.isEmpty()) {
        return new PackOrder(localClean, localStamp, false, !localClean.equals(localKeys));
      }
      return new PackOrder(
          localClean,
          stamp = localStamp <= 0 ? now : stamp,
          true,
          !localClean.equals(localKeys) || localStamp <= 0);
    }
    if (localStamp > remoteStamp) {
      List merged = limitKeys(AppUtils.mergeOrder(remoteClean, localClean));
      return new PackOrder(
          merged, localStamp, !Intrinsics.areEqual(merged, remoteClean), !Intrinsics.areEqual(merged, localKeys));
    }
    // The remote order is newer: keep it and append local keys it does not contain.
    HashSet remoteSet = ListUtils.toHashSet(remoteClean);
    // Ties go to the remote side and are never flagged for upload. For example, remote [a,b] and
    // local [c,a] give [a,b,c].
    ArrayList kept = new ArrayList();
    for (Object value : localClean) {
      Object element = value;
      if (!remoteSet.contains((String) element)) kept.add(element);
    }
    List merged = limitKeys(ListUtils.plus(remoteClean, kept));
    return new PackOrder(merged, remoteStamp, false, !Intrinsics.areEqual(merged, localKeys) || remoteStamp != localStamp);
  }

  public static List mergeKeys(List keys, List order) {
    Intrinsics.checkNotNullParameter(order, "order");
    HashSet orderSet = ListUtils.toHashSet(order);
    ArrayList missing = new ArrayList();
    for (Object value : keys) {
      Object element = value;
      String key = (String) element;
      Intrinsics.checkNotNullParameter(key, "key");
      // Keys in the e:/p: form that the order lacks are left out. If no other key is missing, the
      // order is returned as is, without the cap.
      if (KEY_PATTERN.matches(key) || orderSet.contains(key)) continue;
      missing.add(element);
    }
    HashSet missingSet = ListUtils.toHashSet(missing);
    if (missingSet.isEmpty()) return order;
    ArrayList result = new ArrayList();
    for (Object value : keys) {
      Object element = value;
      String key = (String) element;
      if (!missingSet.contains(key) && !orderSet.contains(key)) continue;
      result.add(element);
    }
    return limitKeys(AppUtils.mergeOrder(result, order));
  }
}
