package com.common.showcase;

import android.graphics.Point;
import android.view.View;

/**
 * View target that yields no point when no view is given.
 */
public class ViewTarget extends com.github.amlcurran.showcaseview.targets.ViewTarget {

    private View view;

    public ViewTarget(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public Point getPoint() {
        // With no view there is no point to compute, so null is returned instead of asking the
        // superclass.
        if (view != null) {
            return super.getPoint();
        }
        return null;
    }
}
