/*
 * Holds the equipment list in a JSON file on external storage, seeds it once from a bundled asset,
 * and tracks a per-item selection flag. Loading runs on first access through init, and every load
 * and save re-sorts the list. Selection helpers change flags in memory only, while add and remove
 * calls persist through save.
 */
package com.cynovel.kilowatts.storage

import android.Manifest
import com.cynovel.kilowatts.model.Equipment
import com.cynovel.kilowatts.model.EquipmentList
import com.common.app.CommonApplication
import com.common.storage.FileUtils
import com.common.util.GsonProvider
import com.common.util.Permissions
import com.common.util.addAllCollection
import com.common.util.distinctBy
import java.io.FileOutputStream

/**
 * Store for the list of equipment (equipos).
 */
object EquipoStore : FileBackedStore<EquipmentList>() {

    init {
        load()
    }

    public override val filePath: String
        get() = ".kilowatts/equipos_data.kwe"

    override val dataClass: Class<EquipmentList>
        get() = EquipmentList::class.java

    /**
     * Sorting needs Equipment to have a natural order and runs after each load and save.
     */
    override fun onDataProcessed() {
        // Post-process the loaded equipment list
        equipos.sort()
    }

    override fun load() {

        if (Permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                val dataFile = FileUtils.getExternalStorageDir(filePath)

                // A missing file is created and filled with the bundled asset, and the flag is set
                // so the merge below is skipped.
                if (!dataFile.exists() || !dataFile.isFile) {
                    FileUtils.writeTextToFile(dataFile, "")
                    val fis = CommonApplication.instance.assets.open("equipos_data.kwe")
                    FileUtils.copyStream(fis, FileOutputStream(dataFile))

                    CommonApplication.instance.defaultPrefs.edit().putBoolean("INTERNAL_EQUIPOS_LOADED", true).apply()
                }
            } catch (ex: Exception) {
                logException(ex)
            }
        }

        // Parses the file; if reading fails or permission is missing, data falls back to a new
        // empty instance.
        super.load()

        // Merges the bundled list into existing data once; the flag is set only after save
        // returns, so an exception leaves it unset and the merge is retried on the next load.
        if (!CommonApplication.instance.defaultPrefs.getBoolean("INTERNAL_EQUIPOS_LOADED", false)) {
            val text = FileUtils.readAssetText("equipos_data.kwe")

            try {
                val eqData = GsonProvider.getGson().fromJson(text, dataClass)
                this.data!!.equipos.addAllCollection(eqData.equipos)
                        .distinctBy(EquipoIdMapper)
                save()

                CommonApplication.instance.defaultPrefs.edit().putBoolean("INTERNAL_EQUIPOS_LOADED", true).apply()
            } catch (ex: Exception) {
                logException(ex)
            }
        }
    }

    /**
     * Throws if data is null; edits through this list reach the file on the next save.
     */
    val equipos: MutableList<Equipment>
        get() = data!!.equipos

    fun getEquiposAndClear(clearSelected: Boolean): List<Equipment> {
        if (clearSelected)
            equipos.forEach { it.isSelected = false }
        return equipos
    }

    fun selectEquipoById(id: String?) {
        // A null id leaves the selection untouched; otherwise only items with that id end up
        // selected.
        val equipoId = id ?: return
        EquipoStore.equipos.forEach { it.isSelected = (it.id == equipoId) }
    }


    fun findEquipoById(id: String?): Equipment? {
        val equipoId = id ?: return null
        return EquipoStore.equipos.firstOrNull { it.id == equipoId }
    }

    fun addEquipo(equipoModel: Equipment) {
        // A duplicate id is not added and does not set the flag, but save still runs.
        if (!equipos.any { it.id == equipoModel.id }) {
            equipos.add(equipoModel)
            CommonApplication.instance.defaultPrefs.edit().putBoolean("ONE_EQUIPO_ADDED", true).apply()
        }

        save()
    }

    fun removeEquipo(equipoModel: Equipment) {
        equipos.remove(equipoModel)
        save()
    }

    fun toggleEquipoById(id: String) {
        EquipoStore.equipos.filter { it.id == id }.forEach { it.isSelected = !it.isSelected }
    }

    fun deselectAll() {
        equipos.forEach { it.isSelected = false }
    }

    fun getSelectedEquipos() = equipos.filter { it.isSelected }

    fun removeEquipos(selectedEquipos: List<Equipment>) {
        equipos.removeAll(selectedEquipos)
        save()
    }



    private object EquipoIdMapper : Function1<Equipment, String> {
        override fun invoke(equipoModel: Equipment): String = equipoModel.id
    }


}
