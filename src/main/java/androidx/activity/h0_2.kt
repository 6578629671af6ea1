/*
 * One class serves many unrelated roles: the integer kind set by the constructor picks which
 * branch each interface method runs, and the fields primary and secondary hold that role's state.
 * The roles include camera zoom control, either by zoom ratio (kind 2) or by crop region (kind 3),
 * and callbacks for surface-processor results. Other roles are a lock-guarded list of pending
 * surface entries, stream-spec resolution for new and attached use cases, and flow collection. The
 * rest are lifecycle-callback removal, a lazily cached transport-backend registry, capture-session
 * callback fan-out and opening a camera. A method used on an instance built for another role fails
 * at its casts, so callers must pair each method with the matching constructor.
 */
package androidx.activity

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.BaseBundle
import android.os.Build
import android.os.Trace
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.Size

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery

import e0.m2_2
import e0.r2_2
import e0.u2_2
import e0.y0_2

import app.camera.p0_2
import app.camera.q0_2
import app.camera.r0_2

import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlin.math.abs

import app.camera.internal.i1_2
import app.camera.internal.k1_2
import app.camera.internal.t0_2

import app.ui.p5
import app.ui.z6

import s.m0_2

import y.e1_2

/**
 * Every method reads primary and secondary through unchecked casts. Only the constructor's kind,
 * and the constructor chosen, decide which casts succeed.
 */
class h0_2 : y1.b_2<Any?>, k.k_2, m.e_2, j0.c_2<Any?>, u3.f_2<Any?> {

    /**
     * The role selector, fixed for the instance's lifetime. Methods branch on it, or simply assume
     * the kind their constructor sets.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent state. It is the lock object for g, e and c, the camera for zoom, the Context
     * for j and the callback for i.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Role-dependent state. In j it starts null and is replaced by the parsed backend map on first
     * use, so it doubles as the cache flag.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * secondary is left null here; callers that need it must use another constructor.
     */
    constructor(kind: Int, primary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = null
    }

