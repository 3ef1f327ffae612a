/*
 * Listens on the incoming animation; when it ends, it notifies the listener, clears the shared
 * animating flag so the next change can animate, and refills the days again.
 */
package com.common.views;

import android.view.animation.Animation;

class AnimationResetListener extends CalendarView.AnimationListenerAdapter{
    final CalendarView calendarView;

    AnimationResetListener(CalendarView calendarView) {
        calendarView.super();
        this.calendarView = calendarView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (calendarView.listener != null){
            calendarView.listener.onViewChanged();
        }
        CalendarView.animating = false;
        calendarView.populateDays();
    }
}
