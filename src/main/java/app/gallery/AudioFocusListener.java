/*
 * Turns Android audio focus changes into playback actions on a VideoTextureView in two steps. The
 * raw focus code maps to an AudioFocusState; then that state and the view's three playbackFlags
 * choose an AudioFocusMode, which is carried out. The flags stay on the view between calls, so the
 * result of one focus event depends on earlier ones.
 */
package app.gallery;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoTextureView videoView;

    public AudioFocusListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusState state;
        VideoTextureView videoView = this.videoView;
        // A destroyed view ignores all focus events, and any code other than -3, -2, -1 or 1
        // returns before the flags are touched.
        if (videoView.destroyed) return;
        if (focusChange == -3) {
            state = AudioFocusState.DUCK;
        } else if (focusChange == -2) {
            state = AudioFocusState.LOSS_TRANSIENT;
        } else if (focusChange == -1) {
            state = AudioFocusState.LOSS;
        } else if (focusChange != 1) return;
        else {
            state = AudioFocusState.GAIN;
        }

        StateFlags flags = videoView.playbackFlags;
        AudioFocusMode mode = AudioFocusMode.NONE;
        switch (state.ordinal()) {
            // Ordinal 0 clears all three flags only when first or second is set; otherwise mode
            // stays NONE.
            case 0:
                if (flags.first || flags.second) {
                    flags.first = false;
                    flags.second = false;
                    flags.third = false;
                    mode = AudioFocusMode.PAUSE_FOR_GOOD;
                }
                break;
            // Ordinal 1 moves a set first flag into second, so a later ordinal 3 can choose
            // RESUME.
            case 1:
                if (flags.first) {
                    flags.first = false;
                    flags.second = true;
                    flags.third = false;
                    mode = AudioFocusMode.PAUSE_AND_WAIT;
                }
                break;
            // Ordinal 2 sets third once; a repeat while third is already set changes nothing.
            case 2:
                if (flags.first && !flags.third) {
                    flags.third = true;
                    mode = AudioFocusMode.DUCK;
                }
                break;
            // Ordinal 3 checks second before third, so at most one flag is cleared per event.
            case 3:
                if (flags.second) {
                    flags.second = false;
                    mode = AudioFocusMode.RESUME;
                } else if (flags.third) {
                    flags.third = false;
                    mode = AudioFocusMode.UNDUCK;
                }
                break;
            default:
                throw new a6.b_2();
        }

        // Mode 0 does nothing. Modes 1 and 2 both pause and notify onPausedBySystem, and only mode
        // 1 also abandons focus.
        switch (mode.ordinal()) {
            case 0:
                return;
            case 1:
                videoView.pause();
                videoView.abandonAudioFocus();
                videoView.onPausedBySystem.invoke();
                return;
            case 2:
                videoView.pause();
                videoView.onPausedBySystem.invoke();
                return;
            // An IllegalStateException from setVolume is ignored, and the event still ends here.
            case 3:
                try {
                    MediaPlayer mp = videoView.mediaPlayer;
                    if (mp != null) {
                        mp.setVolume(0.2f, 0.2f);
                    }
                } catch (IllegalStateException e) {
                }
                return;
            case 4:
                try {
                    MediaPlayer mp2 = videoView.mediaPlayer;
                    if (mp2 != null) {
                        mp2.setVolume(1.0f, 1.0f);
                    }
                } catch (IllegalStateException e2) {
                }
                return;
            case 5:
                videoView.onResumedBySystem.invoke();
                return;
            default:
                throw new a6.b_2();
        }
    }
}
