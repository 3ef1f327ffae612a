/*
 * Static animation helpers: build ObjectAnimators for float or int properties with duration, delay
 * and interpolator set, blend two ARGB colors channel by channel, and start a view animation
 * resource on several views.
 */
package com.common.util;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimUtils {

    public static ObjectAnimator animateFloat(Object target, String propertyName,
            float startValue,
            float endValue, long duration, long startDelay, TimeInterpolator interpolator) {
        return applyAnimatorOptions(
                ObjectAnimator.ofFloat(target, propertyName, startValue, endValue),
                duration, startDelay, interpolator);
    }

    public static ObjectAnimator animateInt(Object target, String propertyName, int startValue,
            int endValue, long duration, long startDelay, TimeInterpolator interpolator) {
        return applyAnimatorOptions(
                ObjectAnimator.ofInt(target, propertyName, startValue, endValue),
                duration, startDelay, interpolator);
    }

    private static ObjectAnimator applyAnimatorOptions(ObjectAnimator animator, long duration,
            long startDelay, TimeInterpolator interpolator) {
        // The animator is only configured here; the caller must start it.
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * Interpolates two colors with a given fraction.
     *
     * @param fraction interpolation fraction
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        // Each shift and mask pulls one 8-bit channel out of the packed ARGB int, giving 0 to 255.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Fraction 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha 255 and gives red, green and blue
        // 0 + (int)(0.5 * 255) = 127, so 0xFF7F7F7F; a fraction outside 0 to 1 can push a channel
        // past 255 into its neighbour.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    public static void startAnimations(@AnimRes int id, View... viewsToAnimate){
        for (View v:viewsToAnimate){
            // Null views are skipped, and each view gets its own animation loaded from its
            // context.
            if(v!=null) {
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), id));
            }
        }
    }
}
