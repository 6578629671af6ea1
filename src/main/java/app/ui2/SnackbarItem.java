/*
 * Immutable snackbar descriptor. The constructor takes every field plus a bit mask. Each set bit
 * replaces its argument with a default: null, false, 0, or a new ValueFactory(7) for the two
 * callbacks. actionIcon and hasSpecialStartPadding have no arguments of their own; they come only
 * from the ds_ic_undo default and mask bits 0x20 and 0x2000.
 */
package app.ui2;

import com.qualaza.app.R;

import app.rotation.ValueFactory;
import kotlin.jvm.functions.Function0;

// Descriptor for a single snackbar.
public final class SnackbarItem {
  public final String title;
  public final String subtitle;
  public final Integer icon;
  public final String actionLabel;
  public final Integer actionIcon;
  public final boolean hasCountdown;
  public final Function0 onAction;

  public final Function0 onDismiss;
  public final Long durationMillis;

  public final float elevation;

  public final Float progress;
  public final String endText;
  public final boolean hasSpecialStartPadding;
  public final float paddingStart;
  public final float paddingEnd;

  // [mask] flags which arguments fall back to their defaults.
  public SnackbarItem(String title, String subtitle, Integer startIconRes, String hint, Function0 onAction, boolean checked, Long durationMillis, float elevation, Function0 onDismiss, Float progressValue, String tag, float paddingStart, float paddingEnd, int mask) {
    // Example: mask 0x20 | 0x100 clears actionIcon and durationMillis to null and keeps every
    // other argument as passed.
    Integer defaultEndIcon = R.drawable.ds_ic_undo;
    Function0 defaultAction = onAction;
    // Bits 0x40 and 0x400 give onAction and onDismiss fresh ValueFactory(7) instances; these are
    // applied before the title check.
    if ((mask & 0x40) != 0) {
      defaultAction = new ValueFactory(7);
    }
    if ((mask & 0x400) != 0) {
      onDismiss = new ValueFactory(7);
    }
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
    subtitle = (mask & 2) != 0 ? null : subtitle;
    startIconRes = (mask & 4) != 0 ? null : startIconRes;
    hint = (mask & 8) != 0 ? null : hint;
    defaultEndIcon = (mask & 0x20) != 0 ? null : defaultEndIcon;
    boolean checked1 = (mask & 0x80) != 0 ? false : checked;
    durationMillis = (mask & 0x100) != 0 ? null : durationMillis;
    progressValue = (mask & 0x800) != 0 ? null : progressValue;
    tag = (mask & 0x1000) != 0 ? null : tag;
    // hasSpecialStartPadding is true unless bit 0x2000 is set.
    boolean visible = (mask & 0x2000) == 0;
    paddingStart = (mask & 0x4000) != 0 ? 0.0F : paddingStart;
    paddingEnd = (mask & 0x8000) != 0 ? 0.0F : paddingEnd;

    this.title = title;
    this.subtitle = subtitle;
    this.icon = startIconRes;
    this.actionLabel = hint;
    this.actionIcon = defaultEndIcon;
    this.onAction = defaultAction;
    this.hasCountdown = checked1;
    this.durationMillis = durationMillis;
    // elevation has no mask bit and is always stored exactly as passed.
    this.elevation = elevation;
    this.onDismiss = onDismiss;
    this.progress = progressValue;
    this.endText = tag;
    this.hasSpecialStartPadding = visible;
    this.paddingStart = paddingStart;
    this.paddingEnd = paddingEnd;
  }
}
