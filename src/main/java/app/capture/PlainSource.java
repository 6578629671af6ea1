/*
 * Source holding only its text.
 */
package app.capture;

public final class PlainSource extends BaseSource { public PlainSource(String text) { super(text); } }
