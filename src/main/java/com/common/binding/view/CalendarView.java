/*
 * A RelativeLayout hosting a seven-column grid RecyclerView for one month. populateDays fills a
 * static list of DayModel entries with every date of the month held in the static calendar. It
 * adds the last days of the previous month before them and the first days of the next month after
 * them, to complete the first and last weeks. setCalendarViewInitialState creates the calendar, so
 * it must run before getDate, setCalendar or setCustomMonthAndYear. days, calendar and animating
 * are static, so all instances share them.
 */
package com.common.binding.view;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("unused")
public class CalendarView extends RelativeLayout {
    /**
     * Shared by all instances and by getDays. populateDays refills this list in place rather than
     * replacing it.
     */
    private static ArrayList<DayModel> days;
    private static Calendar calendar;
    RecyclerView recyclerView;
    /**
     * While this shared flag is set, animateChange ignores any new change request.
     */
    static boolean animating = false;
    OnCalendarViewChangeListener listener;
    private CalendarViewAdapter adapter;
    /**
     * Uses the Calendar weekday numbers, where Sunday is 1 and Saturday is 7.
     */
    private int firstDayOfWeek;
    @AnimRes
    private int animIn;

    public void setAnimIn(int animIn) {
        this.animIn = animIn;
    }

    public void setAnimOut(int animOut) {
        this.animOut = animOut;
    }

    @AnimRes
    private int animOut;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public static Date getDate() {
        return calendar.getTime();
    }

    public static ArrayList<DayModel> getDays() {
        if (days == null) days = new ArrayList<>();
        return days;
    }

