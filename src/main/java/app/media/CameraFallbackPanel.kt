/*
 * Builds a rounded, clipped FrameLayout for a PackCoverView. It holds a full-size ScaledImageView, a
 * pill-shaped caption at the top-start corner, and an icon button that tries the pack's preset
 * on the camera (CameraActionTask 4).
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

    val card = FrameLayout(owner.ctx)
    val image: ScaledImageView
    val title: LeadingTextView
    val cameraButton: ImageButton

    /**
     * How far, in px, the outline is pulled in at the top and bottom; the owner grows it as the
     * card moves away from the centre.
     */
    @JvmField
    var inset = 0f

    init {
        val ctx = owner.ctx
        image = ScaledImageView(ctx, 0f, null, 14)

        title = ComponentFactory.createTextViewWithDefaults(ctx, "",
            if (owner.isTablet) PackCoverView.DEFAULT_TEXT_STYLE else ComponentFactory.captionMedium,
            Color.WHITE, 1, 0)

        cameraButton = ComponentFactory.createIconButton(ctx,
            ActivityHelpers.localized("Try with camera", "Попробовать с камерой"),
            owner.isTablet, CameraActionTask(4, owner))

        // clipToOutline makes the children follow the outline that the provider builds from this
        // panel and the owner.
        card.outlineProvider = RoundedOutlineProvider(this, owner)
        card.clipToOutline = true
        card.addView(image, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // A radius far larger than the title rounds its ends fully; the fill is black at 0x73
        // alpha.
        title.background = ComponentFactory.createRoundedDrawable(9999f, 0x73000000.toInt(), ctx)
        title.gravity = Gravity.CENTER_VERTICAL
        card.addView(title, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START))

        card.addView(cameraButton, ComponentFactory.createButtonLayoutParams(1f, ctx, owner.isTablet))
        // updateLayout must run after the title is added, since it casts title.layoutParams to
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
        title.setPadding(labelHPad, 0, labelHPad, 0)
        title.minHeight = viewDpToPx(f, if (isTablet) 32f else 24f * s).toInt()
        if (!isTablet) {
            // Phones re-apply captionMedium scaled by uiScale; tablets keep the style chosen at
            // creation.
            applyTextStyle(title, ComponentFactory.scaleTextStyle(ComponentFactory.captionMedium, s), null)
        }

        val labelMargin = viewDpToPx(f, if (isTablet) 16f else 12f * s).toInt()
        // The margin applies to top, start and end only, pinning the title to the top-start
        // corner.
        title.layoutParams = (title.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(labelMargin, labelMargin, labelMargin, 0)
        }

        if (!isTablet) {
            val btn = cameraButton
            ComponentFactory.applyButtonBackground(btn, false, s)
            // Phone buttons get fresh scaled layout params; tablet buttons keep those from
            // construction.
            btn.layoutParams = ComponentFactory.createButtonLayoutParams(s, f.ctx, false)
        }
        // Invalidating the outline makes the provider recompute the clip after the sizes change.
        card.invalidateOutline()
    }
}
