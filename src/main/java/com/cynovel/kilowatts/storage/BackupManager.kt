/*
 * Collects the audit, equipment, reminder, reading and meter lists from the other stores into one
 * JSON snapshot file, and merges such a snapshot back into those stores. startBackup fills data
 * and saves it, and recoverFrom parses a file from a content Uri, merges each list by a per-type
 * key and saves every affected store.
 */
package com.cynovel.kilowatts.storage

import android.Manifest
import android.net.Uri
import com.cynovel.kilowatts.model.AppData
import com.cynovel.kilowatts.model.Audit
import com.cynovel.kilowatts.model.ContadorModel
import com.cynovel.kilowatts.model.Equipment
import com.cynovel.kilowatts.model.Lectura
import com.cynovel.kilowatts.model.Reminder
import com.common.app.CommonApplication
import com.common.storage.FileUtils
import com.common.util.GsonProvider
import com.common.util.Permissions
import com.common.util.addAllCollection
import com.common.util.distinctBy

@Suppress("MemberVisibilityCanBePrivate")
object BackupManager : FileBackedStore<AppData>() {

    /**
     * Target path for save; only startBackup sets it, so save must not be called before
     * startBackup.
     */
    var fileName = ""
        private set

    override val dataClass: Class<AppData>
        get() = AppData::class.java

    override val filePath: String
        get() = fileName

    override fun onDataProcessed() {
        // No need
    }

    /**
     * Left empty so data comes only from startBackup or recoverFrom, never from fileName.
     */
    override fun load() {
        // do not allow loading
    }

    fun startBackup(fileName: String) {
        this.fileName = fileName
        data = AppData()
        // Each !! throws NullPointerException if the matching store has no data yet, so all four
        // stores must be loaded before a backup starts.
        data!!.audits = AuditoriaStore.data?.auditorias!!
        data!!.equipments = EquipoStore.data?.equipos!!
        data!!.reminders = ReminderManager.getInstance().data?.reminders!!
        data!!.readings = ContadorManager.getInstance().data?.lecturas!!
        data!!.meters = ContadorManager.getInstance().data?.contadores!!


        logWarning("startBackup in $fileName")

        save()
    }


    fun recoverFrom(path: Uri): Boolean {
        if (Permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            logWarning("startRecovering from $path")
            // Cleared first so a failed or empty parse cannot leave an earlier snapshot in data.
            data = null
            try {

                val fileDescriptor = CommonApplication.instance.contentResolver.openFileDescriptor(path, "r")
                val text = FileUtils.readTextFromDescriptor(fileDescriptor)
                this.data = GsonProvider.getGson().fromJson(text, dataClass)
            } catch (ex: Exception) {
                logException(ex)
                return false
            }

            // Gson returns null for empty input, and in that case nothing is merged and false is
            // returned.
            if (data != null) {

                // Merge the backup contents into the current stores
                ContadorManager.getInstance().data?.contadores!!.addAllCollection(data!!.meters).distinctBy(ContadorIdMapper)
                // Readings and audits are keyed by id joined with the meter id, e.g. id "5" on
                // meter "A" gives "5A", so equal ids on different meters count as distinct.
                ContadorManager.getInstance().data?.lecturas!!.addAllCollection(data!!.readings).distinctBy(LecturaKeyMapper)
                EquipoStore.data?.equipos!!.addAllCollection(data!!.equipments).distinctBy(EquipoIdMapper)
                AuditoriaStore.data?.auditorias!!.addAllCollection(data!!.audits).distinctBy(AuditKeyMapper)
                ReminderManager.getInstance().data?.reminders!!.addAllCollection(data!!.reminders).distinctBy(ReminderIdMapper)

                // Each store writes its own file so the merged lists survive a restart.
                ContadorManager.getInstance().save()
                EquipoStore.save()
                AuditoriaStore.save()
                ReminderManager.getInstance().save()

                logWarning("End Recovering from $path")
                return true
            }
        }

        return false
    }

    private object ContadorIdMapper : Function1<ContadorModel, String> {
        override fun invoke(contadorModel: ContadorModel): String= contadorModel.id
    }

    private object LecturaKeyMapper : Function1<Lectura, String> {
        override fun invoke(lectura: Lectura): String= lectura.id+lectura.contadorId
    }

    private object EquipoIdMapper : Function1<Equipment, String> {
        override fun invoke(equipoModel: Equipment): String= equipoModel.id
    }

    private object AuditKeyMapper : Function1<Audit, String> {
        override fun invoke(auditoriaModel: Audit): String= auditoriaModel.id+auditoriaModel.meterId
    }

    private object ReminderIdMapper : Function1<Reminder, String> {
        override fun invoke(reminder: Reminder): String= reminder.id
    }


}
