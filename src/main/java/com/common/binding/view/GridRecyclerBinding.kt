package com.common.binding.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager

/**
 * Extends a RecyclerView to encapsulate all RecyclerView/RecyclerBindingAdapter
 * logic to a single widget.
 */
class GridRecyclerBinding<T>(context: Context, attrs: AttributeSet)
    : RecyclerBinding<T>(context, attrs) {
    /**
     * Replaces the base setup, whose LinearLayoutManager would be rejected by setLayoutManager
     * here.
     */
    override fun initLayoutManager() {
        itemAnimator = DefaultItemAnimator()
        setHasFixedSize(true)
    }

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams,
                                                 index: Int, count: Int) {
        // Uses the default parameters when there is no adapter or the manager is not a grid.
        if (adapter == null || layoutManager !is GridLayoutManager) {
            super.attachLayoutAnimationParameters(child, params, index, count)
            return
        }

        var animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
        if (animationParams == null) {
            animationParams = GridLayoutAnimationController.AnimationParameters()
            params.layoutAnimationParameters = animationParams
        }
        val columns = (layoutManager as GridLayoutManager).spanCount
        animationParams.count = count
        animationParams.index = index
        animationParams.columnsCount = columns
        // Rounded up, so a last row that is not full still counts: 10 items in 3 columns is 4 rows.
        animationParams.rowsCount = (count + columns - 1) / columns

        // Positions are counted from the last child, so the last item lands bottom-right. Example:
        // count 10, columns 3, index 9 gives invertedIndex 0, column 2, row 4 - 1 - 0 = 3.
        val invertedIndex = count - 1 - index
        animationParams.column = columns - 1 - invertedIndex % columns
        animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        // Any other manager, including null, is rejected, because the animation math needs a
        // column count.
        if (layout !is GridLayoutManager) {
            throw ClassCastException(
                    "You should only use a GridLayoutManager with GridRecyclerView.")
        }
        super.setLayoutManager(layout)
    }
}
