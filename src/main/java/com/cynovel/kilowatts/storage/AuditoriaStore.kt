/*
 * Keeps Audit records in a singleton backed by a JSON file. The base class loads the data, and the
 * list is sorted whenever the base class calls onDataProcessed. Queries filter the list by meter
 * id, and each change saves the whole list back.
 */
package com.cynovel.kilowatts.storage

import com.cynovel.kilowatts.model.Audit
import com.cynovel.kilowatts.model.AuditoriaList
import com.cynovel.kilowatts.model.Consumption

object AuditoriaStore : FileBackedStore<AuditoriaList>() {

    /**
     * Loading runs when the object is initialized, before any member is used.
     */
    init {
        load()
    }

    override val filePath: String get() {
        return ".kilowatts/auditorias.json"
    }

    override val dataClass: Class<AuditoriaList> get() {
        return AuditoriaList::class.java
    }

    override fun onDataProcessed() {
        auditorias.sort()
    }
    /**
     * Throws when data is still null.
     */
    private val auditorias: MutableList<Audit>
        get() = data!!.auditorias

    fun getByContador(contadorId: String): List<Audit> {
        return auditorias.filter { auditoria -> auditoria.meterId == contadorId }
    }

    /**
     * Sums each matching audit's cantidad into units and its total consumption into watts. With no
     * matches, the Consumption comes back as constructed, with its label unset.
     */
    fun getSummary(contadorId: String): Consumption {
        val auditoriaSummary = Consumption()
        for (auditoriaModel in getByContador(contadorId)) {
            auditoriaSummary.label = contadorId
            auditoriaSummary.units = auditoriaSummary.units + auditoriaModel.cantidad
            auditoriaSummary.watts = auditoriaSummary.watts + auditoriaModel.getTotalConsumption()
        }
        return auditoriaSummary
    }

    fun findById(id: String): Audit? {
        return auditorias.firstOrNull { auditoriaModel -> auditoriaModel.id == id }
    }

    fun delete(auditoriaModel: Audit) {
        auditorias.remove(auditoriaModel)
        save()
        deleteByContador(auditoriaModel.meterId)
    }

    /**
     * Adds the audit at the front only when no stored audit shares its id; otherwise the existing
     * entry is kept unchanged. The list is saved either way.
     */
    fun upsert(auditoriaModel: Audit) {
        deleteByContador(auditoriaModel.meterId)
        if (auditorias.all { existing -> auditoriaModel.id != existing.id }) {
            auditorias.add(0, auditoriaModel)
        }
        save()
    }

    /**
     * Clears TagCache when no stored audit belongs to the meter, for example after delete removed
     * its last one.
     */
    fun deleteByContador(contadorId: String?) {
        if (auditorias.all { auditoria -> auditoria.meterId != contadorId }) {
            TagCache.clearCache()
        }
    }
}
