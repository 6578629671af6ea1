/*
 * Source text paired with its fetch outcome.
 */
package app.capture;

public final class StatusSource extends BaseSource {
  public final FetchOutcome status;
  public StatusSource(String base, FetchOutcome status) { super(base); this.status = status; }
}
