package com.common.binding.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class RelativeLayoutFull : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The listener is never removed, so it runs on every global layout of the tree.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Stretch to at least the parent's height
                if (height < (parent as View).height) {
                    // Setting minimumHeight requests another layout, and the height check stops it
                    // from repeating once the parent is filled.
                    minimumHeight = (parent as View).height
                }
            }
        })
    }
}