    /**
     * The parameter order differs from the other constructors: secondary comes first and kind sits
     * in the middle.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    // The flag only gives this constructor its own signature.
    constructor(primary: Any?, secondary: Any?, kind: Int, distinct: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds default state for a few kinds. Any other kind gets a fresh monitor object and an
     * empty entry list, which is the shape that g, e and c require.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                // Kind 6 holds the results of looking up two quirk classes.
                this.primary = l0.a_2.a.b(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                this.secondary = l0.a_2.a.b(PreviewGreenTintQuirk::class.java)
            }
            8 -> {
                this.primary = t0_2()
                this.secondary = i0.g_2.d(emptyList<Any?>())
            }
            9 -> {
                val zoomQuirk = o.m_2()
                // The object placed in primary gets its field a set before it is stored.
                zoomQuirk.a = i0.g_2.d(emptyList<Any?>())
                this.primary = zoomQuirk
                // Kind 9 nests a kind 8 instance as its secondary.
                this.secondary = h0_2(8)
            }
            14 -> {
                this.primary = emptySet<Any?>()
                this.secondary = emptyMap<Any?,Any?>()
            }
            else -> {
                // A private monitor, so callers cannot take the same lock by synchronizing on this
                // instance.
                this.primary = Any()
                this.secondary = ArrayList<m.f_2>()
            }
        }
    }

    /**
     * The crop-region zoom role. The sensor active array is cached once here, and the !! throws if
     * the metadata lacks that key.
     */
    constructor(camera: o.n_2) {
        this.kind = 3
        this.primary = camera
        this.secondary = (camera.b as m0_2).f(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
    }

    /**
     * Kind 16 pairs a config with an optional partner; the partner may be null.
     */
    constructor(config: r.j_2, paired: r.o_2?) {
        this.kind = 16
        this.primary = config
        this.secondary = paired
    }

    /**
     * Kind 15 is the camera-opening role used by o: primary supplies the manager and secondary the
     * threads.
     */
    constructor(cameraManager: r2.a_2, threads: u.n_2) {
        this.kind = 15
        this.primary = cameraManager
        this.secondary = threads
    }

    /**
     * Kind 13 is the text pair checked by k. text may be null, but incoming may not.
     */
    constructor(text: String?, incoming: String) {
        this.kind = 13
        this.primary = text
        this.secondary = incoming
    }

    /**
     * Kind 12 starts primary as an empty list, with the source kept in secondary.
     */
    constructor(source: p5) {
        this.kind = 12
        this.secondary = source
        this.primary = emptyList<Any?>()
    }

    /**
     * Kind 2 sends a zoom ratio inside the range reported by f and b. Every other kind converts
     * the ratio into a centred crop rectangle of the cached active array.
     */
    override fun a(zoomRatio: Float, requestControl: k1_2): r3.b0_2 {
        return when (kind) {
            2 -> {
                val minZoom = f()
                // A ratio outside [f(), b()] throws IllegalArgumentException before any request is
                // built. For kind 2 both bounds come from the Range held in secondary.
                require(zoomRatio <= b() && minZoom <= zoomRatio)
                val map = linkedMapOf<CaptureRequest.Key<*>, Any>(CaptureRequest.CONTROL_ZOOM_RATIO to zoomRatio)
                // The settings override is added only on API 34 and above, and only when the
                // camera lists ZOOM among its available overrides. Otherwise the map holds just
                // the ratio.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val metadata = (primary as o.n_2).b
                    val controlAvailableSettingsOverrides =
                        (metadata as m0_2).f(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES) as IntArray?
                    if (controlAvailableSettingsOverrides != null &&
                        controlAvailableSettingsOverrides.contains(CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM)
                    ) {
                        map[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM
                    }
                }
                requestControl.g(map, i1_2.b)
            }
            else -> {
                var zoomRatio = zoomRatio
                val secondary = secondary as Rect
                // Values within two ulps of zero count as zero, so the division below never runs
                // with 0. For example, 0.0f is logged and replaced by 1.0f, giving the full active
                // array.
                if (abs(zoomRatio) < Math.ulp(abs(zoomRatio)) * 2.0) {
                    if (y.c_2.L()) {
                        Log.w("CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f")
                    }
                    zoomRatio = 1.0f
                }
                // Example: a 4000x3000 array at ratio 2.0 gives newWidth 2000, newHeight 1500,
                // newXMin 1000 and newYMin 750, so the rectangle is (1000, 750, 3000, 2250).
                val newWidth: Float = secondary.width() / zoomRatio
                val newHeight: Float = secondary.height() / zoomRatio
                // Offsets are computed from the width and height only, so the array's own left and
                // top are not added to the rectangle.
                val newXMin: Float = (secondary.width() - newWidth) / 2
                val newYMin: Float = (secondary.height() - newHeight) / 2
                // toInt truncates. At ratio 3.0 on width 4000, newWidth is 1333.33 and the edges
                // become 1333 and 2666.
                val newRect = Rect(
                    newXMin.toInt(),
                    newYMin.toInt(),
                    (newXMin + newWidth).toInt(),
                    (newYMin + newHeight).toInt()
                )
                return requestControl.g(mapOf(CaptureRequest.SCALER_CROP_REGION to newRect), i1_2.b)
            }
        }
    }

    /**
     * Hands requestControl.a the same keys that a() writes for this kind. On API 34 and above,
     * kind 2 includes the override key as well.
     */
    override fun d(requestControl: k1_2): r3.b0_2 {
        return when (kind) {
            2 -> {
                val readKeys = mutableListOf<CaptureRequest.Key<*>>().apply {
                    add(CaptureRequest.CONTROL_ZOOM_RATIO)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
                    }
                }
                return requestControl.a(readKeys)
            }
            else -> requestControl.a(i0.g_2.s(CaptureRequest.SCALER_CROP_REGION))
        }
    }

    /**
     * The lower zoom bound. Kind 2 reads it from the stored Range; other kinds are fixed at 1.0.
     */
    override fun f(): Float {
        return when (kind) {
            2 -> {
                return ((secondary as Range<*>).lower as Number).toFloat()
            }
            else -> {
                1.0f
            }
        }
    }

