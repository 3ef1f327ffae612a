/*
 * Implements every ShowcaseListener callback as an empty method, for callers that need a listener
 * but no reaction to show, hide or touch events.
 */
package com.alnero.core;

import android.view.MotionEvent;

public class EmptyShowcaseListener implements ShowcaseListener {
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onTouchEvent(MotionEvent e) {

    }
}
