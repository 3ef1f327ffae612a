/*
 * Displays one month as a seven-column grid of day cells and moves between months, animating only
 * moves to an earlier month. The shown month, the day list and the animating flag are static, so
 * all instances share them. setCalendarViewInitialState must run first to attach the grid, create
 * the Calendar and fill the days. setCustomMonthAndYear then moves the Calendar and refills
 * through populateDays, either directly or through the animation listeners.
 */
package com.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import util.DateComparator;

public class CalendarView extends RelativeLayout {
    /**
     * Shared by all instances and refilled in place, so a list returned by getDays stays current.
     */
    private static ArrayList<CalendarDay> days;
    /**
     * Created only in setCalendarViewInitialState; setCalendar, getDate and setCustomMonthAndYear
     * rely on that having run.
     */
    private static Calendar calendar;
    /**
     * Set for the whole out-then-in animation and cleared by AnimationResetListener; while it is
     * set, animated changes are dropped.
     */
    static boolean animating;
    RecyclerView recyclerView;
    OnCalendarViewChangeListener listener;
    private int firstDayOfWeek, animIn, animOut;

    public CalendarView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only a move to an earlier month animates, and the listeners refill the days between the
     * halves; a later month is refilled and notified at once.
     */
    private void updateWithAnimation(boolean isLeft) {
        if (animating) {
            return;
        }
        if (isLeft) {
            Animation current = AnimationUtils.loadAnimation(getContext(), animOut);
            Animation next = AnimationUtils.loadAnimation(getContext(), animIn);

            animating = true;

            current.setAnimationListener(new AnimationChainListener(this, next));
            next.setAnimationListener(new AnimationResetListener(this));

            recyclerView.startAnimation(current);
        } else {
            populateDays();
            if (listener != null) {
                listener.onViewChanged();
            }
        }
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        // Seven columns make one week per row, which is why populateDays pads the list to whole
        // weeks.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        firstDayOfWeek = Calendar.SUNDAY;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Populates the day models of the current month, padded with the trailing days
     * of the previous month and the leading days of the next month to fill whole weeks.
     */
    final void populateDays() {
        if (days == null) {
            days = new ArrayList<>();
        } else {
            days.clear();
        }
        Calendar today = Calendar.getInstance();
        // A copy, so stepping through days leaves the shown month untouched.
        Calendar calendar = (Calendar) CalendarView.calendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxM = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        boolean isToday;

        for (int i = 1; i <= maxM; i++) {
            isToday = today.get(Calendar.DAY_OF_MONTH) == i &&
                    today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                    today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);

            calendar.set(Calendar.DAY_OF_MONTH, i);
            CalendarDay model =
                    new CalendarDay();
            model.setDate(calendar.getTime());
            model.setInMonth(true);
            model.setToday(isToday);
            days.add(model);
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Padding cells before day 1: with Sunday first, a month starting on Friday (6) needs 6 -
        // 1 = 5; a negative result, as with Monday first and day 1 on Sunday (1 - 2), wraps to 6.
        int positionOfFirstDay = calendar.get(Calendar.DAY_OF_WEEK) -
                firstDayOfWeek;
        calendar.add(Calendar.MONTH, -1);

        maxM = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (positionOfFirstDay < 0) {
            positionOfFirstDay = 6;
        }

        if (positionOfFirstDay > 0) {
            // Each earlier day goes in at index 0, so with 5 cells and a 29-day previous month the
            // list starts 25, 26, 27, 28, 29.
            for (int i = 0; i < positionOfFirstDay; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, maxM - i);
                CalendarDay model =
                        new CalendarDay();
                model.setDate(calendar.getTime());
                model.setInMonth(false);
                model.setToday(false);
                days.add(0, model);
            }
        }

        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        int lastDays;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int lastDayOfWeek = firstDayOfWeek > 1 ? firstDayOfWeek - 1 : 7;
        int refDay;

        // With Sunday first, a last day on Wednesday (4) needs 7 - 4 = 3 cells; otherwise none
        // when it already ends the week, else 8 - dayOfWeek, so a Wednesday gives 4 (Thursday to
        // Sunday) with Monday first.
        if (firstDayOfWeek == 1) {
            refDay = 7;
            lastDays = refDay - dayOfWeek;
        } else {
            if (dayOfWeek == lastDayOfWeek) {
                lastDays = 0;
            } else {
                refDay = 7;
                lastDays = refDay - (dayOfWeek - 1);
            }
        }

        if (lastDays > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 1); //reset
            calendar.add(Calendar.MONTH, 1); //next month to avoid invalid getTime passing through

            for (int i = 1; i <= lastDays; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                CalendarDay model =
                        new CalendarDay();
                model.setDate(calendar.getTime());
                model.setInMonth(false);
                model.setToday(false);
                days.add(model);
            }
        }
    }

    /**
     * Created lazily so callers never get null; the same object is later cleared and refilled by
     * populateDays.
     */
    public static ArrayList<CalendarDay> getDays() {
        if (days == null) {
            days = new ArrayList<>();
        }
        return days;
    }

    public static Date getDate() {
        return calendar.getTime();
    }

    public void setAnimIn(int animIn) {
        this.animIn = animIn;
    }

    public void setAnimOut(int animOut) {
        this.animOut = animOut;
    }

    /**
     * Ignores null and, unlike setCustomMonthAndYear, neither refills the days nor notifies the
     * listener.
     */
    public void setCalendar(Date date) {
        if (date != null) {
            calendar.setTime(date);
        }
    }

    /**
     * Days are filled only if the shared list is empty, so a later view reuses the list already
     * built.
     */
    public void setCalendarViewInitialState(final CalendarAdapter adapter) {
        removeAllViews();
        addView(recyclerView);
        recyclerView.setVisibility(VISIBLE);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (days == null || days.size() == 0) {
            populateDays();
        }
        recyclerView.setAdapter(adapter);
        if (listener != null) {
            listener.onViewChanged();
        }
    }

    public void setCustomMonthAndYear(Date date) {
        DateComparator dateComparator = DateComparator.INSTANCE;
        if (!dateComparator.isSameMonthAndYear(calendar.getTime(), date)) {
            // A move back to an earlier month goes left.
            boolean isLeft = dateComparator.compare(calendar.getTime(), date) > 0;
            calendar.setTime(date);
            updateWithAnimation(isLeft);
        }
    }

    public void setOnCalendarViewChangeListener(OnCalendarViewChangeListener listener) {
        this.listener = listener;
        // Called at once on registration, so listener must not be null.
        listener.onViewChanged();
    }

    public interface OnCalendarViewChangeListener {
        void onViewChanged();
    }

    public static class CalendarDay {
        boolean inMonth, today;
        Date date;

        public void setDate(Date date) {
            this.date = date;
        }

        public void setInMonth(boolean inMonth) {
            this.inMonth = inMonth;
        }

        public void setToday(boolean today) {
            this.today = today;
        }
    }

    public static abstract class CalendarAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    }

    /**
     * Inner, not static, so subclasses pass the enclosing view through a qualified super call;
     * only onAnimationEnd is left to them.
     */
    abstract class AnimationListenerAdapter
            implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
