/*
 * Keeps the meters and their readings loaded through FileBackedStore and fills derived per-reading
 * consumption after each load. Readings are grouped around official readings for display, priced
 * on a tiered table, projected into a monthly estimate and summarised into per-meter tags. Grouped
 * lists, estimates and summaries sit in maps keyed by meter id; save() replaces them and clears
 * TagCache, so every write through save() forces a rebuild. The class is a lazily created
 * singleton whose constructor calls load().
 */
package com.cynovel.kilowatts.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.DataSnapshot;
import com.cynovel.kilowatts.model.ItemTags;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.common.util.CurrencyFormatter;
import com.common.util.DateHelper;
import com.common.util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContadorManager extends FileBackedStore<DataSnapshot> {

    /**
     * Prices hold one more entry than limits, for the open tier above the last bound, so tier i
     * covers consumption above limits[i - 1] up to limits[i].
     */
    private final int[] rangeLimits = {100, 150, 200, 250, 300, 350, 500, 1000, 5000};
    private final float[] rangePrices = {0.09f, 0.30f, 0.40f, 0.60f, 0.80f, 1.50f, 1.80f, 2.00f, 3.00f, 5.00f};
    private static ContadorManager instance;
    /**
     * Each cache is filled lazily by its getter and emptied only by clearCaches.
     */
    private Map<String, List<LecturaGroup>> groupedLecturasCache = new HashMap<>();
    private Map<String, BillEstimate> estimatesCache = new HashMap<>();
    private Map<String, ItemTags> summaryCache = new HashMap<>();

    private ContadorManager() {
        load();
    }

    public static ContadorManager getInstance() {
        if (instance == null) {
            instance = new ContadorManager();
        }
        return instance;
    }

    @Override
    @NonNull
    public String getFilePath() {
        return ".kilowatts/data.json";
    }

    @Override
    @NonNull
    public Class<DataSnapshot> getDataClass() {
        return DataSnapshot.class;
    }

    public List<ContadorModel> getContadores() {
        return getData().getContadores();
    }

    public List<Lectura> getLecturas() {
        return getData().getLecturas();
    }

    /**
     * Keeps the shared list's order, which onDataProcessed sorts.
     */
    public List<Lectura> getLecturasByContador(final String contadorId) {
        return ListUtils.filter(getLecturas(), new ListUtils.Filter<Lectura>() {
            @Override
            public boolean matches(@Nullable Lectura item) {
                return item != null
                        && item.getContadorId().equals(contadorId);
            }
        });
    }

    @Nullable
    public ContadorModel getContadorById(final String id) {
        return ListUtils.findFirst(getContadores(), new ListUtils.Filter<ContadorModel>() {
            @Override
            public boolean matches(@Nullable ContadorModel item) {
                return item != null
                        && item.getId().equals(id);
            }
        });
    }

    @Nullable
    public Lectura getLecturaById(final String id) {
        return ListUtils.findFirst(getLecturas(),
                new ListUtils.Filter<Lectura>() {
                    @Override
                    public boolean matches(@Nullable Lectura item) {
                        return item != null
                                && item.getId().equals(id);
                    }
                });
    }

    /**
     * Sorts the shared readings list in place by the readings' natural order, then walks each
     * meter's readings in reversed order to fill their derived fields.
     */
    @Override
    public void onDataProcessed() {
        Collections.sort(getLecturas());
        for (ContadorModel contadorModel : getContadores()) {
            List<Lectura> lecturas = getLecturasByContador(contadorModel.getId());
            Collections.reverse(lecturas);
            int lastLectura = 0;
            int lecturaParcial;
            int timeSinceLastLectura;
            Date lastOfficialDate = null;
            if (lecturas.size() > 0) {
                // Until an official reading is met, consumption is measured from the first reading
                // in walk order.
                lastLectura = lecturas.get(0).getLectura();
            }
            for (int i = 0; i < lecturas.size(); i++) {
                Lectura lecturaModel = lecturas.get(i);
                lecturaParcial = i == 0 ? 0
                        : lecturaModel.getLectura() - lecturas.get(i - 1).getLectura();
                timeSinceLastLectura = i == 0 ? 0
                        : DateHelper.INSTANCE.daysBetween(lecturaModel.getDate(), lecturas.get(i - 1).getDate());
                // Example: walk order 1000 official, 1050, 1120 gives consumed 0, 50, 120 and
                // partial 0, 50, 70; the official value moves forward only after the current
                // reading is filled, so an official reading is measured against the official one
                // before it.
                lecturaModel.setConsumed(lecturaModel.getLectura() - lastLectura);
                lecturaModel.setConsumedPartial(lecturaParcial);
                lecturaModel.setPreviousLecturaDays(timeSinceLastLectura);
                // Set before the update below, so each reading holds the date of the official
                // reading before it, not its own.
                lecturaModel.setLastOfficialDate(lastOfficialDate);
                if (lecturaModel.isOficial()) {
                    lastLectura = lecturaModel.getLectura();
                    lastOfficialDate = lecturaModel.getDate();
                }
            }
            // The last reading in walk order becomes the meter's last reading, or null when it has
            // none.
            contadorModel.setLastLectura(lecturas.size() > 0 ? lecturas.get(lecturas.size() - 1) : null);
        }
    }

    /**
     * Sets expand on one meter's readings in the shared list's order, starting at lecturaId, or at
     * the meter's first reading when lecturaId is null, up to but not including the next official
     * reading; the starting reading is set even if official, and an unknown id changes nothing.
     */
    public void setExpanded(String contadorId, @Nullable String lecturaId, boolean expand) {
        boolean expandedSet = false;
        boolean lecturaFound = false;
        for (Lectura lecturaModel : getLecturas()) {
            if (!lecturaModel.getContadorId().equals(contadorId)) {
                continue;
            }
            if (lecturaModel.getId().equals(lecturaId) || lecturaId == null) {
                lecturaFound = true;
            }
            if (lecturaFound) {
                if (expandedSet && lecturaModel.isOficial()) {
                    break;
                } else {
                    lecturaModel.setExpanded(expand);
                    expandedSet = true;
                }
            }
        }
    }

    /**
     * Each official reading opens a group and later non-official ones join it; readings before the
     * first official one share the group the first reading opens. Only non-empty cached lists are
     * reused, so a meter without readings is regrouped on every call.
     */
    public List<LecturaGroup> getGroupedLecturas(String contadorId) {
        if (groupedLecturasCache != null
                && groupedLecturasCache.containsKey(contadorId)
                && !groupedLecturasCache.get(contadorId).isEmpty()) {
            return groupedLecturasCache.get(contadorId);
        }

        Map<String, LecturaGroup> lecturasGroupedMap = new HashMap<>();
        String key = null;
        boolean firstExpanded = false;

        List<Lectura> lecturasFromAContador = getLecturasByContador(contadorId);
        for (Lectura lecturaModel : lecturasFromAContador) {
            if (key == null || lecturaModel.isOficial()) {
                // The key is the date string plus the official flag, so two official readings on
                // one date share a group, and the reading that creates a group is its
                // representative.
                key = lecturaModel.getIsoDate() + lecturaModel.isOficial();
            }
            if (!lecturasGroupedMap.containsKey(key)) {
                lecturasGroupedMap.put(key, new LecturaGroup(lecturaModel, new ArrayList<Lectura>()));
            }
            lecturasGroupedMap.get(key).getLecturas().add(lecturaModel);
            // Only the first group built in list order starts expanded; it need not come first
            // after sorting.
            if (!firstExpanded) {
                lecturasGroupedMap.get(key).setExpanded(true);
                firstExpanded = true;
            }
        }

        List<LecturaGroup> groups = new ArrayList<>();
        groups.addAll(lecturasGroupedMap.values());
        Collections.sort(groups, LecturaGroup.dateComparatorDesc);
        groupedLecturasCache.put(contadorId, groups);

        return groups;
    }

    /**
     * Example on the default table: 180 units cost 100 × 0.09 + 50 × 0.30 + 30 × 0.40 = 36.0.
     */
    public float calculateTotalCost(int consumoHastaPeriodoActual) {
        return calculateTotalCost(consumoHastaPeriodoActual, rangeLimits, rangePrices);
    }

    /**
     * The same sum on another tier table, whose prices have one more entry than its limits.
     */
    public float calculateTotalCost(int consumoHastaPeriodoActual, int[] limits, float[] prices) {
        float totalCost = 0;
        // Looping over prices rather than limits includes the open tier at index limits.length.
        for (int range = 0; range < prices.length; range++) {
            totalCost += getConsumedInRange(consumoHastaPeriodoActual, range, limits) * prices[range];
        }
        return totalCost;
    }

    public float getPriceForConsumption(int consumoHastaPeriodoActual) {
        return getPriceForConsumption(consumoHastaPeriodoActual, rangeLimits, rangePrices);
    }

    /**
     * The same lookup on another tier table.
     */
    public float getPriceForConsumption(int consumoHastaPeriodoActual, int[] limits, float[] prices) {
        // Picks the first tier whose limit is at least the consumption, or the last price above
        // every limit: 150 gives 0.30, 151 gives 0.40, 5001 gives 5.00.
        int range = 0;
        while (range < limits.length && consumoHastaPeriodoActual > limits[range]) {
            range++;
        }
        return prices[range];
    }

    public CurrencyFormatter formatPrice(int consumoHastaPeriodoActual) {
        return new CurrencyFormatter(getPriceForConsumption(consumoHastaPeriodoActual));
    }

    /**
     * Same result as formatPrice.
     */
    public CurrencyFormatter getMultiplierMoney(int consumo) { return formatPrice(consumo); }

    /**
     * Removes by equals from the shared list and saves, which also drops the caches.
     */
    public void removeLectura(Lectura lecturaModel) {
        getLecturas().remove(lecturaModel);
        save();
    }

    @Override
    public void save() {
        // Caches are cleared after the parent save, so their next reads rebuild from the saved
        // data.
        super.save();
        clearCaches();
    }

    private void clearCaches() {
        groupedLecturasCache = new HashMap<>();
        estimatesCache = new HashMap<>();
        summaryCache = new HashMap<>();
        TagCache.INSTANCE.clearCache();
    }

    /**
     * True when at least two meters have a last reading with non-zero consumption and this meter's
     * last consumption equals the minimum among them by consumoComparator; meters tied at that
     * value all get true.
     */
    public boolean isMinConsumer(String id) {
        ContadorModel contadorModel = this.getContadorById(id);
        List<ContadorModel> listFiltered = ListUtils.filter(this.getContadores(), new ListUtils.Filter<ContadorModel>() {
            @Override
            public boolean matches(@Nullable ContadorModel item) {
                return item != null
                        && item.getLastLectura().getConsumed() != 0;
            }
        });
        return listFiltered.size() > 1
                && contadorModel != null
                && (Collections.min(listFiltered, ContadorModel.consumoComparator).getLastLectura().getConsumed()) == contadorModel.getLastLectura().getConsumed();
    }

    /**
     * True only with more than one meter and when the meter Collections.max picks under
     * lecturaCountComparator has this id.
     */
    public boolean hasMostLecturas(String id) {
        return (this.getContadores().size() > 1
                && Collections.max(this.getContadores(), ContadorModel.lecturaCountComparator).getId().equals(id));
    }

    /**
     * True when AuditoriaStore's summary for this id has watts above zero.
     */
    public boolean hasPositiveCost(String id) {
        return AuditoriaStore.INSTANCE.getSummary(id).getWatts() > 0.0F;
    }

    /**
     * Counts only enabled reminders for this meter.
     */
    public boolean hasReminders(String id) {
        return !ReminderManager.getInstance().getRemindersFor(id, true).isEmpty();
    }

    /**
     * True when the last reading is dated today and has positive consumption since the last
     * official reading; false for an unknown id.
     */
    public boolean isReadToday(String contadorId) {
        ContadorModel contador = this.getContadorById(contadorId);
        return contador != null
                && DateHelper.INSTANCE.isToday(contador.getLastLectura().getDate())
                && contador.getLastLectura().getConsumed() > 0;
    }

    /**
     * Days from the official reading before the meter's last reading up to that reading, or 0 for
     * an unknown meter.
     */
    public int getDaysBetweenReadings(String contadorId) {
        ContadorModel contador = this.getContadorById(contadorId);
        if (contador == null) {
            return 0;
        }
        return DateHelper.INSTANCE.daysBetween(contador.getLastLectura().getDate(), contador.getLastLectura().getLastOfficialDate());
    }

    /**
     * Summaries stay cached until the next save, so date-dependent flags such as isReadToday keep
     * their value across days until then. Unknown ids return null and are not cached.
     */
    @Nullable
    public ItemTags getContadorSummary(String id) {
        if (summaryCache.containsKey(id)) {
            return summaryCache.get(id);
        }
        ContadorModel contador = this.getContadorById(id);
        if (contador != null) {
            // The five flags are computed once here and kept in the cached summary.
            ItemTags summary = new ItemTags(
                    contador.getId(),
                    contador.getName(),
                    isReadToday(id),
                    hasPositiveCost(id),
                    isMinConsumer(id),
                    hasMostLecturas(id),
                    hasReminders(id));
            summaryCache.put(id, summary);
            return summary;
        }
        return null;
    }

    // Portion of the consumption that falls inside the given price tier; the tier after the last limit is open-ended.
    public int getConsumedInRange(int consumed, int range) {
        return getConsumedInRange(consumed, range, rangeLimits);
    }

    /**
     * Clamps consumption minus the tier's lower bound to the tier's width; index limits.length
     * takes everything above the last bound and any other index gives 0. Example on the default
     * table: 180 in tier 2 gives min(max(180 - 150, 0), 200 - 150) = 30, and 6000 in tier 9 gives
     * 6000 - 5000 = 1000.
     */
    public int getConsumedInRange(int consumed, int range, int[] limits) {
        int rangeValue;
        if (range >= 0 && range < limits.length) {
            int prevRange = range == 0 ? 0 : limits[range - 1];
            rangeValue = limits[range] - prevRange;
            int realValue = Math.max((consumed - prevRange), 0);
            rangeValue = realValue > rangeValue ? rangeValue : realValue;
        } else {
            rangeValue = 0;
            if (range == limits.length) {
                rangeValue = Math.max((consumed - limits[limits.length - 1]), 0);
            }
        }
        return rangeValue;
    }

    /**
     * An empty tier yields an empty string rather than "0".
     */
    public String getConsumedInRangeStr(int consumed, int range) {
        int value = getConsumedInRange(consumed, range);
        return value == 0 ? "" : String.valueOf(value);
    }

    /**
     * Always uses the default table; an index outside the price table costs 0.
     */
    public float getCostInRange(int consumed, int range) {
        float rangeCost = 0;

        if (range >= 0 && range < rangePrices.length) {
            rangeCost = getConsumedInRange(consumed, range) * rangePrices[range];
        }
        return rangeCost;
    }

    /**
     * Zero cost becomes an empty string; any other cost is formatted by CurrencyFormatter.
     */
    public String getConsumedMoneyInRangeStr(int consumed, int range) {
        float rangeCost = getCostInRange(consumed, range);
        return rangeCost == 0 ? "" : new CurrencyFormatter(rangeCost).format();
    }

    // Projects a 30-day consumption from the daily average since the previous group's reading.
    @Nullable
    synchronized public BillEstimate getEstimate(String contadorID) {
        // Needs at least two groups, and the newest group's reading must be non-official with
        // positive consumption, at least a day after the previous group's. Null results are not cached.
        if (estimatesCache != null && estimatesCache.containsKey(contadorID)) {
            return estimatesCache.get(contadorID);
        }
        List<LecturaGroup> lecturasGrouped = getGroupedLecturas(contadorID);
        if (lecturasGrouped.size() > 1) {
            Lectura lastLectura = lecturasGrouped.get(0).getLectura();

            if (!lastLectura.isOficial() && lastLectura.getConsumed() > 0) {
                Lectura lastLecturaLastMonth = lecturasGrouped.get(1).getLectura();

                // The estimate's end date is one calendar month after the previous group's
                // reading.
                Calendar endDateCalendar = Calendar.getInstance();
                endDateCalendar.setTime(lastLecturaLastMonth.getDate());
                endDateCalendar.add(Calendar.MONTH, 1);

                int days = DateHelper.INSTANCE.daysBetween(lastLecturaLastMonth.getDate(), lastLectura.getDate());
                if (days == 0) return null;
                // Consumption since the last official reading over days since the previous group's
                // reading: 90 over 9 days gives 10 per day, 300 projected for 30 days and 21 days
                // left; more than 30 days gives a negative remainder.
                float averagePerDay = (float) lastLectura.getConsumed() / days;

                BillEstimate estimate = new BillEstimate(getContadorById(contadorID),
                        averagePerDay, averagePerDay * 30, days, 30 - days, endDateCalendar.getTime());
                estimatesCache.put(contadorID, estimate);

                return estimate;
            }
        }
        return null;
    }

    /**
     * Ids come in the meters' stored order.
     */
    public List<String> getContadorIds() {
        List<String> contadoresIds = new ArrayList<>();
        for (ContadorModel contadorModel : getContadores()) {
            contadoresIds.add(contadorModel.getId());
        }
        return contadoresIds;
    }

}
