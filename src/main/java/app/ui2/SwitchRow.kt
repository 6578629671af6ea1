/*
 * Wraps a SettingsRow around a ToggleSwitch. A tap anywhere on the row flips the switch and
 * reports the new state through onToggle. While available is false, the tap calls onBlocked
 * instead and leaves the switch unchanged. The accessibility node presents the row as a checkable
 * switch that mirrors the switch's state.
 */
package app.ui2

import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo

/**
 * A labelled setting backed by a [ToggleSwitch] as its trailing view. A row made
 * unavailable reads alpha 0.4; a tap on it fires [onBlocked] instead of toggling.
 */
class SwitchRow(
  context: Context,
  title: String,
  subtitle: String? = null,
  icon: Int = 0,
  checked: Boolean,
  val onToggle: (Boolean) -> Any?,
) : SettingsRow(
  context,
  title = title,
  subtitle = subtitle,
  icon = icon,
  trailingView = ToggleSwitch(context, true),
  subtitleBelow = !subtitle.isNullOrEmpty(),
) {
  /** Fired by a tap on an unavailable row. */
  var onBlocked: (() -> Unit)? = null

  /** False greys the row out (alpha 0.4) and blocks toggling. */
  var available: Boolean = true
    set(value) {
      field = value
      alpha = if (value) 1f else 0.4f
    }

  init {
    // This runs before the click handler is attached. The tap path passes true as the second
    // argument where this passes false.
    switch.setChecked(checked, false)
    setClickHandler {
      if (available) {
        val newChecked = !switch.checked
        switch.setChecked(newChecked, true)
        // The switch is updated first, so onToggle sees a view that already shows the new state.
        onToggle(newChecked)
      } else {
        onBlocked?.invoke()
      }
    }
  }

  /**
   * The cast always holds because the constructor passes a ToggleSwitch as the trailing view.
   */
  val switch: ToggleSwitch get() = trailingView as ToggleSwitch

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    // Reporting the Switch class together with the checked state lets screen readers announce the
    // row as an on/off switch rather than a plain button.
    info.className = "android.widget.Switch"
    info.isCheckable = true
    info.isChecked = switch.checked
  }

}
