/*
 * Records the TextView children added to the toolbar so the title and subtitle views can be found
 * by matching their text against getTitle and getSubtitle. Only children added through the
 * two-argument addView overload are recorded.
 */
package com.cynovel.kilowatts.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomToolbar extends Toolbar {

    private List<TextView> textViews = new ArrayList<>();

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);

        if (child instanceof TextView) {
            // Removing first also moves a re-added view to the end of the list.
            textViews.remove(child); // Evitar duplicados
            textViews.add((TextView) child);
        }
    }

    /**
     * Returns the first recorded view, in add order, whose text equals the title, or null when
     * none matches; if the subtitle shows the same text and was added first, its view is returned.
     */
    public TextView getTitleTextView() {
        for (TextView tv : textViews)
            if (tv != null && tv.getText().equals(getTitle()))
                return tv;

        return null;
    }

    public TextView getSubTitleTextView() {
        for (TextView tv : textViews)
            if (tv != null && tv.getText().equals(getSubtitle()))
                return tv;

        return null;
    }
}
