/*
 * RecyclerView that builds and owns its binding adapter and forwards data, listeners and limits to
 * it. Each settable property keeps its value in a field and passes it to the current adapter if
 * there is one. Setting itemLayout creates a fresh adapter and replays the stored values onto it,
 * so those properties may be set before or after it. hasHeader must be set before itemLayout,
 * because it is read only when the adapter is created. The constructor installs a vertical
 * LinearLayoutManager, and canScroll gates touch handling.
 */
package com.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.HeaderFooterListener
import adapters.RecyclerBindingAdapter
import adapters.RecyclerBindingAdapterWithHeaders

/**
 * Extends a RecyclerView to encapsulate all RecyclerView/RecyclerAdapter logic
 * to a single widget.
 */
open class RecyclerBinding<MODEL, BV : ViewDataBinding>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Kept here as well as on the adapter, so a listener set before itemLayout still reaches the
     * adapter built later.
     */
    var onAdapterBindListener: ((MODEL, RecyclerBindingAdapter.ViewHolder<BV>) -> Unit)? = null
        set(value) {
            field = value
            adapter?.setOnAdapterBindListener(value)
        }

    var data: List<MODEL>? = null
        set(value) {
            field = value
            adapter?.setData(value)
        }

    var onAdapterItemClickListener: ((View, MODEL, Int) -> Unit)? = null
        set(value) {
            field = value
            adapter?.setOnAdapterItemClickListener(value)
        }

    var onAdapterItemLongClickListener: ((View, MODEL, Int) -> Boolean)? = null
        set(value) {
            field = value
            adapter?.setOnAdapterItemLongClickListener(value)
        }

    // By default no headers
    var hasHeader = false

    // Expose the Adapter for most common cases via other properties
    private var adapter: RecyclerBindingAdapter<MODEL, BV>? = null


    /**
     * Only a RecyclerBindingAdapterWithHeaders receives this; with a plain adapter it is just kept
     * for a later itemLayout assignment.
     */
    private var headerFooterListener: HeaderFooterListener<MODEL>? = null

    private fun setHeaderFooterListener(listener: HeaderFooterListener<MODEL>) {
        headerFooterListener = listener
        (adapter as? RecyclerBindingAdapterWithHeaders<MODEL, BV>)?.setHeaderFooterListener(listener)
    }

    // Set up defaults on the constructor
    init {
        setupRecyclerView()
    }

    /**
     * -1 is the starting value, handed to each new adapter until setMaxItemsCount changes it.
     */
    private var maxItemsCount = -1
    private fun setMaxItemsCount(max: Int) {
        this.maxItemsCount = max
        adapter?.setMaxItemsCount(max)
    }

    private var onAttachedToRecyclerViewListener: ((RecyclerView) -> Unit)? = null
    private fun setOnAttachedToRecyclerViewListener(listener: ((RecyclerView) -> Unit)?) {
        onAttachedToRecyclerViewListener = listener
        adapter?.setOnAttachedToRecyclerViewListener(listener)
    }

    // You can enable/disable with this property
    var canScroll = true


    private var onItemLayoutChangedListener: (() -> Unit)? = null


    private var layoutLocked = false
    var itemLayout = 0
        set(value) {
            field = value
            if (layoutLocked && value != 0) return
            // Each assignment, even of an unchanged id, builds a new adapter and replaces the old
            // one.
            createAdapter(value).also { adapter ->
                this.adapter = adapter
                // Null data is not forwarded, so the new adapter keeps whatever data it starts
                // with.
                data?.let { data -> adapter.setData(data) }
                adapter.setMaxItemsCount(maxItemsCount)

                adapter.setOnAttachedToRecyclerViewListener(onAttachedToRecyclerViewListener)

                // The attach listener is set before setAdapter because RecyclerView attaches the
                // adapter during that call; the item listeners are set right after.
                setAdapter(adapter)

                adapter.setOnAdapterItemClickListener(onAdapterItemClickListener)
                adapter.setOnAdapterItemLongClickListener(onAdapterItemLongClickListener)
                adapter.setOnAdapterBindListener(onAdapterBindListener)
                if (adapter is RecyclerBindingAdapterWithHeaders<MODEL, BV>) adapter.setHeaderFooterListener(headerFooterListener)

                onItemLayoutChangedListener?.invoke()
            }
        }

    private fun createAdapter(itemLayout: Int): RecyclerBindingAdapter<MODEL, BV> {
        return if (!hasHeader) RecyclerBindingAdapter(itemLayout)
        else RecyclerBindingAdapterWithHeaders(itemLayout)
    }

    /**
     * Both return null while there is no adapter, that is, before itemLayout is first set.
     */
    fun notifyDataChanged() = adapter?.notifyDataSetChanged()
    fun notifyItemChangedAt(pos: Int) = adapter?.notifyItemChanged(pos)

    protected open fun setupRecyclerView() {
        LinearLayoutManager(context).also { layoutManager ->
            layoutManager.isAutoMeasureEnabled = true
            setLayoutManager(layoutManager)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With canScroll false, short-circuiting keeps super from seeing the event: the list
        // neither intercepts nor consumes touches, so it cannot be scrolled by touch.
        return canScroll && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onTouchEvent(ev)
    }
}
