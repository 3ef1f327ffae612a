package com.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

/**
 * Expands a RelativeLayout height to match its parent.
 */
class RelativeLayoutFull : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
            context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // Here this is the RelativeLayoutFull itself.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandToParentHeight(this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-check the height after every layout pass while attached; removed on detach.
        viewTreeObserver
                .addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    private fun expandToParentHeight(layout: RelativeLayout) {
        // Height only grows: minimumHeight is raised to the parent's height and never lowered. A
        // parent that is not a View is left alone.
        val parent = layout.parent as? View ?: return
        if (layout.height < parent.height) {
            layout.minimumHeight = parent.height
        }
    }
}
