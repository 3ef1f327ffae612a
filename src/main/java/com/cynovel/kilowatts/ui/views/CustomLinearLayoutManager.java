package com.cynovel.kilowatts.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout manager of the readings list.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
