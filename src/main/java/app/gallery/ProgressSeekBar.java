/*
 * Draws a thin track, a filled part and a ring-and-dot thumb for the ShotViewer's current video
 * shot, and turns touches and accessibility set-progress actions into seeks. Duration comes from
 * getDurationMs. It is 0 when there is no current shot or the shot is not a video, and then
 * touches are consumed without seeking. seekTo updates the drawn progress and stores the clamped
 * position in the video view's holder. It seeks the player only once that view is prepared, then
 * refreshes the elapsed label.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import app.collections.ListUtils;
import app.camera.AppHelper;
import app.media.ActivityHelpers;
import app.ui2.RingDrawable;

/// Playback progress line for video shots.
public final class ProgressSeekBar extends View {
    /**
     * The ShotViewer supplies the context, shots, current index, video view and elapsed label.
     */
    public final ShotViewer owner;
    /**
     * Every drawn size is a dp value multiplied by this density.
     */
    public final float density;

    /// Current position as a 0..1 fraction.
    public float  progress;

    /// True while the user is dragging the thumb.
    public  boolean dragging;
    public final   Paint  trackPaint;
    public final   Paint  thumbPaint;
    public final   RingDrawable thumb;
    public ProgressSeekBar(ShotViewer owner) {
        super(owner.context);
        this.owner = owner;
        Context context = owner.context;
        this.density = context.getResources().getDisplayMetrics().density;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x4DFFFFFF);
        this.trackPaint = paint;

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(0xFFFFFFFF);
        this.thumbPaint = paint1;

        this.thumb = new RingDrawable(density, 6f, 0.4f);
        setContentDescription(ActivityHelpers.localized("Position in the video", "Позиция в видео"));
        // Kind 0 gives this view the bridge's seek-bar behaviour.
        setAccessibilityDelegate(new AccessibilityBridge(0, this));
    }

    // Progress line duration — prefer the player's own length, fall back to the shot duration metadata.
    public int getDurationMs() {
        ShotViewer viewer = this.owner;
        // A missing shot at the current index or a non-video shot yields a duration of 0.
        Shot shot = (Shot) ListUtils.getOrNull(viewer.shots, viewer.currentIndex);
        if (shot == null) {
            return 0;
        }
        if (shot.kind != MediaType.VIDEO) {
            return 0;
        }
        VideoTextureView viewer2 = viewer.videoView;
        int lengthMs = viewer2 != null ? viewer2.getLengthMs() : 0;
        // If the video view is absent or reports 0 or less, the method falls back to the shot's
        // durationMs, cast to int.
        return lengthMs > 0 ? lengthMs : (int)shot.durationMs;
    }

    // Seeks the current shot to the given fraction of the total duration.
    public void seekTo(int durationMs, float progressFraction) {
        ShotViewer viewer = this.owner;
        Shot shot = (Shot) ListUtils.getOrNull(viewer.shots, viewer.currentIndex);
        if (shot == null) {
            return;
        }
        // Progress is clamped before use, keeping the position within 0..duration: a fraction of
        // 1.2 on 10000 ms gives 10000. A negative duration caps the position at 0.
        setProgress(progressFraction);
        int position = AppHelper.coerceInInt(
                (int) (AppHelper.coerceInFloat(this.progress, 0f, 1f) * durationMs),
                0,
                durationMs < 0 ? 0 : durationMs
        );
        // The position is written to the holder whether or not the player is prepared; the player
        // itself is seeked only when prepared.
        VideoTextureView videoView = viewer.ensureVideoView(shot);
        Options options = videoView.positionHolder;
        options.mode = position >= 0 ? position : 0;

        if (videoView.prepared) {
            try {
                MediaPlayer player = videoView.mediaPlayer;
                if (player != null) {
                    player.seekTo(position);
                }
            } catch (IllegalStateException e) {}
        }
        viewer.elapsedLabel.setText(ShotUtils.formatDuration(position));
        // An accessibility event is sent after every seek, including each drag move.
        sendAccessibilityEvent(4);
    }

    // Sets the drawn position without seeking.
    public void setProgress(float value) {
        // setProgress redraws without seeking; seekTo calls it first so the drawn and stored
        // positions agree.
        this.progress = AppHelper.coerceInFloat(value, 0f, 1f);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float density = this.density;
        // The track spans the full width, 3 dp tall, centred vertically, with 2 dp corner radii.
        canvas.drawRoundRect(0f, getHeight() / 2f - density * 1.5f, getWidth(),
            getHeight() / 2f + density * 1.5f, density * 2f, density * 2f, trackPaint);
        int height = getHeight();
        float centerY = height / 2f;
        // The filled part ends at width × progress: a 300 px view at 0.25 fills to 75 px.
        float filledRight = getWidth() * progress;
        canvas.drawRoundRect(0f, centerY - density * 1.5f, filledRight,
            centerY + density * 1.5f, density * 2f, density * 2f, thumbPaint);
        // The ring is a 12 dp square centred on the filled end, so at progress 0 or 1 half of it
        // lies outside the view.
        thumb.setBounds((int)(filledRight - density * 6f), (int)(centerY - density * 6f),
            (int)(filledRight + density * 6f), (int)(centerY + density * 6f));
        thumb.draw(canvas);
        canvas.drawCircle(filledRight, centerY, density * 6f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int duration = getDurationMs();
        // With no seekable duration, every event is consumed and nothing happens.
        if (duration <= 0) {
            return true;
        }
        int actionMasked = e.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops parent views from intercepting the rest of the gesture once a drag begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                float width1 = e.getX();
                int width = getWidth();
                // The width is floored at 1 to avoid dividing by zero. A touch outside the view
                // gives a fraction outside 0..1, which seekTo clamps.
                seekTo(duration, width1 / (width < 1 ? 1 : width));
                break;
            case MotionEvent.ACTION_MOVE:
                float width2 = e.getX();
                int width3 = getWidth();
                seekTo(duration, width2 / (width3 < 1 ? 1 : width3));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float width4 = e.getX();
                int width5 = getWidth();
                // The final position is applied on both up and cancel before dragging is cleared.
                seekTo(duration, width4 / (width5 < 1 ? 1 : width5));
                dragging = false;

                break;
            default:
                break;
        }
        return true;
    }
}
