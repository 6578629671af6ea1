/*
 * A TextureView that owns a MediaPlayer for the lifetime of its surface. When the surface texture
 * appears, it builds a player, lets the host configure it, registers the listeners and prepares
 * asynchronously. When the surface goes away, it saves the position and releases everything.
 * play() takes audio focus first unless muted, and updateTransform scales the texture to fit or
 * fill the view from the two aspect ratios. The prepared flag gates pause and the position and
 * duration queries.
 */
package app.gallery

import android.content.Context
import android.os.Build
import android.util.Log
import app.rotation.ValueFactory
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class VideoTextureView(
    ctx: Context,
    private val host: MediaCallback
) : android.view.TextureView(ctx), android.view.TextureView.SurfaceTextureListener {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
    @JvmField var mediaPlayer: android.media.MediaPlayer? = null
    private var surf: android.view.Surface? = null
    @JvmField var prepared = false
    @JvmField var wantPlaying = false
    /**
     * When true, a newly available surface texture is ignored and no player is created.
     */
    @JvmField var destroyed = false
    @JvmField var muted: Boolean = false
    /**
     * Recomputes the transform only on an actual change; true always selects the fit scale.
     */
    var whole: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateTransform()
        }
    /**
     * While either dimension is 0, updateTransform returns without changing the transform.
     */
    @JvmField var videoWidth = 0
    @JvmField var videoHeight = 0

    private val audioFocusListener = AudioFocusListener(this)
    private var audioFocusGranted = false
    /**
     * Tracks whether a request was made, separate from whether it was granted, so
     * abandonAudioFocus knows when there is something to abandon.
     */
    private var audioFocusRequested = false
    private var audioFocusRequest: android.media.AudioFocusRequest? = null

    @JvmField var onFirstFrame: () -> Any? = ValueFactory(5)
    @JvmField var onEnd: () -> Any? = ValueFactory(5)
    @JvmField var onFailed: () -> Any? = ValueFactory(5)
    @JvmField var onPausedBySystem: () -> Any? = ValueFactory(5)
    @JvmField var onResumedBySystem: () -> Any? = ValueFactory(5)

    @JvmField val positionHolder = Options()
    @JvmField val playbackFlags = StateFlags()

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    fun play() {
        // Focus is requested only once per grant; later calls go straight to start.
        if (!muted && !audioFocusGranted) {
            audioFocusRequested = true
            // On API 26+, the built AudioFocusRequest is kept in a field because abandoning needs
            // that same object.
            val focus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest = android.media.AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        android.media.AudioAttributes.Builder()
                            .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                    )
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build()
                audioManager.requestAudioFocus(audioFocusRequest!!)
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(audioFocusListener, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN)
            }
            audioFocusGranted = focus == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            // On denial, playback intent and all three flags are cleared, and onPausedBySystem
            // runs instead of starting.
            if (!audioFocusGranted) {
                wantPlaying = false
                playbackFlags.first = false
                playbackFlags.second = false
                playbackFlags.third = false
                onPausedBySystem()
                return
            }
        }
        try {
            mediaPlayer?.setVolume(1f, 1f)
            mediaPlayer?.start()
        } catch (ex: IllegalStateException) {
            onFailed()
        }
    }

    fun release() {
        // Focus is given up before the player is torn down, and abandonAudioFocus does nothing if
        // no request is outstanding.
        abandonAudioFocus()
        prepared = false
        try {
            // Listeners are detached first so no callbacks reach this view from a player being
            // released; failures are ignored so release always completes.
            mediaPlayer?.setOnPreparedListener(null)
            mediaPlayer?.setOnCompletionListener(null)
            mediaPlayer?.setOnErrorListener(null)
        } catch (ex: Exception) { }
        try {
            mediaPlayer?.release()
        } catch (ex: Exception) { }
        mediaPlayer = null
        // The Surface is released after the player that renders into it.
        surf?.release()
        surf = null
    }

    fun updateTransform() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f || videoWidth <= 0 || videoHeight <= 0) return
        val videoAspect = videoWidth / videoHeight.toFloat()
        // viewAspect feeds the ratio test below, which chooses between fitting and filling.
        val viewAspect = if (viewHeight <= 0f) 0f else viewWidth / viewHeight
        // Fill is used only when the aspects differ by at most 8%; otherwise the whole frame is
        // shown. Example: a 1080×1920 view and a 1080×1900 video give a ratio of about 1.0105, so
        // fill is used with scale max(1, 1.0105).
        val useFitScale = whole ||
                videoAspect <= 0f ||
                abs(videoAspect / viewAspect - 1f) > 0.08f ||
                viewWidth <= 0f ||
                viewHeight <= 0f
        val xs = viewWidth
        val ys = viewHeight
        // Example: a 1080×1920 view and a 1920×1080 video differ widely, so fit uses scale
        // min(0.5625, 1.778) = 0.5625. That gives 1080×607.5 and a matrix of (1, 0.316) about the
        // centre.
        val scale = if (useFitScale) {
            min(xs / videoWidth, ys / videoHeight)
        } else {
            max(xs / videoWidth, ys / videoHeight)
        }
        val x = videoWidth * scale
        val y = videoHeight * scale
        val matrix = android.graphics.Matrix()
        // TextureView stretches content to the view, so the matrix rescales it by the fitted size
        // over the view size, pivoting at the centre.
        matrix.setScale(x / xs, y / ys, xs / 2, ys / 2)
        setTransform(matrix)
    }

    fun abandonAudioFocus() {
        if (!audioFocusRequested) return
        audioFocusRequested = false
        audioFocusGranted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusListener)
        }
        audioFocusRequest = null
    }

    fun pause() {
        wantPlaying = false
        // The player is paused only once prepared, but wantPlaying is cleared in every case.
        if (prepared) {
            try {
                mediaPlayer?.pause()
            } catch (ex: IllegalStateException) { }
        }
    }

    fun getLengthMs(): Int {
        // Returns 0 when not prepared, when there is no player, or when the player throws.
        if (!prepared) return 0
        return try {
            mediaPlayer?.duration ?: 0
        } catch (ex: IllegalStateException) { 0 }
    }

    fun getPositionMs(): Int {
        if (!prepared) return 0
        return try {
            mediaPlayer?.currentPosition ?: 0
        } catch (ex: IllegalStateException) { 0 }
    }

    override fun onSurfaceTextureAvailable(st: android.graphics.SurfaceTexture, w: Int, h: Int) {
        if (destroyed) return
        // Any earlier player and Surface are released before new ones are made for this texture.
        release()
        surf = android.view.Surface(st)
        mediaPlayer = android.media.MediaPlayer()
        try {
            mediaPlayer!!.setAudioAttributes(
                android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            mediaPlayer!!.setSurface(surf)
            // The host gets the player after the surface is attached and before the listeners and
            // prepareAsync.
            host.invoke(mediaPlayer!!)
            mediaPlayer!!.setOnVideoSizeChangedListener(VideoSizeListener(this))
            mediaPlayer!!.setOnPreparedListener(PreparedListener(this))
            mediaPlayer!!.setOnInfoListener(InfoListener(this))
            mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(this))
            mediaPlayer!!.setOnErrorListener(VideoErrorListener(this))
            // Prepare runs asynchronously, and completion is reported to the registered
            // PreparedListener.
            mediaPlayer!!.prepareAsync()
        } catch (ex: Exception) {
            // Any setup exception is logged and reported through onFailed.
            Log.w("QualaZa", "viewer video not opened: " + ex)
            onFailed()
        }
    }

    override fun onSurfaceTextureDestroyed(st: android.graphics.SurfaceTexture): Boolean {
        // The position must be read before release, because the query goes through the player;
        // negative values are clamped to 0.
        if (prepared) positionHolder.mode = getPositionMs().coerceAtLeast(0)
        release()
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(st: android.graphics.SurfaceTexture, w: Int, h: Int) {
        // Re-fits the video to the new view size.
        updateTransform()
    }

    override fun onSurfaceTextureUpdated(st: android.graphics.SurfaceTexture) {}
}
