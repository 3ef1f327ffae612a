/*
 * Builds and caches the badge list shown for each meter id, drawing every condition from
 * ContadorManager. The first build for an id is stored and returned on later calls until
 * clearCache replaces the map.
 */
package com.cynovel.kilowatts.storage

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.model.Badge
import com.cynovel.kilowatts.model.BillEstimate
import java.util.concurrent.ConcurrentHashMap

object TagCache {
    private var cache: MutableMap<String, MutableList<Badge>> = ConcurrentHashMap()

    /**
     * Looks up the estimate first, even when a cached list is returned.
     */
    @Synchronized fun getTags(contadorId: String?): MutableList<Badge> {
        return buildTags(contadorId, ContadorManager.getInstance().getEstimate(contadorId))
    }

    @Synchronized fun buildTags(contadorId: String?, estimado: BillEstimate?): MutableList<Badge> {

        val badgeModels = mutableListOf<Badge>()
        if (contadorId == null)
            return badgeModels

        // A cached list ignores the estimate passed in, and the same list instance is handed to
        // every caller.
        if (cache.containsKey(contadorId))
            return cache[contadorId]!!

        // Only a monthly estimate strictly above 282 adds the shaking badge; a null estimate adds
        // none.
        if (estimado != null && estimado.monthlyEstimate > 282)
            badgeModels.add(Badge(R.drawable.ic_new_releases, R.string.tag_alto_consumo).withShaking(true))

        if (ContadorManager.getInstance().hasMostLecturas(contadorId))
            badgeModels.add(Badge(R.drawable.ic_whatshot, R.string.tag_mas_lecturas))

        if (ContadorManager.getInstance().isMinConsumer(contadorId))
            badgeModels.add(Badge(R.drawable.ic_money_off, R.string.tag_menos_gastor))

        if (ContadorManager.getInstance().hasPositiveCost(contadorId))
            badgeModels.add(Badge(R.drawable.ic_power, R.string.tag_contiene_auditorias))

        if (ContadorManager.getInstance().hasReminders(contadorId))
            badgeModels.add(Badge(R.drawable.ic_reminders, R.string.tag_reminder))

        if (ContadorManager.getInstance().isReadToday(contadorId))
            badgeModels.add(Badge(R.drawable.ic_today, R.string.tag_leido_hoy))

        val daysBetweenReadings = ContadorManager.getInstance().getDaysBetweenReadings(contadorId)
        // The badge text shows the day count, e.g. 45 days gives "45"; exactly 30 adds no badge.
        if (daysBetweenReadings > 30)
            badgeModels.add(Badge(R.drawable.ic_today, R.string.tag_pasada_de_tiempo).withBadgeText(daysBetweenReadings.toString()))

        cache[contadorId] = badgeModels

        return badgeModels
    }

    /**
     * Synchronized like buildTags, so a build already running finishes before the map is replaced.
     */
    @Synchronized fun clearCache() {
        cache = ConcurrentHashMap()
    }

}
