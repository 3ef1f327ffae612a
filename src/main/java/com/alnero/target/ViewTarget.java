/*
 * Returns the centre of a view in window coordinates: its top-left from getLocationInWindow plus
 * half its width and half its height, using integer division.
 */
package com.alnero.target;

import android.graphics.Point;
import android.view.View;

public class ViewTarget implements Target {

    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Point getCenterPoint() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        final int x = location[0] + view.getWidth() / 2;
        final int y = location[1] + view.getHeight() / 2;
        return new Point(x, y);
    }
}