    /**
     * The upper zoom bound. Kind 2 reads the stored Range. Other kinds read the maximum digital
     * zoom from metadata, using 1.0 when the key is absent.
     */
    override fun b(): Float {
        return when (kind) {
            2 -> {
                return ((secondary as Range<*>).upper as Number).toFloat()
            }
            else -> {
                val metadata = (primary as o.n_2).b
                var secondary =
                    ((metadata as m0_2).f(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1.0f) as Float
                // A near-zero maximum is replaced by 1.0, so a() never receives a range whose
                // upper bound is zero.
                if (abs(secondary) < Math.ulp(abs(secondary)) * 2.0) {
                    if (y.c_2.L()) {
                        Log.w("CXCP", "Invalid max zoom ratio of $secondary detected, defaulting to 1.0f")
                    }
                    secondary = 1.0f
                }
                return secondary
            }
        }
    }

    /**
     * Failure callback for a surface request. Kind 10 and every other kind differ only in the tag
     * passed along.
     */
    override fun t(e: Throwable) {
        when (kind) {
            10 -> {
                val targets = (primary as o0.m_2).f
                // A cancellation whose target value is 2 goes to the first call without the
                // throwable. Every other failure, including cancellation for other targets, passes
                // the throwable to the second call.
                if (targets == 2 && e is CancellationException) {
                    y.c_2.o(
                        "SurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface."
                    )
                } else {
                    y.c_2.X(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + y.c_2.s(targets),
                        e
                    )
                }
            }
            else -> {
                val targets = (primary as o0.m_2).f
                if (targets == 2 && e is CancellationException) {
                    y.c_2.o(
                        "DualSurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface."
                    )
                } else {
                    y.c_2.X(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + y.c_2.s(targets),
                        e
                    )
                }
            }
        }
    }

    /**
     * Success callback. The result must be an o0.n_2, and secondary's O must be the processor type
     * for this kind.
     */
    override fun w(result: Any?) {
        when (kind) {
            10 -> {
                val output = result as o0.n_2
                val processor = (secondary as b2.f_2).O as o0.d_2
                // When the processor's atomic flag is already set, the output is closed at once
                // and never handed on.
                if (processor.e.get()) {
                    output.close()
                } else {
                    // Otherwise the output is wrapped in an action of kind 14, or 18 in the other
                    // branch, and passed to processor.b together with a kind 5 wrapper of the same
                    // output.
                    val action = o_2(processor, 14, output)
                    processor.b(action, i_2(5, output))
                }
            }
            else -> {
                val output = result as o0.n_2
                val processor = (secondary as b2.d_2).O as p0.e_2
                if (processor.g.get()) {
                    output.close()
                } else {
                    val action = o_2(processor, 18, output)
                    processor.b(action, i_2(5, output))
                }
            }
        }
    }

    /**
     * Appends an entry under the monitor in primary. This is usable only on instances whose
     * primary is non-null and whose secondary is the entry list, such as the default kinds of the
     * Int constructor.
     */
    override fun g(targets: Int, deferrableSurface: y0_2, b: v.b_2?) {
        synchronized(primary!!) {
            (secondary as ArrayList<m.f_2>).add(
                m.f_2(
                    targets,
                    deferrableSurface,
                    b
                )
            )
        }
    }

    /**
     * Kind 1 assembles a d2.i_2 from two fixed a0.a_2 values, the store obtained from primary and
     * a lazy wrapper around secondary. Other kinds build a w1.d_2 from a Context and the
     * provider's value.
     */
    override fun get(): Any? {
        return when (kind) {
            1 -> {
                val first = a0.a_2(16)
                val second = a0.a_2(15)
                val store = (primary as d2.e_2).get()
                val provider = secondary as d2.e_2
                val lazyValue: x1.a_2 =
                    if (provider is x1.a_2) provider else y1.a_2(provider)
                d2.i_2(
                    first,
                    second,
                    d2.a_2.f,
                    store as d2.k_2,
                    lazyValue
                )
            }
            else -> {
                val context = (primary as y1.c_2).N as Context
                w1.d_2(
                    context,
                    (secondary as v.v_2).get() as b2.f_2
                )
            }
        }
    }

    /**
     * Calls y0.a() once for every stored entry whose surface equals y0. Duplicates therefore cause
     * repeated calls, and no match means no call.
     */
    override fun e(y0: y0_2) {
        synchronized(primary!!) {
            for (f in secondary as ArrayList<m.f_2>) {
                if (f.b == y0) {
                    y0.a()
                }
            }
        }
    }

    /**
     * For each entry, calls its c.c with the target and null, then its surface's a(), and finally
     * empties the list. All of this runs while the lock is held.
     */
    override fun c() {
        synchronized(primary!!) {
            for (f: m.f_2 in secondary as ArrayList<m.f_2>) {
                f.c.c(
                    f.a,
                    null
                )
                f.b.a()
            }
            (secondary as ArrayList<m.f_2>).clear()
        }
    }

    /**
     * Resolves stream specs: describes attached use cases as surface infos, picks sizes, dynamic
     * ranges and a frame range for new use cases, and chooses a feature-combination checking
     * method. It returns the max supported frame rate with specs keyed by use case.
     */
    fun h(
        mode: Int,
        cameraInfoInternal: e0.b0_2,
        newUseCases: ArrayList<e1_2>,
        attachedUseCases: ArrayList<e1_2>,
        cameraConfig: e0.v_2,
        targetFrameRate: Range<Int>,
        isFeatureComboInvocation: Boolean
    ): k0.i_2 {
        // These collections stay empty when no use cases are attached.
        val attachedSurfaceInfoList = ArrayList<e0.e_2>()
        val cameraId = cameraInfoInternal.g()
        val originalAttachedSpecs = LinkedHashMap<e1_2, e0.n_2>()
        val attachedSurfaceInfoToUseCase = LinkedHashMap<e0.e_2, e1_2>()
        // Describe every already attached use case as a surface info.
        for (useCase in attachedUseCases) {
            // An attached use case must already have a stream spec and a resolution. Either one
            // missing throws IllegalArgumentException.
            val attachedSpec = useCase.i
                ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            // checkNotNull throws IllegalStateException when secondary was never set to the
            // combination source.
            val combinations = checkNotNull(secondary as j.n_2?)
            val imageFormat = useCase.h.s()
            val resolution = useCase.c()
                ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val captureType = useCase.h.i()
            y.c_2.d(
                (combinations.d as Map<*, *>).containsKey(cameraId),
                "No such camera id in supported combination list: $cameraId"
            )
            // The camera's entry is read under the lock combinations.c. An absent entry still
            // throws, even after the y.c_2.d check above.
            val supportedCombination = synchronized(combinations.c) {
                (combinations.d as Map<*, *>)[cameraId] as r0_2?
            } ?: throw IllegalArgumentException("No such camera id in supported combination list: $cameraId")
            val surfaceConfig = supportedCombination.q(mode, imageFormat, resolution, captureType)
            val format = useCase.h.s()
            val size = useCase.c()!!
            val dynamicRange = attachedSpec.c
            val implementationTypes = ArrayList<Any?>()
            // A use case of type s0.d_2 contributes one implementation type per child in its child
            // set. Any other use case contributes only its own.
            if (useCase is s0.d_2) {
                for (child in useCase.r.c as HashSet<e1_2>) {
                    implementationTypes.add(child.h.j())
                }
            } else {
                implementationTypes.add(useCase.h.j())
            }
            val implementationOptions = attachedSpec.f
            val sessionType = useCase.h.b(r2_2.y, 0) as Int
            // The expected frame range defaults to e0.n_2.h; a null result throws.
            val expectedFrameRate = useCase.h.b(r2_2.z, e0.n_2.h) as Range<*>?
                ?: throw IllegalArgumentException("Required value was null.")
            val strictFpsRequired = useCase.h.b(r2_2.A, false) as Boolean
            val sizeDependentValue = useCase.h.m(useCase.c()!!)
            val surfaceInfo = e0.e_2(
                surfaceConfig,
                format,
                size,
                dynamicRange,
                implementationTypes,
                implementationOptions,
                sessionType,
                expectedFrameRate,
                strictFpsRequired,
                sizeDependentValue
            )
            attachedSurfaceInfoList.add(surfaceInfo)
            attachedSurfaceInfoToUseCase[surfaceInfo] = useCase
            originalAttachedSpecs[useCase] = attachedSpec
        }
        // first holds the original attached specs, which seed the result. second maps each surface
        // info back to its use case so that re-resolved attached specs can be applied.
        val attachedSpecsPair = Pair(originalAttachedSpecs, attachedSurfaceInfoToUseCase)
        val surfaceInfoToUseCase = attachedSpecsPair.second
        val surfaceConfigs = k0.f_2.w(
            newUseCases,
            cameraConfig.b(e0.v_2.b, u2_2.a) as u2_2,
            primary as j.s_2,
            targetFrameRate
        )
        val newCameraId = cameraInfoInternal.g()
        val suggestedSpecs = LinkedHashMap<Any?, Any?>()
        val maxSupportedFrameRate: Int
        // Without new use cases nothing is resolved: the rate becomes Int.MAX_VALUE and the result
        // is just the original attached specs.
        if (newUseCases.isNotEmpty()) {
            val configToUseCase = LinkedHashMap<r2_2, e1_2>()
            val configToSupportedSizes = LinkedHashMap<r2_2, Any?>()
            var activeArray: Rect? = null
            // A NullPointerException from E() is tolerated. The size source is then built with
            // null in place of the active-array value.
            try {
                activeArray = cameraInfoInternal.E()
            } catch (e: NullPointerException) {
                // Continue without the active array rectangle.
            }
            val sizeSource = b2.f_2(
                cameraInfoInternal,
                if (activeArray != null) h0.i_2.f(activeArray) else null
            )
            // configToUseCase and configToSupportedSizes keep newUseCases order. Two use cases
            // whose merged configs are equal would share one key.
            for (useCase in newUseCases) {
                val resolvedConfig = surfaceConfigs[useCase] as k0.e_2?
                    ?: throw IllegalArgumentException("Required value was null.")
                val mergedConfig = useCase.n(cameraInfoInternal, resolvedConfig.a, resolvedConfig.b)
                configToUseCase[mergedConfig] = useCase
                configToSupportedSizes[mergedConfig] = sizeSource.g(mergedConfig)
            }
            // The stabilization mode is derived from the new use cases and a kind 3 j.v_2 built
            // over the resolved configs.
            val stabilizationMode = i0.g_2.n(newUseCases, j.v_2(surfaceConfigs, 3, cameraInfoInternal))
            val combinations = checkNotNull(secondary as j.n_2?)
            val attachedSurfaceInfos = ArrayList(surfaceInfoToUseCase.keys)
            val newUseCasesFlag = i0.g_2.i(newUseCases)
            y.c_2.d(
                (combinations.d as Map<*, *>).containsKey(newCameraId),
                "No such camera id in supported combination list: $newCameraId"
            )
            val supportedCombination = synchronized(combinations.c) {
                (combinations.d as Map<*, *>)[newCameraId] as r0_2?
            } ?: throw IllegalArgumentException("No such camera id in supported combination list: $newCameraId")
            val outputSizes = supportedCombination.y_3
            // The output-size field f is recomputed under its own lock before any sizes are read.
            synchronized(outputSizes.c) {
                outputSizes.f = outputSizes.a()
            }
            // If v is still null it is built by c(). Otherwise it is rebuilt with the refreshed
            // size in the third position and every other field copied from m().
            if (supportedCombination.v == null) {
                supportedCombination.c()
            } else {
                val refreshedSize = supportedCombination.y_3.c()
                supportedCombination.v = e0.o_2(
                    supportedCombination.m().a,
                    supportedCombination.m().b,
                    refreshedSize,
                    supportedCombination.m().d,
                    supportedCombination.m().e,
                    supportedCombination.m().f,
                    supportedCombination.m().g,
                    supportedCombination.m().h,
                    supportedCombination.m().i
                )
            }
            p.c_2.f
            val newConfigs = configToSupportedSizes.keys
            // Session type 1 is treated as high speed. If any attached or new entry has it, all
            // must have it; for example, types [1, 0] throw IllegalArgumentException.
            val attachedSessionTypes = attachedSurfaceInfos.map { it.g }
            val newSessionTypes = newConfigs.map { it.b(r2_2.y, 0) as Int }
            val sessionTypes = newSessionTypes + attachedSessionTypes
            val isHighSpeed = sessionTypes.any { it == 1 }
            if (isHighSpeed && sessionTypes.isNotEmpty()) {
                for (sessionType in sessionTypes) {
                    if (sessionType != 1) {
                        throw IllegalArgumentException(
                            "All sessionTypes should be high-speed when any of them is high-speed"
                        )
                    }
                }
            }
            val filteredConfigToSizes: Map<r2_2, Any?>
            // In high-speed mode the candidate sizes gathered from all configs are kept only if
            // the high-speed size list contains them. Each config's own list is then narrowed to
            // that subset.
            if (isHighSpeed) {
                val highSpeedSizes = supportedCombination.C
                val candidateSizes = p.c_2.a(configToSupportedSizes.values.toList())
                val supportedSizes = ArrayList<Size>()
                for (candidate in candidateSizes) {
                    val size = candidate as Size
                    if ((highSpeedSizes.e.value as List<*>).contains(size)) {
                        supportedSizes.add(size)
                    }
                }
                filteredConfigToSizes = configToSupportedSizes.mapValues { (_, sizes) ->
                    (sizes as List<*>).filter { supportedSizes.contains(it) }
                }
            } else {
                filteredConfigToSizes = configToSupportedSizes
            }
            // New configs are ordered by their r2_2.x value from highest to lowest, keeping the
            // original order among equal values. For example, values [0, 2, 0, 1] give orderValues
            // [2, 1, 0] and orderedIndices [1, 3, 0, 2].
            val newConfigList = filteredConfigToSizes.keys.toList()
            val orderedIndices = ArrayList<Int>()
            val orderValues = ArrayList<Int>()
            for (config in newConfigList) {
                val orderValue = config.b(r2_2.x, 0) as Int
                if (!orderValues.contains(orderValue)) {
                    orderValues.add(orderValue)
                }
            }
            if (orderValues.size > 1) {
                Collections.sort(orderValues)
            }
            // Sorting ascending and then reversing yields descending order. A single value needs
            // no sort, and reversing it changes nothing.
            Collections.reverse(orderValues)
            for (orderValue in orderValues) {
                for (config in newConfigList) {
                    if (orderValue == config.b(r2_2.x, 0) as Int) {
                        // Map keys are distinct, so indexOf finds exactly this config.
                        orderedIndices.add(newConfigList.indexOf(config))
                    }
                }
            }
            // Dynamic ranges are resolved over attached infos and new configs, with the new
            // configs visited in orderedIndices order.
            val resolvedDynamicRanges = supportedCombination.B.e(attachedSurfaceInfos, newConfigList, orderedIndices)
            if (y.c_2.y("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = $resolvedDynamicRanges")
            }
            // True when any attached surface or new config uses format 4101.
            val hasJpegR = attachedSurfaceInfos.any { it.b == 4101 } ||
                filteredConfigToSizes.keys.any { it.s() == 4101 }
            // The strict-frame-rate flag must agree across attached infos and new configs. The
            // first value seen is kept, any mismatch throws IllegalStateException, and with no
            // entries it defaults to false.
            var strictFpsRequired: Boolean? = null
            for (surfaceInfo in attachedSurfaceInfos) {
                val required = surfaceInfo.i
                if (strictFpsRequired != null && strictFpsRequired != required) {
                    throw IllegalStateException("All isStrictFpsRequired should be the same")
                }
                strictFpsRequired = required
            }
            for (config in newConfigList) {
                val required = config.b(r2_2.A, false) as Boolean
                if (strictFpsRequired != null && strictFpsRequired != required) {
                    throw IllegalStateException("All isStrictFpsRequired should be the same")
                }
                strictFpsRequired = required
            }
            val isStrictFpsRequired = strictFpsRequired ?: false
            // The frame range is folded through r0_2.o starting from e0.n_2.h. Attached ranges are
            // applied first, then new configs in priority order.
            var frameRate = e0.n_2.h
            for (surfaceInfo in attachedSurfaceInfos) {
                frameRate = r0_2.o(surfaceInfo.h, frameRate, isStrictFpsRequired)
            }
            for (index in orderedIndices) {
                val config = newConfigList[index]
                // A config whose expected range is null throws NullPointerException at the !!.
                val expectedRange = config.b(r2_2.z, e0.n_2.h) as Range<Int>?
                frameRate = r0_2.o(expectedRange!!, frameRate, isStrictFpsRequired)
            }
            val isPreviewStabilization = stabilizationMode == g0.a_2.PREVIEW
            if (y.c_2.y("CXCP")) {
                Log.d(
                    "CXCP",
                    "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = ${supportedCombination.t}, isFeatureComboInvocation = $isFeatureComboInvocation"
                )
            }
            // Missing preview-stabilization support is rejected only for feature-combination
            // invocations. Other calls go on with the mode as resolved.
            if (isPreviewStabilization && !supportedCombination.t && isFeatureComboInvocation) {
                throw IllegalArgumentException("Preview stabilization is not supported by the camera.")
            }
            val resolvedFrameRate = frameRate!!
            // Required bit depth becomes 10 as soon as any resolved dynamic range has b equal to
            // 10; otherwise it stays 8.
            var requiredBitDepth = 8
            for (dynamicRange in resolvedDynamicRanges.values) {
                if ((dynamicRange as y.y_2).b == 10) {
                    requiredBitDepth = 10
                    break
                }
            }
            val featureSettings = q0_2(
                mode,
                requiredBitDepth,
                newUseCasesFlag,
                stabilizationMode,
                hasJpegR,
                isHighSpeed,
                isFeatureComboInvocation,
                false,
                resolvedFrameRate,
                isStrictFpsRequired
            )
            supportedCombination.t(featureSettings)
            val dynamicRanges = resolvedDynamicRanges.values
            // Features are counted: dynamic range y.y_2.e, a frame-range upper bound of exactly
            // 60, stabilization ON or PREVIEW, and format 4101. For example, 60 fps plus 4101
            // counts 2 and selects WITH_FEATURE_COMBO; 60 fps alone counts 1 and tries without
            // first; 0 stays without.
            val checkingMethod = if (!isFeatureComboInvocation) {
                p0_2.WITHOUT_FEATURE_COMBO
            } else {
                var featureCount = if (dynamicRanges.contains(y.y_2.e)) 1 else 0
                val upper = resolvedFrameRate.upper
                if (upper != null && upper == 60) {
                    featureCount++
                }
                if (stabilizationMode == g0.a_2.ON || stabilizationMode == g0.a_2.PREVIEW) {
                    featureCount++
                }
                if (hasJpegR) {
                    featureCount++
                }
                if (featureCount > 1) {
                    p0_2.WITH_FEATURE_COMBO
                } else if (featureCount == 1) {
                    p0_2.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
                } else {
                    p0_2.WITHOUT_FEATURE_COMBO
                }
            }
            if (y.c_2.y("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = $checkingMethod")
            }
            val specResult: m2_2 = when (checkingMethod) {
                p0_2.WITHOUT_FEATURE_COMBO -> {
                    // Each branch stores the adjusted settings with t() before p() resolves specs,
                    // so p runs against the settings chosen for that branch.
                    val settings = q0_2.a(featureSettings, false, null, 895)
                    supportedCombination.t(settings)
                    supportedCombination.p(
                        settings,
                        attachedSurfaceInfos,
                        filteredConfigToSizes,
                        newConfigList,
                        orderedIndices,
                        resolvedDynamicRanges
                    )
                }
                p0_2.WITH_FEATURE_COMBO -> {
                    if (isFeatureComboInvocation) {
                        e0.n_2.h
                    }
                    val settings = q0_2.a(featureSettings, true, resolvedFrameRate, 639)
                    supportedCombination.t(settings)
                    supportedCombination.p(
                        settings,
                        attachedSurfaceInfos,
                        filteredConfigToSizes,
                        newConfigList,
                        orderedIndices,
                        resolvedDynamicRanges
                    )
                }
                p0_2.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT -> {
                    // Only an IllegalArgumentException from the first attempt triggers the retry
                    // with the feature combination. A failure in the retry propagates to the
                    // caller.
                    try {
                        val settings = q0_2.a(featureSettings, false, null, 895)
                        supportedCombination.t(settings)
                        supportedCombination.p(
                            settings,
                            attachedSurfaceInfos,
                            filteredConfigToSizes,
                            newConfigList,
                            orderedIndices,
                            resolvedDynamicRanges
                        )
                    } catch (e: IllegalArgumentException) {
                        if (y.c_2.y("CXCP")) {
                            Log.d(
                                "CXCP",
                                "Failed to find a supported combination without feature combo, trying again with feature combo",
                                e
                            )
                        }
                        val settings = q0_2.a(featureSettings, true, null, 895)
                        supportedCombination.t(settings)
                        supportedCombination.p(
                            settings,
                            attachedSurfaceInfos,
                            filteredConfigToSizes,
                            newConfigList,
                            orderedIndices,
                            resolvedDynamicRanges
                        )
                    }
                }
            }
            // specResult supplies specs for new configs, specs for attached infos and the max
            // supported frame rate.
            val useCaseSpecs = specResult.a
            val attachedSpecs = specResult.b
            maxSupportedFrameRate = specResult.c
            // Every new use case must receive a spec from its merged config; a missing one throws.
            for ((config, useCase) in configToUseCase) {
                suggestedSpecs[useCase] = useCaseSpecs[config]
                    ?: throw IllegalArgumentException("Required value was null.")
            }
            // Attached specs are applied only for surface infos built from this call's attached
            // use cases.
            for ((surfaceInfo, spec) in attachedSpecs) {
                if (surfaceInfoToUseCase.containsKey(surfaceInfo)) {
                    val useCase = surfaceInfoToUseCase[surfaceInfo]
                        ?: throw IllegalArgumentException("Required value was null.")
                    suggestedSpecs[useCase] = spec
                }
            }
        } else {
            maxSupportedFrameRate = Int.MAX_VALUE
        }
        // Original attached specs come first, and anything resolved above replaces them for the
        // same use case.
        val mergedSpecs = LinkedHashMap<Any?, Any?>(attachedSpecsPair.first).apply {
            putAll(suggestedSpecs)
        }
        return k0.i_2(maxSupportedFrameRate, mergedSpecs)
    }

    /**
     * Collects into the given collector. Kinds 17 and 18 have dedicated paths; every other kind
     * wraps the collector and delegates to the upstream flow in primary.
     */
    override suspend fun y(collector: u3.g_2<Any?>) {
        when (kind) {
            17 -> {
                val cause = u3.x_2.c(primary as h0_2, collector)
                // secondary.c runs only when u3.x_2.c returns a non-null cause.
                if (cause != null) {
                    (secondary as j.g0_2).c(collector, cause)
                }
            }
            18 -> {
                // This mutable flag is shared with the wrapping collector for the duration of one
                // collection.
                val holder = kotlin.jvm.internal.Ref.BooleanRef()
                (primary as v3.k_2).y(u3.m_2(holder, collector, secondary as s.a_2))
            }
            else -> {
                (primary as u3.f_2<Any?>).y(s.a0_2(collector, 3, secondary as j.f0_2))
            }
        }
    }

    /**
     * Detaches the callback in primary from the dispatcher in secondary and clears the
     * dispatcher's current callback if it is this one. It also removes this instance from the
     * callback's list and runs and clears the callback's listener.
     */
    fun i() {
        val dispatcher = secondary as j0_2
        val callback = primary as z6
        dispatcher.b.remove(callback)
        if (dispatcher.c == callback) {
            dispatcher.c = null
        }
        callback.a.remove(this)
        val listener = callback.b
        // The listener is invoked before being set to null. A second call to i therefore finds
        // nothing to invoke.
        if (listener != null) {
            (listener as Function0<*>).invoke()
        }
        callback.b = null
    }

    /**
     * Returns a new factory for the backend name, or null. The first call parses manifest metadata
     * into a name-to-class map and caches it in secondary.
     */
    fun j(name: String?): CctBackendFactory? {
        // Backend class names are read once from the TransportBackendDiscovery service metadata.
        if (secondary == null) {
            val context = primary as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                // A missing PackageManager, missing service info or an unknown package all lead to
                // an empty map. That map is cached too, so metadata is never read again.
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val result = HashMap<String, String>()
                // Only String values under keys starting with "backend:" count. Each
                // comma-separated name maps to the key text after those 8 characters; for example,
                // "backend:pkg.Factory" with value "cct, x" maps both "cct" and "x" to
                // "pkg.Factory".
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            // Trimming characters at or below space matches String.trim, and blank
                            // parts are skipped. A name repeated under two keys keeps the later
                            // key's class.
                            val backendName = part.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                result[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = result
            }
            secondary = backends
        }
        // An unknown or null name returns null without any reflection.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        // A new instance is created on every call. Instantiation failures are logged and give
        // null, and they are not cached.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * True only when both strings are non-empty. primary may be null and then counts as empty, but
     * secondary must be a non-null String.
     */
    fun k(): Boolean {
        return ((primary as String?)?.length ?: 0) > 0 && (secondary as String).length > 0
    }

    /**
     * Forwards the closed event to every registered session callback, passing primary as the
     * session. cameraId is not read here or in m and n.
     */
    fun l(cameraId: String) {
        ((secondary as q3.d_2).a as List<CameraCaptureSession.StateCallback>).forEach {
            it.onClosed(primary as t0_2)
        }
    }

    fun m(cameraId: String) {
        ((secondary as q3.d_2).a as List<CameraCaptureSession.StateCallback>).forEach {
            it.onConfigureFailed(primary as t0_2)
        }
    }

    fun n(cameraId: String) {
        ((secondary as q3.d_2).a as List<CameraCaptureSession.StateCallback>).forEach {
            it.onConfigured(primary as t0_2)
        }
    }

    /**
     * Opens the camera under a trace section named from cameraId. On API 28 and above it uses the
     * thread holder's executor; below that it uses the handler-based overload with threads.a().
     */
    fun o(cameraId: String, callback: CameraDevice.StateCallback) {
        val threads = secondary as u.n_2
        val manager = (primary as r2.a_2).get() as CameraManager?
        val sectionName = r.p_2.b(cameraId) + "#openCamera"
        // The section is ended in finally, so it closes even when openCamera throws or the manager
        // is null and the !! throws.
        try {
            Trace.beginSection(sectionName)
            if (Build.VERSION.SDK_INT >= 28) {
                val executor = threads.h.value as Executor
                manager!!.openCamera(cameraId, executor, callback)
            } else {
                manager!!.openCamera(cameraId, callback, threads.a())
            }
        } finally {
            Trace.endSection()
        }
    }
}
