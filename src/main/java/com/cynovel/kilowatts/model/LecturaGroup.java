/*
 * Groups an official reading with the readings listed under it, for use in an expandable list. The
 * official reading supplies the title, the month label and the consumption. The expanded flag
 * toggles the group and notifies data binding. Two comparators sort groups either by newest
 * official date first or by ascending consumption.
 */
package com.cynovel.kilowatts.model;

import android.databinding.BaseObservable;

import com.cynovel.kilowatts.KiloApplication;
import com.cynovel.kilowatts.R;
import com.common.app.CommonApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class LecturaGroup extends BaseObservable {

    public static Comparator<LecturaGroup> dateComparatorDesc = new Comparator<LecturaGroup>() {
        @Override
        public int compare(LecturaGroup o1, LecturaGroup o2) {
            return compareByDateDesc(o1, o2);
        }

        public int compareByDateDesc(LecturaGroup o1, LecturaGroup o2) {
            // The arguments are swapped relative to natural order, so later dates come first.
            return o2.getLectura().getDate().compareTo(o1.getLectura().getDate());
        }
    };

    public static Comparator<LecturaGroup> consumoComparator = new Comparator<LecturaGroup>() {
        @Override
        public int compare(LecturaGroup o1, LecturaGroup o2) {
            return compareByConsumo(o1, o2);
        }

        public int compareByConsumo(LecturaGroup o1, LecturaGroup o2) {
            int consumo1 = o1.getLectura().getConsumed();
            int consumo2 = o2.getLectura().getConsumed();
            // Ascending, so lower consumption comes first.
            return consumo1 - consumo2;
        }
    };
    private Lectura lecturaOficial;
    private List<Lectura> lecturas;
    private boolean expanded;

    /**
     * Starts with an empty reading list and no official reading; the methods that read getLectura
     * require one to be present.
     */
    public LecturaGroup() {
        this.lecturas = new ArrayList<>();
    }

    public LecturaGroup(Lectura lecturaOficial, List<Lectura> lecturas) {
        this.lecturaOficial = lecturaOficial;
        this.lecturas = lecturas;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Notifies bound views of the change by property id.
        notifyPropertyChanged(7);
    }

    public Lectura getLectura() {
        return lecturaOficial;
    }

    public String getTitle() {
        String title = getLectura().formatDate(KiloApplication.instance.getString(R.string.date_format_short)) + " (" + getLectura().getConsumedText() + ", " + getLectura().getMoneyText() + ")";
        // Capitalizes only the first character of the assembled text: the formatted date, followed
        // by consumption and money in parentheses.
        return title.substring(0, 1).toUpperCase() + title.substring(1);
    }

    public List<Lectura> getLecturas() {
        return lecturas;
    }

    public String getMonthStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getLectura().getDate());
        String[] monthsShortName = CommonApplication.instance.getResources().getStringArray(R.array.months_short_names);
        // Calendar.MONTH is zero-based, so January picks index 0 of months_short_names.
        return monthsShortName[calendar.get(Calendar.MONTH)];
    }

    public int getConsumo() {
        return getLectura().getConsumed();
    }
}
