/*
 * A RecyclerView with a vertical LinearLayoutManager that builds its own binding adapter from a
 * layout resource. Listeners, drag and swipe callbacks, data and the item count can be set before
 * or after the item layout. Each setter stores its value and also passes it on if an adapter
 * exists. setItemLayout creates a fresh adapter, hands it every stored value and then notifies the
 * ready listener. setHasHeader has to be called before setItemLayout for it to choose a
 * HeaderAdapter.
 */
package com.common.binding.view;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.util.CollectionUtils;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class RecyclerBinding<T>  extends RecyclerView {

    @LayoutRes private int itemLayout;
    private BindingAdapter<T, ViewDataBinding> adapter;
    private OnAdapterItemClickListener<T> onItemClickListener;
    private OnAdapterBindListener onBindListener;
    Collection<T> data;
    // Stays -1 until setItemsCount is called. A new adapter receives it only when data has been
    // set.
    int itemsCount = -1;
    private OnRecyclerViewIsReadyListener readyListener;
    private boolean canScroll = true;
    private DragSwipeCallbacks dragSwipeCallbacks;
    private boolean hasHeader = false;
    private boolean itemLayoutFinal = false;

    public RecyclerBinding(Context context) {
        super(context);
        initLayoutManager();
    }

    public RecyclerBinding(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener<T> onAdapterItemClickListener) {
        this.onItemClickListener = onAdapterItemClickListener;
        if (getAdapter() != null)
            getAdapter().setOnItemClickListener(onItemClickListener);
    }

    public <BV extends ViewDataBinding> void setOnAdapterBindListener(OnAdapterBindListener<T, BV> onAdapterBindListener) {
        this.onBindListener = onAdapterBindListener;
        if (getAdapter() != null)
            getAdapter().setOnBindListener(onBindListener);
    }

    public <BV extends ViewDataBinding> void setDragSwipeCallbacks(DragSwipeCallbacks<T, BV> dragSwipeCallbacks) {
        this.dragSwipeCallbacks = dragSwipeCallbacks;
        // These callbacks are forwarded only to a HeaderAdapter. With any other adapter they are
        // just stored.
        if (getAdapter() != null && getAdapter() instanceof HeaderAdapter)
            ((HeaderAdapter)getAdapter()).setDragSwipeCallbacks(dragSwipeCallbacks);
    }

    public void setOnRecyclerViewIsReadyListener(OnRecyclerViewIsReadyListener onRecyclerViewIsReadyListener) {
        this.readyListener = onRecyclerViewIsReadyListener;
    }

    protected void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(linearLayoutManager);
    }

    public void setItemLayout(@LayoutRes int layout) {
        // Once the layout is marked final, a layout already set is kept and later calls do
        // nothing. Until then, each call replaces the adapter, and the stored data, listeners and
        // callbacks are applied to the new one.
        if (this.itemLayout == 0 || !itemLayoutFinal) {
            this.itemLayout = layout;
            this.adapter = createAdapter(layout);
            if (data != null) {
                adapter.setData(CollectionUtils.toList(data));
                adapter.setItemsCount(itemsCount);
            }
            setAdapter(adapter);
            adapter.setOnItemClickListener(onItemClickListener);
            adapter.setOnBindListener(onBindListener);
            if (adapter instanceof HeaderAdapter) ((HeaderAdapter) adapter).setDragSwipeCallbacks(dragSwipeCallbacks);
            // The ready listener runs each time a new adapter is installed, but only if it was
            // registered before this call.
            if (readyListener != null) readyListener.onReady();
        }
    }

    public void setItemLayoutFinal(boolean itemLayoutFinal) {
        this.itemLayoutFinal = itemLayoutFinal;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    protected BindingAdapter<T, ViewDataBinding> createAdapter(@LayoutRes int layout) {
        // hasHeader is read only here, so changing it later affects only the next adapter created.
        return !hasHeader ? new BindingAdapter<T, ViewDataBinding>(layout) : new HeaderAdapter<T, ViewDataBinding>(layout);
    }

    @Nullable
    @Override
    public BindingAdapter<T, ViewDataBinding> getAdapter() {
        return adapter;
    }

    public Collection<T> getData() {
        return data;
    }

    public void setData(Collection<T> data) {
        this.data = data;
        if (adapter != null)
            adapter.setData(CollectionUtils.toList(data));
    }

    // Arrays.asList wraps the array as a fixed-size list.
    public void setData(T[] data) {
        setData(Arrays.asList(data));
    }

    public void setItemsCount(int count) {
        itemsCount = count;
        if (adapter != null) {
            adapter.setItemsCount(count);
            // Each change to the count triggers a full rebind of the list.
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        if (getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, the view neither handles nor intercepts touches, so events go to its
        // children and are left unhandled for its parents.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    public interface OnRecyclerViewIsReadyListener {
        void onReady();
    }

    public void notifyItemChanged(int adapterPosition) {
        if (getAdapter() != null)
            getAdapter().notifyItemChanged(adapterPosition);
    }

}
