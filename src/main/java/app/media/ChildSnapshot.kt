/*
 * What a pack cover slot showed before its items were shifted: the bound key of its image and the
 * image's drawable, handed to the neighbouring slot.
 */
package app.media

import android.graphics.drawable.Drawable

class ChildSnapshot(val key: String?, val drawable: Drawable?)
