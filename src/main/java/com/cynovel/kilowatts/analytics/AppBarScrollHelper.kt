/*
 * Applies app bar scroll flags to a child view depending on whether a content view scrolls. The
 * check is deferred with post so that canScrollVertically runs after layout has measured the
 * content.
 */
package com.cynovel.kilowatts.analytics

import android.support.design.widget.AppBarLayout
import android.view.View

object AppBarScrollHelper {

    fun applyScrollFlags(scrollableView: View, appbarScrollableView: View, scrollableFlags: Int) {
        scrollableView.post(ScrollFlagRunnable(scrollableView, appbarScrollableView, scrollableFlags))
    }

    private class ScrollFlagRunnable(private val scrollableView: View,
                             private val appbarScrollableView: View,
                             private val scrollableFlags: Int) : Runnable {

        override fun run() {
            // Scroll flags are only kept when the content can actually scroll
            var canScroll = scrollableView.canScrollVertically(-1) || scrollableView.canScrollVertically(1)
            var lp = appbarScrollableView.layoutParams
            if (lp is AppBarLayout.LayoutParams) {
                // Flags 0 keep the app bar fixed. Views whose params are not
                // AppBarLayout.LayoutParams keep them unchanged.
                lp.scrollFlags = if (canScroll) scrollableFlags else 0
            }
            appbarScrollableView.requestLayout()
        }

    }
}
