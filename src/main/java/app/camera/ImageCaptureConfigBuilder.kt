/*
 * Builds a CameraX options bundle that, unless variant is 1, is validated and stamped as an image
 * capture configuration when the builder is created. Construction fixes the target class, capture
 * type and a unique target name in the init block. The bundle can then be extended with
 * insertAllOptions. It is read through a() or turned into an ImageCaptureConfig by b() or a
 * Camera2ImplConfig by build().
 */
package app.camera

import android.annotation.SuppressLint
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.internal.TargetConfig
import app.camera.g0_2
import i0.o2_2
import java.util.UUID

@SuppressLint("RestrictedApi")
class ImageCaptureConfigBuilder private constructor(
    val options: MutableOptionsBundle,
    var variant: Int
) : o2_2, g0_2 {

    // Variant 1 starts from a bare options bundle; any other variant becomes an image capture builder.
    constructor(variant: Int) : this(MutableOptionsBundle.create(), if (variant == 1) 1 else 0)

    /**
     * Wraps a caller-owned bundle as variant 0, so the init block checks and writes into that same
     * bundle object.
     */
    constructor(options: MutableOptionsBundle) : this(options, 0)

    init {
        if (variant != 1) {
            // A bundle already targeted at another use case is rejected here, before any option is
            // written into it.
            val targetClass: Class<*>? = options.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, null) as Class<*>?
            if (targetClass != null && targetClass != ImageCapture::class.java) {
                throw IllegalArgumentException(
                    "Invalid target class configuration for $this: $targetClass"
                )
            }
            // These two inserts always overwrite, so every non-1 variant ends up with the image
            // capture type and class.
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE)
            options.insertOption(TargetConfig.OPTION_TARGET_CLASS, ImageCapture::class.java)
            val targetName = TargetConfig.OPTION_TARGET_NAME
            // A target name set by the caller is kept; otherwise a name like the class's canonical
            // name plus a random UUID keeps each builder distinct.
            if (options.retrieveOption(targetName, null) == null) {
                options.insertOption(
                    targetName,
                    "${ImageCapture::class.java.canonicalName}-${UUID.randomUUID()}"
                )
            }
        }
    }

    override fun a(): MutableOptionsBundle = options

    /**
     * OptionsBundle.from takes a snapshot, so options inserted after this call do not reach the
     * returned config.
     */
    override fun b(): UseCaseConfig<*> = ImageCaptureConfig(OptionsBundle.from(options))

    fun build(): Camera2ImplConfig = Camera2ImplConfig(OptionsBundle.from(options))

    /**
     * Each option is copied with its own priority, so conflicts with existing entries follow the
     * bundle's priority rules.
     */
    fun insertAllOptions(config: Config) {
        for (option in config.listOptions()) {
            @Suppress("UNCHECKED_CAST")
            val anyOption = option as Config.Option<Any>
            options.insertOption(anyOption, config.getOptionPriority(anyOption), config.retrieveOption(anyOption))
        }
    }
}
