/*
 * Immutable bundle of text, size, color and font family for one label.
 */
package app.ui;

public final class LabelStyle {

	public final String fontFamily;
	public final int color;
	public final String text;
	public final float size;

	public LabelStyle(float size, int color, String fontFamily, String text) {
		this.fontFamily = fontFamily;
		this.color = color;
		this.text = text;
		this.size = size;
	}
}
