package com.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * Expands a RelativeLayout height to match its parent.
 */
class RelativeLayoutFull : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
            context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Re-check the height after every layout pass.
        viewTreeObserver
                .addOnGlobalLayoutListener {
                    // Here this is the RelativeLayoutFull itself.
                    expandToParentHeight(this)
                }
    }

    private fun expandToParentHeight(layout: RelativeLayout) {
        // Height only grows: minimumHeight is raised to the parent's height and never lowered. The
        // parent must be a View.
        if (layout.height < (layout.parent as View).height) {
            layout.minimumHeight = (layout.parent as View).height
        }
    }
}
