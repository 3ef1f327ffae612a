/*
 * Starts a looping pulse on a badge icon when the badge is set to shake, and otherwise stops it.
 * JvmName lets Java callers call it as BadgeAnimator.animate. A null badge counts as not shaking.
 */
@file:JvmName("BadgeAnimator")

package com.cynovel.kilowatts.model

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import java.util.concurrent.TimeUnit

fun animate(view: ImageView, item: Badge?) {
    if (item?.isShaking == true) {
        val shakeAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Folds the eased 0..1 time into a triangle that rises from 0 to 1 at the midpoint
                // and falls back to 0, so 0.25 and 0.75 both give 0.5.
                val normalizedTime: Float = if (interpolatedTime > 0.5f) {
                    1 - (interpolatedTime - 0.5f) * 2
                } else {
                    interpolatedTime * 2
                }
                // The scale is 1.2 at both ends of each one-second cycle and 1.0 at the midpoint;
                // at 0.25 it is 1.1.
                val scale = 1 + 0.2f * (1 - normalizedTime)
                view.scaleX = scale
                view.scaleY = scale
            }
        }
        shakeAnimation.duration = TimeUnit.SECONDS.toMillis(1L)
        shakeAnimation.repeatCount = Animation.INFINITE
        shakeAnimation.interpolator = AccelerateDecelerateInterpolator()
        view.startAnimation(shakeAnimation)
    } else {
        // Stops an earlier shake and restores normal size in case it left the view scaled.
        view.clearAnimation()
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
