/*
 * Draws a horizontal strip of shot thumbnails straight onto the canvas, and takes touch and
 * accessibility input to move it. A fractional position `pos`, counted in slots, decides which
 * card sits in the centre and how large and bright each card is. A drag writes `pos` directly.
 * Release hands off to a fling, which springs to the nearest whole index once it decays. A tap
 * picks a card and calls onTap. A one-entry insert or removal in `shots`, made while the strip
 * rests, is recorded and then tweened by the next settleOn call. Every interaction goes through
 * markInteraction, which may fade the strip in and always reschedules hideAction.
 */
package app.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.animation.MotionUtils
import app.dispatch.SwitchRunnable
import app.rotation.Turn
import app.media.ActivityHelpers
import app.ui2.RingDrawable
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ShotStripView(context: Context, private val settings: () -> Any?) : View(context) {

  var shots: List<Shot> = emptyList()
    set(value) {
      // Lists are compared with ==, so assigning an equal list does nothing at all.
      if (value == field) return
      val old = field
      markInteraction()
      pendingSnap = null
      snapAnimator?.cancel()

      // A single inserted or removed shot (all other keys in order) is animated in settleOn.
      pendingSnap = if (flingAnimation == null && springAnimation == null && !userMoving
          && abs(pos - pos.roundToInt()) < 0.001f && isShown && width > 0 && MotionUtils.areAnimationsEnabled(context)) {
        val oldKeys = old.map { it.sourceKey() }
        val newKeys = value.map { it.sourceKey() }
        val removed = newKeys.size == oldKeys.size - 1
        val added = newKeys.size == oldKeys.size + 1
        if (removed || added) {
          val longer = if (removed) oldKeys else newKeys
          val shorter = if (removed) newKeys else oldKeys
          var diff = 0
          // diff becomes the first index where the lists disagree. If every entry of shorter
          // matches, diff equals shorter.size and the change sits at the end.
          while (diff < shorter.size && shorter[diff] == longer[diff]) diff++
          if ((diff until shorter.size).all { i -> shorter[i] == longer[i + 1] }) Change(diff, removed) else null
        } else null
      } else null
      // settleOn consumes these values later. For a removal, the dropped shot is kept so it can
      // still be drawn while it fades out.
      pendingPos = pos
      pendingShot = if (pendingSnap?.removed == true) old[pendingSnap!!.at] else null

      // Stores a copy, so later changes to the caller's list do not reach the drawing code.
      field = ArrayList(value)
      // With an empty list the upper bound becomes 0, so the position rests at 0.
      currentPos = currentPos.coerceIn(0f, (field.size - 1).coerceAtLeast(0).toFloat())
      invalidate()
    }

  var onTap: (Int) -> Unit = {}
  var onActive: (Int) -> Unit = {}

  /**
   * At 1 the strip sits in place. Lower values push it down by a share of Dimens.bannerHeight dp;
   * for example, 0.5 moves it half that height. The value is clamped only when it feeds the
   * offset.
   */
  internal var fade = 1f
    private set(value) {
      field = value
      translationY = Dimens.bannerHeight * density * (1 - value.coerceIn(0f, 1f))
    }

  /**
   * Measured in slots, so 2.5 lies halfway between shots 2 and 3. While userMoving is set, the
   * rounded position becomes the active index, and onActive fires each time that index changes.
   */
  var pos: Float
    get() = currentPos
    private set(value) {
      if (value == currentPos) return
      currentPos = value
      markInteraction()
      invalidate()
      if (userMoving) {
        val i = when {
          shots.isEmpty() -> 0
          else -> currentPos.roundToInt().coerceIn(0, shots.size - 1)
        }
        if (i != index) {
          index = i
          onActive(index)
        }
      }
      updateDescription()
    }

  /**
   * Backing value for pos. The shots setter and settleOn write it directly, which bypasses the
   * callbacks in pos's setter.
   */
  private var currentPos = 0f

  @JvmField var userMoving = false

  /**
   * The shot reported to accessibility and to onActive. It is set by settleOn, or by rounding pos
   * while the user moves the strip.
   */
  private var index = 0

  private val density = resources.displayMetrics.density
  private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  private val placeholderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF292A2A.toInt() }
  private val borderPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = 0xFFFFFFFF.toInt()
      }
  /**
   * Drawn only behind cards that are less than half selected.
   */
  private val shadow = RingDrawable(density, 8f, 0.4f)
  private val cardRect = RectF()
  private val srcRect = Rect()
  private val clipPath = Path()

  var upright: Turn = Turn.NONE
    set(value) {
      if (field == value) return
      field = value
      invalidate()
    }

  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
  private var downX = 0f
  private var downPos = 0f
  private var dragging = false
  @JvmField var velocityTracker: VelocityTracker? = null

  @JvmField var flingAnimation: FlingAnimation? = null
  @JvmField var springAnimation: SpringAnimation? = null
  /**
   * The shots setter fills pendingSnap and settleOn consumes it. snapTarget, snapFromPos, snapShot
   * and snapProgress describe the running tween, and progress falls from 1 to 0.
   */
  private var pendingSnap: Change? = null
  private var pendingPos = 0f
  private var pendingShot: Shot? = null
  private var snapTarget: Change? = null
  private var snapProgress = 0f
  private var snapFromPos = 0f
  private var snapShot: Shot? = null
  @JvmField var snapAnimator: ValueAnimator? = null
  private var fadeAnimator: ValueAnimator? = null

  // Thumbnail bitmaps fill in asynchronously on a worker thread; each missing
  // bitmap is requested once per strip, then we invalidate as it lands.
  val requestedBitmaps = HashSet<String>()
  // A landed bitmap always redraws the strip (the strip's own loader posts an invalidate too).
  val redrawOnLoad = lazyOf(true)
  /**
   * Records whether fade was above zero at the byte-alpha level when the touch began. A tap on an
   * invisible strip then only settles and does not fire onTap.
   */
  private var wasVisibleOnDown = true

  /**
   * pending starts set, so markInteraction and setHeld skip the fade-in until pending is cleared.
   */
  @JvmField val holdState = SeekState().also { it.pending = true }
  private val hideAction = SwitchRunnable(6, this)

  init {
    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
    isFocusable = true
  }

  /**
   * Jumps without animation and drops any pending insert or removal tween. The call is ignored
   * while the user is dragging.
   */
  fun snapTo(at: Float) {
    if (userMoving) return
    pendingSnap = null
    snapAnimator?.cancel()
    cancelAnimations()
    pos = at
  }

  fun settleOn(at: Int) {
    // The pending change is cleared before the userMoving check, so a stale change can never
    // animate on a later call.
    val change = pendingSnap
    pendingSnap = null
    if (userMoving) return

    // A shot was inserted or removed: jump to the new list and tween the neighbours into place.
    if (change != null) {
      index = at
      updateDescription()
      val fromPos = pendingPos
      val shot = pendingShot
      cancelAnimations()
      // pos jumps to the new index at once. onDraw blends the drawn position from snapFromPos
      // toward it as snapProgress falls.
      currentPos = at.toFloat()
      snapTarget = change
      snapFromPos = fromPos
      snapShot = shot
      snapProgress = 1f
      val animator = ValueAnimator.ofFloat(1f, 0f)
      animator.duration = DURATION_SNAP
      animator.interpolator = MotionUtils.getDecelerateInterpolator()
      animator.addUpdateListener {
        snapProgress = it.animatedValue as Float
        invalidate()
      }
      animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          // This identity check stops a replaced animator from clearing the state of the tween
          // that replaced it.
          if (snapAnimator === animator) {
            snapAnimator = null
            snapShot = null
            snapTarget = null
            invalidate()
          }
        }
      })
      snapAnimator = animator
      invalidate()
      return animator.start()
    }

    index = at
    updateDescription()
    val target = at.toFloat()
    when {
      // If the strip is already there, or animations are off, pos is set directly. Otherwise it
      // springs there with zero starting velocity.
      abs(pos - target) < 0.001f -> {
        cancelAnimations()
        pos = target
      }

      !MotionUtils.areAnimationsEnabled(context) -> {
        cancelAnimations()
        pos = target
      }

      else -> springTo(target, velocity = 0f)
    }
  }

  /**
   * Springs in slot units with stiffness 700 and no bounce, writing pos on every frame. On a
   * natural end, pos is forced exactly onto target and userMoving is cleared. A cancelled spring
   * leaves userMoving as it was.
   */
  fun springTo(target: Float, velocity: Float) {
    cancelAnimations()
    springAnimation = SpringAnimation(FloatValueHolder(pos)).apply {
      spring = SpringForce(target).apply {
        stiffness = 700f
        dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
      }
      setStartVelocity(velocity)
      setMinimumVisibleChange(0.002f)
      addUpdateListener { _, value, _ -> pos = value }
      addEndListener { animation, canceled, _, _ ->
        if (springAnimation === animation) springAnimation = null
        if (!canceled) {
          pos = target
          userMoving = false
        }
      }
    }
    springAnimation!!.start()
  }

  fun fling(velocityPx: Float) {
    val last = shots.lastIndex
    // Converts px/s into slots/s. The sign is negated because a leftward drag moves toward higher
    // indices. Example: -600 px/s at density 2 gives 600/60 = 10 slots/s.
    val v = -velocityPx / (density * SPACING_DP)
    when {
      // A slow release, or disabled animations, springs straight to the nearest index and keeps
      // the release velocity.
      !MotionUtils.areAnimationsEnabled(context) || abs(velocityPx) < ViewConfiguration.get(context).scaledMinimumFlingVelocity -> {
        val target = if (last >= 0) pos.roundToInt().coerceIn(0, last) else 0
        springTo(target.toFloat(), v)
      }

      else -> {
        cancelAnimations()
        // The fling is bounded to 0..last with friction 1.6. When it stops on its own, it springs
        // to the rounded value, so the strip always ends on a whole index.
        flingAnimation = FlingAnimation(FloatValueHolder(pos)).apply {
          setStartVelocity(v)
          friction = 1.6f
          setMinValue(0f)
          setMaxValue(last.coerceAtLeast(0).toFloat())
          setMinimumVisibleChange(0.002f)
          addUpdateListener { _, value, _ -> pos = value }
          addEndListener { animation, canceled, value, _ ->
            if (flingAnimation === animation) flingAnimation = null
            if (!canceled) {
              val target = if (last >= 0) value.roundToInt().coerceIn(0, last) else 0
              springTo(target.toFloat(), 0f)
            }
          }
        }
        flingAnimation!!.start()
      }
    }
  }

  /**
   * Each field is nulled before cancel(). End listeners compare by identity, so they leave the
   * fields alone, and a cancelled end skips the final snap and the userMoving reset.
   */
  fun cancelAnimations() {
    flingAnimation?.also {
      flingAnimation = null
      it.cancel()
    }
    springAnimation?.also {
      springAnimation = null
      it.cancel()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    markInteraction()
  }

  override fun onDetachedFromWindow() {
    removeCallbacks(hideAction)
    fadeAnimator?.also {
      fadeAnimator = null
      it.cancel()
    }
    // The fade is set without animation: 1 if holdState.pending is set, 0 otherwise.
    fade = if (holdState.pending) 1f else 0f
    cancelAnimations()
    userMoving = false
    super.onDetachedFromWindow()
  }

  override fun onDraw(canvas: Canvas) {
    // Nothing is drawn when the list is empty, the view has no width, or the strip is fully faded.
    if (shots.isEmpty() || width <= 0 || fade <= 0f) return

    val target = snapTarget
    // During a change tween, progress 1 draws at snapFromPos and progress 0 draws at pos.
    val drawPos = when (target) {
      null -> pos
      else -> (1 - snapProgress) * pos + snapProgress * snapFromPos
    }
    // half is the number of slots spanning half the width, plus one. Example: 720 px at density 2
    // gives 360/2/30 = 6, plus 1 = 7. first and last then widen that range by one and two more
    // slots.
    val half = width / 2f / density / SPACING_DP + 1f
    val first = max(0, floor((drawPos - half).toDouble()).toInt() - 1)
    val last = min(shots.lastIndex, (drawPos + half).toInt() + 2)

    for (i in first..last) {
      // While a change animates, shots after the changed slot start from their old slot.
      val slot = when {
        target == null -> i.toFloat()
        // After a removal, shots from the removed slot onward start one slot to the right and
        // slide left. After an insert, later shots start one slot to the left, which is their old
        // slot. The inserted shot fades in through multiplier.
        target.removed -> if (i >= target.at) i + snapProgress else i.toFloat()
        i > target.at -> i - snapProgress
        else -> i.toFloat()
      }
      val faded = target != null && !target.removed && i == target.at
      val multiplier = if (faded) 1 - snapProgress else 1f
      drawShot(canvas, shots[i], slot, drawPos, multiplier)
    }

    // A removed shot is no longer in `shots`; it fades out separately at its old slot.
    val deleted = snapShot
    if (target != null && target.removed && deleted != null) {
      drawShot(canvas, deleted, target.at.toFloat(), drawPos, snapProgress)
    }
  }

  /**
   * In dp, the card centre sits at offset*30, plus up to ±4. Width grows from 24 to 32 and height
   * from 36 to 48 as selection rises from 0 to 1. Example: offset 0.5 gives selection 0.5, a 28x42
   * dp card, and a centre 17 dp right of middle.
   */
  fun drawShot(canvas: Canvas, shot: Shot, slot: Float, drawPos: Float, visibility: Float) {
    val cx = width / 2f
    val cy = height / 2f
    val offset = slot - drawPos
    val selection = (1 - abs(offset)).coerceIn(0f, 1f)
    val centerX = (offset.coerceIn(-1f, 1f) * 4f + SPACING_DP * offset) * density + cx
    val halfW = (selection * 8f + 24f) * density / 2f
    val halfH = (12f * selection + 36f) * density / 2f
    cardRect.set(centerX - halfW, cy - halfH, centerX + halfW, cy + halfH)
    // Cards lying wholly off-screen return here, before any canvas save.
    if (cardRect.right < 0 || cardRect.left > width) return
    val radius = 8f * density
    val save = canvas.save()
    val angle = upright
    // Rotates each card about its own centre by the negative of upright's degrees.
    if (angle != Turn.NONE) canvas.rotate(-angle.degrees.toFloat(), cardRect.centerX(), cardRect.centerY())
    if (selection < 0.5f) {
      shadow.setBounds(cardRect.left.toInt(), cardRect.top.toInt(), cardRect.right.toInt(), cardRect.bottom.toInt())
      shadow.draw(canvas)
    }
    // Alpha runs from 70% for far cards to 100% for the centred card, scaled by visibility.
    val alpha = ((0.3f * selection + 0.7f) * visibility * 255f).toInt()
    val save2 = canvas.save()
    clipPath.reset()
    clipPath.addRoundRect(cardRect, radius, radius, Path.Direction.CW)
    canvas.clipPath(clipPath)
    val bitmap = ShotThumbnails.thumbnailFor(shot, 108)
    // Each key is requested at most once. postInvalidate is used because the callback runs on the
    // executor's thread, and this frame draws the placeholder meanwhile.
    if (bitmap == null && requestedBitmaps.add(shot.sourceKey())) {
      ExecutorHolder.ioThreadPool.execute {
        ShotThumbnails.load(context, shot, 108)
        postInvalidate()
      }
    }
    if (bitmap != null) {
      // Center-crop the bitmap into the card.
      val scale = max(cardRect.width() / bitmap.width, cardRect.height() / bitmap.height)
      // scale takes the larger ratio, so the bitmap covers the card. Example: a 64x96 card over a
      // 200x200 bitmap gives scale 0.48 and a 133x200 source region starting at x=33.
      val srcW = (cardRect.width() / scale).toInt()
      val srcH = (cardRect.height() / scale).toInt()
      val srcX = (bitmap.width - srcW) / 2
      val srcY = (bitmap.height - srcH) / 2
      srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH)
      bitmapPaint.alpha = alpha
      canvas.drawBitmap(bitmap, srcRect, cardRect, bitmapPaint)
    } else {
      placeholderPaint.alpha = alpha
      canvas.drawRect(cardRect, placeholderPaint)
    }
    canvas.restoreToCount(save2)
    // Only cards within one slot of drawPos get a border. The rect is grown by 1 dp first, and the
    // radius grows with it.
    if (selection > 0f) {
      borderPaint.alpha = (selection * visibility * 255f).toInt()
      val stroke = density * 1f
      cardRect.inset(-stroke, -stroke)
      canvas.drawRoundRect(cardRect, radius + stroke, radius + stroke, borderPaint)
    }
    canvas.restoreToCount(save)
  }

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.className = "android.widget.HorizontalScrollView"
    // The view reports itself as a scroll view. Each scroll action is offered only when a
    // neighbour exists in that direction.
    info.isScrollable = shots.size > 1
    if (index > 0) info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
    if (index < shots.size - 1) info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
  }

  /**
   * Scroll actions only ask onTap for the neighbouring index and do not move the strip themselves.
   * They always report the action as handled.
   */
  override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean = when (action) {
    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
      if (index < shots.size - 1) onTap(index + 1)
      true
    }

    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
      if (index > 0) onTap(index - 1)
      true
    }

    else -> super.performAccessibilityAction(action, arguments)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (shots.isEmpty()) return false
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Ignore touches outside the span from the first to the last card.
        val d = (event.x - width / 2f) / density
        val a = 0f - pos
        val buttonLeft = (4f * a.coerceIn(-1f, 1f)) + 30f * a - 19f
        val b = shots.lastIndex - pos
        val buttonRight = (4f * b.coerceIn(-1f, 1f)) + 30f * b + 19f
        if (d < buttonLeft || d > buttonRight) return false

        wasVisibleOnDown = (fade * 255).toInt() > 0
        markInteraction()
        // A touch during a fling or spring catches the strip, and dragging starts at once without
        // crossing the slop.
        val reversing = flingAnimation != null || springAnimation != null
        pendingSnap = null
        snapAnimator?.cancel()
        cancelAnimations()
        downX = event.x
        downPos = pos
        dragging = reversing
        if (dragging) userMoving = true
        velocityTracker?.recycle()
        velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
        // Stops the parent from intercepting the rest of this gesture.
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
      }

      MotionEvent.ACTION_MOVE -> {
        velocityTracker?.addMovement(event)
        if (!dragging && abs(event.x - downX) > touchSlop) {
          dragging = true
          userMoving = true
          // The anchor is reset where the slop is crossed, so the strip does not jump by the slop
          // distance.
          downX = event.x
          downPos = pos
        }
        if (dragging) {
          val delta = -(event.x - downX) / density
          // Each 30 dp of drag moves one slot, clamped to the list bounds with no overscroll.
          pos = (downPos + delta / SPACING_DP).coerceIn(0f, (shots.lastIndex).coerceAtLeast(0).toFloat())
          return true
        }
      }

      MotionEvent.ACTION_UP -> {
        velocityTracker?.addMovement(event)
        if (dragging) {
          // Velocity in px/s, handed to fling.
          velocityTracker?.computeCurrentVelocity(1000)
          fling(velocityTracker?.xVelocity ?: 0f)
        } else {
          userMoving = false
          val d = (event.x - width / 2f) / density
          val origin = pos
          // Tapped card: the closest of the three around the touch, within 19dp of its center.
          var nearest = -1
          if (shots.isNotEmpty()) {
            // approx guesses the index from even spacing, and checking its neighbours covers the
            // ±4 dp push. Example: origin 2 and d=31 give approx 3. Shot 3 then sits at 34 dp, a
            // distance of 3, which is within 19.
            val approx = (d / SPACING_DP + origin).roundToInt()
            var best = Float.MAX_VALUE
            var bestIndex = -1
            for (i in (approx - 1)..(approx + 1)) {
              if (i in shots.indices) {
                val offset = i - origin
                val distance = abs(offset.coerceIn(-1f, 1f) * 4f + offset * SPACING_DP - d)
                if (distance < best) {
                  best = distance
                  bestIndex = i
                }
              }
            }
            if (best <= 19f) nearest = bestIndex
          }
          when {
            // A tap that began while the strip was invisible only settles on the nearest index.
            nearest >= 0 && !wasVisibleOnDown -> {
              val at = if (shots.isEmpty()) 0 else pos.roundToInt().coerceIn(0, shots.size - 1)
              settleOn(at)
            }

            nearest >= 0 -> {
              playSoundEffect(SoundEffectConstants.CLICK)
              onTap(nearest)
              settleOn(nearest)
            }

            else -> {
              val at = if (shots.isEmpty()) 0 else pos.roundToInt().coerceIn(0, shots.size - 1)
              settleOn(at)
              onActive(index)
            }
          }
        }
        dragging = false
        velocityTracker?.recycle()
        velocityTracker = null
        return true
      }

      MotionEvent.ACTION_CANCEL -> {
        // A cancelled drag becomes a zero-velocity fling, which springs to the nearest index.
        if (dragging) fling(0f)
        dragging = false
        velocityTracker?.recycle()
        velocityTracker = null
        return true
      }
    }
    return true
  }

  /**
   * Records the held state and the current time, fades in if pending was clear, and reschedules
   * hideAction.
   */
  fun setHeld(value: Boolean) {
    if (holdState.active == value) return
    val now = SystemClock.uptimeMillis()
    holdState.active = value
    holdState.timestampMs = now
    val step = if (holdState.pending) {
      FadePhase.NONE
    } else {
      holdState.pending = true
      FadePhase.FADE_IN
    }
    if (step == FadePhase.FADE_IN) animateFade(120L, 1f)
    scheduleHide()
  }

  /**
   * Cancels any running fade. The change is instant when animations are off or the view is not
   * shown. Fading in decelerates, and fading out uses the fast interpolator.
   */
  fun animateFade(duration: Long, target: Float) {
    fadeAnimator?.cancel()
    when {
      !MotionUtils.areAnimationsEnabled(context) || !isShown -> {
        fade = target
        invalidate()
      }

      else -> {
        val animator = ValueAnimator.ofFloat(fade, target)
        animator.duration = duration
        animator.interpolator = if (target > fade) MotionUtils.getDecelerateInterpolator() else MotionUtils.getFastInterpolator()
        animator.addUpdateListener {
          fade = it.animatedValue as Float
          invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            if (fadeAnimator === animator) fadeAnimator = null
          }
        })
        fadeAnimator = animator
        animator.start()
      }
    }
  }

  fun scheduleHide() {
    removeCallbacks(hideAction)
    val now = SystemClock.uptimeMillis()
    // keep is true during a drag, a live touch (tracker present), or any fling, spring or change
    // tween.
    val keep = userMoving || velocityTracker != null || flingAnimation != null || springAnimation != null || snapAnimator != null
    // Hide one second after the last interaction, unless busy or held.
    val delay = when {
      keep || holdState.active -> 1_000L
      else -> (1_000L - (now - holdState.timestampMs)).coerceAtLeast(1L)
    }
    postDelayed(hideAction, delay)
  }

  /**
   * Stamps the time used by scheduleHide. It fades in only when pending was clear, then
   * reschedules.
   */
  fun markInteraction() {
    val now = SystemClock.uptimeMillis()
    holdState.timestampMs = now
    val step = if (holdState.pending) {
      FadePhase.NONE
    } else {
      holdState.pending = true
      FadePhase.FADE_IN
    }
    if (step == FadePhase.FADE_IN) animateFade(120L, 1f)
    scheduleHide()
  }

  fun updateDescription() {
    // Built from the 1-based index and the shot count, with ActivityHelpers.localized choosing between the two
    // strings. The description is null when the list is empty.
    contentDescription = if (shots.isEmpty()) null else ActivityHelpers.localized(
        "Shot ${index + 1} of ${shots.size}",
        "\u0421\u043d\u0438\u043c\u043e\u043a ${index + 1} \u0438\u0437 ${shots.size}")
  }

  companion object {
    private const val DURATION_SNAP = 160L
    /**
     * dp between neighbouring card centres, before the ±4 dp selection push. DURATION_SNAP is in
     * milliseconds.
     */
    private const val SPACING_DP = 30f
  }
}
