package com.common.showcase;

import android.graphics.Point;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.amlcurran.showcaseview.targets.Target;

/**
 * Targets a toolbar item, looked up by its id each time the point is requested.
 */
class ToolbarViewTarget implements Target {

    private final Toolbar toolbar;
    private final int itemId;

    public ToolbarViewTarget(Toolbar toolbar, @IdRes int itemId) {
        this.toolbar = toolbar;
        this.itemId = itemId;
    }

    @Override
    public Point getPoint() {
        // The item is looked up on each call, so it is found only once the toolbar holds it. A
        // missing item yields null.
        View item = toolbar.findViewById(itemId);
        return new ViewTarget(item).getPoint();
    }
}
