/*
 * Common base holding the source text.
 */
package app.capture;

public abstract class BaseSource {
  public final String text;

  public BaseSource(String text) {
    this.text = text;
  }
}
