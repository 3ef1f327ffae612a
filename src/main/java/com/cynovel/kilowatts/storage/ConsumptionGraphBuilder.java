/*
 * Builds one chart item per day for a meter's consumption graph. It walks back one day at a time
 * from the date of the first reading in the list ContadorManager returns. Readings are first
 * reduced to the highest value on each date string, with those dates kept in descending string
 * order. Each day gets the rise between the first stored date before it and the next stored date,
 * spread over the days between them. A day is flagged when any reading falls on it.
 */
package com.cynovel.kilowatts.storage;

import android.support.annotation.Nullable;

import com.cynovel.kilowatts.model.ConsumptionModel;
import com.cynovel.kilowatts.model.Lectura;
import com.common.util.DateHelper;
import com.common.util.ListUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionGraphBuilder {


    private static ConsumptionGraphBuilder instance;

    private ConsumptionGraphBuilder() {
    }

    public static ConsumptionGraphBuilder getInstance() {
        if (instance == null) {
            instance = new ConsumptionGraphBuilder();
        }
        return instance;
    }

    /**
     * Returns exactly `days` items, or an empty list when the meter has no readings; a date string
     * that fails to parse throws ParseException.
     */
    public List<ConsumptionModel> buildGraphItems(String contadorId, int days) throws ParseException {
        List<ConsumptionModel> graphItems = new ArrayList<>();
        List<Lectura> lecturas = ContadorManager.getInstance().getLecturasByContador(contadorId);
        if (!lecturas.isEmpty()) {
            String currentDate;
            Date lastDate = lecturas.get(0).getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastDate);
            // Each date starts at 0 before the max is taken, so a date whose readings are all
            // negative is stored as 0.
            Map<String, Integer> datesConsumed = new HashMap<>();
            for (Lectura lecturaModel : lecturas) {
                currentDate = lecturaModel.getIsoDate();
                if (!datesConsumed.containsKey(currentDate)) {
                    datesConsumed.put(currentDate, 0);
                }
                datesConsumed.put(currentDate, Math.max(datesConsumed.get(currentDate), lecturaModel.getLectura()));
            }
            List<String> keys = new ArrayList<>();
            keys.addAll(datesConsumed.keySet());
            Collections.sort(keys);
            Collections.reverse(keys);

            // Starts at 1 so keys.get(keyIndex - 1) is always valid; keys on or after a day are
            // skipped for good, since later days are earlier in time.
            int index = 1;
            for (int i = 0; i < days; i++) {
                ConsumptionModel graphItem = new ConsumptionModel(calendar.getTime());
                graphItems.add(graphItem);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                int acumulado = 0;
                for (int keyIndex = index; keyIndex < keys.size(); keyIndex++) {
                    String dateStr = keys.get(keyIndex);
                    Date date = DateHelper.INSTANCE.createDateFormat().parse(dateStr);
                    int compareDates = DateHelper.INSTANCE.compareCalendarDates(date, graphItem.getDate());
                    if (compareDates < 0) {
                        int daysBetween = DateHelper.INSTANCE.daysBetween(date, DateHelper.INSTANCE.createDateFormat().parse(keys.get(keyIndex - 1)));
                        if (daysBetween != 0) {
                            int consumed = datesConsumed.get(dateStr);
                            int lastConsumed = datesConsumed.get(keys.get(keyIndex - 1));
                            // Integer division, e.g. values 1200 and 1100 five days apart give
                            // (1200 - 1100) / 5 = 20 per day; a day with no earlier key keeps 0.
                            acumulado = (lastConsumed - consumed) / daysBetween;
                            break;
                        }
                    } else {
                        index++;
                    }
                }
                graphItem.setConsumo(acumulado);

                if (ListUtils.findFirst(lecturas, new ListUtils.Filter<Lectura>() {
                    @Override
                    public boolean matches(@Nullable Lectura item) {
                        return item != null
                                && DateHelper.INSTANCE.isSameDay(graphItem.getDate(), item.getDate());
                    }
                }) != null) {
                    graphItem.setLectura(true);
                }
            }
        }
        return graphItems;
    }

}
