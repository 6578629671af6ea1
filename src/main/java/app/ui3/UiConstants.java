/*
 * Holds one shared colour value, fixed once when the class is initialised.
 */
package app.ui3;

import app.ui2.DesignTokens;
import app.ui2.ThemeColors2;

public abstract class UiConstants {

	public static final int backgroundColor;

	static {
		int scrim = ThemeColors2.scrimColor;
		int ink = DesignTokens.INK_COLOR;
		backgroundColor = -1612186;
	}
}
