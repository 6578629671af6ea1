/*
 * Immutable record that pairs a timestamp with an upload and its draft; SortComparator kind 4
 * orders these by time, later ones first.
 */
package app.ui;

// Элемент с отметкой времени.
public final class TimedItem {
  public final long time;

  public final PendingUpload payload;
  public final DraftEntry meta;

  public TimedItem(long time, PendingUpload payload, DraftEntry meta) {
    this.time = time;
    this.payload = payload;
    this.meta = meta;
  }
}
