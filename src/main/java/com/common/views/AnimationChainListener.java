/*
 * Listens on the outgoing animation started by CalendarView.updateWithAnimation, so the grid is
 * refilled while hidden between the two halves; the animating flag stays set until the incoming
 * animation's listener clears it.
 */
package com.common.views;

import android.view.animation.Animation;

// Refreshes the days once the outgoing animation ends and starts the incoming one.
class AnimationChainListener extends CalendarView.AnimationListenerAdapter {
    final CalendarView calendarView;
    final Animation nextAnimation;

    AnimationChainListener(CalendarView calendarView, Animation nextAnimation) {
        calendarView.super();
        this.calendarView = calendarView;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (calendarView.listener != null) {
            calendarView.listener.onViewChanged();
        }
        calendarView.populateDays();
        calendarView.recyclerView.startAnimation(nextAnimation);
    }
}