    public void setOnCalendarViewChangeListener(@NonNull OnCalendarViewChangeListener onCalendarViewChangeListener) {
        this.listener = onCalendarViewChangeListener;
        // The new listener is called once right away, before any change happens.
        onCalendarViewChangeListener.onCalendarViewChanged();
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        // Seven columns put each week on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setting initial values
        firstDayOfWeek = Calendar.SUNDAY;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setCalendarViewInitialState(final CalendarViewAdapter calendarViewAdapter) {

        // Removing the children first lets this method run again without adding the RecyclerView
        // to a parent it already has, which addView would reject.
        removeAllViews();
        adapter = calendarViewAdapter;
        addView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        // The calendar is created on the first call only. Later calls keep the date already
        // selected.
        if (calendar == null) calendar = Calendar.getInstance();

        // Days are built only when the shared list is empty, so a later view reuses the month
        // already built.
        if (days == null || days.size() == 0) populateDays();

        recyclerView.setAdapter(calendarViewAdapter);

        if (listener != null) listener.onCalendarViewChanged();
    }

    /**
     * method that populate {@link #days} arraylist and fill {@link DayModel}'s with parameters,
     * padding the current month with the days of the adjacent months that complete its weeks.
     */
    final void populateDays() {
        if(days == null) {
            days = new ArrayList<>();
        } else {
            days.clear();
        }

        DayModel day;
        Calendar cToday = Calendar.getInstance();
        // Works on a clone, so stepping through dates never moves the shared calendar.
        Calendar customCalendar = (Calendar) calendar.clone();
        customCalendar.set(Calendar.DATE, 1);

        int lastDayOfCurrentMonth = customCalendar.getActualMaximum(Calendar.DATE);

        for (int i = 1; i <= lastDayOfCurrentMonth; i++) {
            boolean isToday = false;
            // A day is marked as today only when its day, month and year all match the current
            // date.
            if (cToday.get(Calendar.DATE) == i && cToday.get(Calendar.MONTH) == customCalendar.get(Calendar.MONTH) && cToday.get(Calendar.YEAR) == customCalendar.get(Calendar.YEAR)) {
                isToday = true;
            }
            customCalendar.set(Calendar.DATE, i);
            day = new DayModel();
            day.setDate(customCalendar.getTime());
            day.setInCurrentMonth(true);
            day.setToday(isToday);
            days.add(day);
        }

        customCalendar.set(Calendar.DATE, 1);
        // Gives the 1st's offset from the week start. With Sunday first, a month starting on a
        // Wednesday (4) gets 3 leading days.
        int daysBefore = customCalendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        // DATE is 1 at this point, so stepping back a month lands on the 1st of the previous month
        // without the day being clamped.
        customCalendar.add(Calendar.MONTH, -1);
        int lastDayOfPreviousMonth = customCalendar.getActualMaximum(Calendar.DATE);

        daysBefore = daysBefore < 0 ? 6 : daysBefore; // if daysBefore is -1 - firstDayOfWeek is Monday, so daysBefore should be 6 days to subtract

        if (daysBefore > 0) {
            for (int i = 0; i < daysBefore; i++) {
                customCalendar.set(Calendar.DATE, lastDayOfPreviousMonth - i);
                day = new DayModel();
                day.setDate(customCalendar.getTime());
                day.setInCurrentMonth(false);
                day.setToday(false);
                // Each filler day is inserted at index 0, counting down from the previous month's
                // last day, so the list stays in date order.
                days.add(0, day);
            }
        }

        // The add may clamp the day of the month, but only the month matters here because the next
        // line moves to the month's last day.
        customCalendar.add(Calendar.MONTH, 1);
        customCalendar.set(Calendar.DATE, customCalendar.getActualMaximum(Calendar.DATE));

        int lastWeekDayOfMonth = customCalendar.get(Calendar.DAY_OF_WEEK);

        // days = first day of next week - 1 but need careful with 1)firstDayOfWeek is Monday 2)Sunday
        int nDaysAfter;
        // The weekday number of the last column: the day before firstDayOfWeek, or Saturday (7)
        // when Sunday comes first.
        int lastDayWeek = firstDayOfWeek > 1 ? firstDayOfWeek - 1 : 7;

        if (firstDayOfWeek == Calendar.SUNDAY) {
            // With Sunday first, a month ending on a Thursday (5) needs 2 days from the next
            // month, and one ending on a Saturday needs none.
            nDaysAfter = 7 - lastWeekDayOfMonth;
        } else if (lastWeekDayOfMonth == lastDayWeek) {
            nDaysAfter = 0;
        } else {
            // For example, with Monday first and the month ending on a Wednesday (4), 7 - 3 gives
            // 4 days, Thursday through Sunday.
            nDaysAfter = 7 - (lastWeekDayOfMonth - 1);
        }

        if (nDaysAfter > 0) {
            // Setting DATE to 1 before adding the month stops the add from clamping, so the fill
            // starts at the next month's 1st.
            customCalendar.set(Calendar.DATE, 1);
            customCalendar.add(Calendar.MONTH, 1);
            for (int i = 1; i <= nDaysAfter; i++) {
                customCalendar.set(Calendar.DATE, i);
                day = new DayModel();
                day.setDate(customCalendar.getTime());
                day.setInCurrentMonth(false);
                day.setToday(false);
                days.add(day);
            }
        }

        // The adapter is refreshed only once it has been given by setCalendarViewInitialState.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setCalendar(Date date) {
        // A null date is ignored. The days are not rebuilt here, so the grid changes only at a
        // later populateDays.
        if (date != null) calendar.setTime(date);
    }

    /**
     * used to change month and year
     *
     * @param customMonthAndYear the custom Date to change
     */
    public void setCustomMonthAndYear(Date customMonthAndYear) {
        // Nothing happens when the new date falls on the current day. The animation runs only if
        // DateHelper.compareMonths is non-zero.
        if (!DateHelper.INSTANCE.isSameDay(calendar.getTime(), customMonthAndYear)) {
            boolean animate = DateHelper.INSTANCE.compareMonths(calendar.getTime(), customMonthAndYear) != 0;
            // The date is stored before the animating guard is checked. So a change made during a
            // running animation is still picked up by populateDays in any of that animation's end
            // handlers that haven't run yet.
            calendar.setTime(customMonthAndYear);
            animateChange(animate);
        }
    }

    private void animateChange(boolean animate) {
        if (!animating) {
            if (animate) {
                final Animation animation1 = AnimationUtils.loadAnimation(getContext(), animOut);
                final Animation animation2 = AnimationUtils.loadAnimation(getContext(), animIn);

                animating = true;

                // When the out animation ends, the listener is told and the days are rebuilt while
                // the grid is hidden. The in animation starts only after that.
                animation1.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (listener != null) listener.onCalendarViewChanged();
                        populateDays();
                        recyclerView.startAnimation(animation2);
                    }
                });

                animation2.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (listener != null) listener.onCalendarViewChanged();
                        // The guard is released at the very end, and the days are rebuilt once
                        // more so they reflect the latest stored date.
                        animating = false;
                        populateDays();
                    }
                });

                recyclerView.startAnimation(animation1);
            } else {
                // Without animation, the days are rebuilt before the listener is told, so the
                // listener sees the new month.
                populateDays();
                if (listener != null) listener.onCalendarViewChanged();
            }
        }
    }

    /**
     * Gives every AnimationListener method an empty body, so the anonymous listeners above
     * override only onAnimationEnd.
     */
    abstract class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Base Calendar Adapter to capsulate behaviors
     *
     * @param <T> type of ViewHolder
     */
    public static abstract class CalendarViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    }

    /**
     * Change listener
     */
    public interface OnCalendarViewChangeListener {
        void onCalendarViewChanged();
    }

    /**
     * @see CalendarViewAdapter
     */
    public static class DayModel {
        Date date;
        boolean inCurrentMonth;
        boolean isToday;

        public void setDate(Date date) {
            this.date = date;
        }

        public void setInCurrentMonth(boolean dateInCurrentMonth) {
            inCurrentMonth = dateInCurrentMonth;
        }

        public void setToday(boolean today) {
            isToday = today;
        }


    }
}
