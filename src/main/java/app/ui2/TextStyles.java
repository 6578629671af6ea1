/*
 * Holds two shared body TextStyle constants, 16/22 and 14/20.
 */
package app.ui2;

public abstract class TextStyles {
   public static final TextStyle BODY_LARGE = new TextStyle(FontKind.UI, 16.0F, 22.0F, 500, 0.0F);
   public static final TextStyle BODY_SMALL = new TextStyle(FontKind.UI, 14.0F, 20.0F, 500, 0.0F);
}
