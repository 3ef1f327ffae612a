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

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Stretch to at least the parent's height; a parent that is not a View is left alone.
            val parentView = parent as? View ?: return
            if (height < parentView.height) {
                // Setting minimumHeight requests another layout, and the height check stops it
                // from repeating once the parent is filled.
                minimumHeight = parentView.height
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The listener runs on every global layout of the tree while attached; removed on detach.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }
}
