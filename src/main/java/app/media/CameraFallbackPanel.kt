/*
 * Builds a rounded, clipped FrameLayout for a PackCoverView. It holds a full-size ScaledImageView, a
 * pill-shaped caption at the top-start corner, and an icon button that opens tab 4 with animation.
 * The constructor creates and adds the three children, then calls updateLayout. updateLayout
 * recomputes padding, margins and text from the owner's current uiScale on phones and uses fixed
 * dp values on tablets.
 */
package app.media

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import app.ui2.LeadingTextView
import app.ui2.ViewHelper.applyTextStyle
import app.ui2.ViewHelper.viewDpToPx

class CameraFallbackPanel(val owner: PackCoverView) {

    val container = FrameLayout(owner.ctx)
    val cameraView: ScaledImageView
    val label: LeadingTextView
    val cameraButton: ImageButton

    var scale = 0f

    init {
        val ctx = owner.ctx
        cameraView = ScaledImageView(ctx)

        label = ctx.createTextViewWithDefaults(
            text = "",
            style = if (owner.isTablet) PackCoverView.DEFAULT_TEXT_STYLE else captionMedium,
            color = Color.WHITE, 1)

        cameraButton = ctx.createIconButton(
            localized("Try with camera", "Попробовать с камерой"),
            owner.isTablet, { owner.openTab(4, animate = true) })

        // clipToOutline makes the children follow the outline that the provider builds from this
        // panel and the owner.
        container.outlineProvider = RoundedOutlineProvider(this, owner)
        container.clipToOutline = true
        container.addView(cameraView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // A radius far larger than the label rounds its ends fully; the fill is black at 0x73
        // alpha.
        label.background = createRoundedDrawable(9999f, 0x73000000.toInt(), ctx)
        label.gravity = Gravity.CENTER_VERTICAL
        container.addView(label, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START))

        container.addView(cameraButton, iconLayoutParams(1f, ctx, owner.isTablet))
        // updateLayout must run after the label is added, since it casts label.layoutParams to
        // FrameLayout.LayoutParams.
        updateLayout()
    }

    fun updateLayout() {
        val f = owner
        val s = f.uiScale
        val isTablet = f.isTablet

        // Only the phone value is scaled: the tablet branch is a flat 12 dp, while a phone with
        // uiScale 1.5 gets 8 × 1.5 = 12 dp.
        val labelHPad = viewDpToPx(f, if (isTablet) 12f else 8f * s).toInt()
        label.setPadding(labelHPad, 0, labelHPad, 0)
        label.minHeight = viewDpToPx(f, if (isTablet) 32f else 24f * s).toInt()
        if (!isTablet) {
            // Phones re-apply captionMedium scaled by uiScale; tablets keep the style chosen at
            // creation.
            applyTextStyle(label, scaleTextStyle(captionMedium, s), null)
        }

        val labelMargin = viewDpToPx(f, if (isTablet) 16f else 12f * s).toInt()
        // The margin applies to top, start and end only, pinning the label to the top-start
        // corner.
        label.layoutParams = (label.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(labelMargin, labelMargin, labelMargin, 0)
        }

        if (!isTablet) {
            val btn = cameraButton
            btn.applyButtonBackground(showBorder = false, s = s)
            // Phone buttons get fresh scaled layout params; tablet buttons keep those from
            // construction.
            btn.layoutParams = iconLayoutParams(s, f.ctx, false)
        }
        // Invalidating the outline makes the provider recompute the clip after the sizes change.
        container.invalidateOutline()
    }
}
