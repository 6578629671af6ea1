/*
 * Immutable settings for one labelled entry: its text, enabled and checked state, text size,
 * visibility, tinting and an optional click action.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LabelOptions {
   public final int kind;
   public final String label;
   public final boolean enabled;
   public final boolean checked;
   public final float textSize;
   public final boolean visible;
   public final boolean tintable;
   public final Function0 onClick;

   public LabelOptions(int kind, String label, boolean enabled, boolean checked, float textSize, boolean visible, boolean tintable, Function0 onClick) {
      Intrinsics.checkNotNullParameter(label, "label");
      this.kind = kind;
      this.label = label;
      this.enabled = enabled;
      this.checked = checked;
      this.textSize = textSize;
      this.visible = visible;
      this.tintable = tintable;
      this.onClick = onClick;
   }

   /**
    * Unpacks a bit mask: 4 disables, 8 checks, 16 raises the text size from 22 to 24, 32 hides and
    * 64 turns off tinting. Flags 0 give an enabled, unchecked, visible, tintable label at 22;
    * flags 20 give a disabled one at 24.
    */
   public LabelOptions(int kind, int flags, String label, Function0 onClick) {
      this(kind, label, (flags & 4) == 0, (flags & 8) != 0, (flags & 16) != 0 ? 24.0F : 22.0F, (flags & 32) == 0, (flags & 64) == 0, onClick);
   }
}
