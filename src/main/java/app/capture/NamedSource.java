/*
 * Source text paired with a display label.
 */
package app.capture;

public final class NamedSource extends BaseSource {
  public final String label;
  public NamedSource(String base, String label) { super(base); this.label = label; }
}
