/*
 * MiscUtilsKt.getAnimatedValueChecked in the receiver form that the Kotlin listeners call it in.
 */
package app.main

import android.animation.ValueAnimator

fun ValueAnimator.getAnimatedValueChecked(paramName: String, message: String): Any =
  MiscUtilsKt.getAnimatedValueChecked(this, paramName, message)
