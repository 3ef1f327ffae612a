/*
 * A meter reading: a value, a date, the owning meter id and whether the reading is official, all
 * exposed for serialization. It also carries unexposed figures that callers set afterwards:
 * consumption, partial consumption, last official date and days since the previous reading. Text
 * getters format these figures for display, using ContadorManager to turn kilowatts into money and
 * app resources for month names and relative days. Natural ordering puts the newest date first,
 * and within the same day the higher reading value first.
 */
package com.cynovel.kilowatts.model;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.cynovel.kilowatts.KiloApplication;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.proguard.Keep;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.common.util.CurrencyFormatter;
import com.common.util.DateHelper;
import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class Lectura implements Comparable {
    @Expose
    @Keep
    private String id;
    @Expose
    @Keep
    private int lectura;
    @Expose
    @Keep
    private String contadorId;
    @Expose
    @Keep
    private Date date;
    @Expose
    @Keep
    private boolean isOficial;
    /**
     * Not exposed; these fields hold derived values and view state set through setters.
     */
    private boolean expanded;
    private int consumedPartial;
    private int consumed;
    private Date lastOfficialDate;
    private int previousLecturaDays;

    public Lectura(int lectura, Date date, String contadorId, boolean isOficial) {
        this.lectura = lectura;
        this.date = date;
        this.contadorId = contadorId;
        this.isOficial = isOficial;
        this.id = UUID.randomUUID().toString();
        this.expanded = false;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByDate((Lectura) o);
    }

    public int getConsumedPartial() {
        return consumedPartial;
    }

    public void setConsumedPartial(int consumedPartial) {
        this.consumedPartial = consumedPartial;
    }

    public int getConsumed() {
        return consumed;
    }

    public void setConsumed(int consumed) {
        // Negative consumption is clamped, so -5 is stored as 0.
        this.consumed = consumed < 0 ? 0 : consumed;
    }

    public String getConsumedText() {
        // Returns inline markup, so 120 gives "120<small>kw</small>".
        return getConsumed() + "<small>kw</small>";
    }

    public String getConsumedStr() { return getConsumedText(); }

    public String getConsumedPartialText() {
        return getConsumedPartial() + "<small>kw</small>";
    }

    public String getMoneyText() {
        return "<small>$</small>" + new CurrencyFormatter(ContadorManager.getInstance().calculateTotalCost(this.getConsumed())).format();
    }

    public String getConsumedMoney() { return getMoneyText(); }

    public String getPartialMoneyText() {
        // Computed as a difference of two total costs rather than the cost of the partial amount
        // alone, so the partial kilowatts are priced as the top end of the total. For example,
        // consumed 300 and partial 100 give cost(300) - cost(200).
        float part = ContadorManager.getInstance().calculateTotalCost(this.getConsumed()) - ContadorManager.getInstance().calculateTotalCost(this.getConsumed() - this.getConsumedPartial());
        return "<small>$</small>" + new CurrencyFormatter(part).format();
    }

    public boolean isOficial() {
        return isOficial;
    }

    public void setOficial(boolean oficial) {
        this.isOficial = oficial;
    }

    public String getId() {
        return id;
    }

    public int getLectura() {
        return lectura;
    }

    public void setLectura(int lectura) {
        this.lectura = lectura;
    }

    public String getLecturaText() {
        return lectura + "";
    }

    public String getContadorId() {
        return contadorId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String formatDate(String format) {
        return DateFormat.format(format, getDate()).toString();
    }

    public String getDateText() {
        String dateString;
        // Official readings show the month name from months_names, indexed by Calendar.MONTH (0
        // for January), plus the year. Other readings show relative text based on the number of
        // days from today.
        if (isOficial()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.getDate());
            String[] meses = KiloApplication.instance.getResources().getStringArray(R.array.months_names);
            dateString = meses[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        } else {
            int days = DateHelper.INSTANCE.getDaysFromToday(getDate());
            // Zero days uses the today string. Any other count goes through the days_ago plural,
            // with the count passed as both the quantity and the format argument.
            if (days == 0) {
                dateString = KiloApplication.instance.getResources().getString(R.string.today);
            } else {
                dateString = KiloApplication.instance.getResources().getQuantityString(R.plurals.days_ago, days, days);
            }
        }
        return dateString;
    }

    public String getDateTakingCareOfficial() { return getDateText(); }

    public String getIsoDate() {
        // Date only, as a zero-padded year-month-day string with no time part.
        return formatDate("yyyy-MM-dd");
    }

    public int compareByDate(@NonNull Lectura o) {
        // On the same calendar day the higher reading value sorts first; on different days the
        // later date sorts first, which gives descending order.
        if (DateHelper.INSTANCE.isSameDay(this.getDate(), o.getDate())) {
            return o.getLectura() - this.getLectura();
        }

        return o.getDate().compareTo(this.getDate());
    }

    public Date getLastOfficialDate() {
        return lastOfficialDate;
    }

    public void setLastOfficialDate(Date lastOfficialDate) {
        this.lastOfficialDate = lastOfficialDate;
    }

    public void setPreviousLecturaDays(int previousLecturaDays) {
        this.previousLecturaDays = previousLecturaDays;
    }

    public String getPreviousLecturaDaysText() {
        return String.valueOf(previousLecturaDays);
    }
}
