/*
 * Performs one of three deferred jobs when invoked, with `owner` cast according to `kind`, so
 * passing an owner of the wrong type fails with a ClassCastException at call time rather than at
 * construction. The camera job builds a CameraInfo by choosing one camera by facing and reading
 * its capabilities.
 */
package app.pack

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import android.view.View
import app.capture3.CameraInfo
import com.qualaza.app.MainActivity

// One deferred action with three kinds, selected by `kind`: 0 asks a PackEditorView's helper for a result,
// 1 updates MainActivity for the given visibility, 2 probes the camera with the requested facing.
internal class CameraProbe(private val owner: Any, private val arg: Boolean, private val kind: Int) : () -> Any? {
    /**
     * Fixes `kind` to 1, so this constructor only reaches the visibility branch; the other
     * branches need the primary constructor.
     */
    constructor(activity: MainActivity, visible: Boolean) : this(activity, visible, kind = 1)
    override fun invoke(): Any? = when (kind) {
        0 -> (owner as PackEditorView).let { it.helper.deletePack(it.packId, arg) }
        1 -> (owner as MainActivity).let { a ->
            if (arg) a.accountPages.refresh()
            if (!arg) a.home.visibility = View.GONE
            Unit
        }
        else -> (owner as Context).let { ctx ->
            val mgr = ctx.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // `arg` true asks for the front lens, false for the back lens.
            val want = if (arg) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
            val ids = mgr.cameraIdList
            val chars = LinkedHashMap<String, CameraCharacteristics>()
            // A camera whose characteristics throw is logged and left out of `chars`, so it can
            // never be picked; if it is the first id, the size fallback also yields null.
            for (id in ids) {
                try { chars[id] = mgr.getCameraCharacteristics(id) }
                catch (e: Exception) { Log.w("QualaZaCamera", "camera $id: characteristics unreadable: ${e.message}") }
            }
            // Follows `cameraIdList` order; the first readable camera with the wanted facing wins.
            val picked = ids.firstOrNull { chars[it]?.get(CameraCharacteristics.LENS_FACING) == want }
            // Only the output sizes fall back to the first camera; the other values need the requested facing.
            val facing = picked?.let { chars[it] }
            // With ids [0, 1], only 0 readable and back-facing, and front requested: `facing` is
            // null and `ch` is camera 0, so sizes come from it while fps, stabilisation and OIS
            // are null and the array width is 0.
            val ch = facing ?: ids.firstOrNull()?.let { chars[it] }
            // Below API 30 the zoom key is not read and the text is "api<30"; with no matching
            // camera or no such key it is "none".
            val zoomRange = if (Build.VERSION.SDK_INT >= 30) {
                facing?.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.toString() ?: "none"
            } else "api<30"
            val map = ch?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val sizes = map?.getOutputSizes(android.graphics.SurfaceTexture::class.java)
            val fps = facing?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            val stab = facing?.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            val ois = facing?.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)
            val arraySize = facing?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)?.width() ?: 0
            CameraInfo(sizes, fps, stab, ois, arraySize, zoomRange)
        }
    }
}
