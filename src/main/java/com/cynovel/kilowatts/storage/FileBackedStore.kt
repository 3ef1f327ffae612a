package com.cynovel.kilowatts.storage

import android.Manifest
import com.common.storage.FileUtils
import com.common.util.GsonProvider
import com.common.util.Loggable
import com.common.util.Permissions

/**
 * Base Store class based on a File to Store Data.
 */
abstract class FileBackedStore<DATA> : Loggable {

    /**
     * Data instance to process.
     */
    var data: DATA? = null

    /**
     * The path in the file system where the data will be stored.
     */
    protected abstract val filePath: String

    /**
     * Hook invoked after Data is loaded or saved so subclasses can populate
     * some other needed variables.
     */
    protected abstract fun onDataProcessed()
    protected abstract val dataClass: Class<DATA>


    /**
     * Trigger loading Data from file.
     */
    open fun load() {
        // Without read permission the file is skipped and data keeps its previous value, which may
        // be null.
        if (Permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            val text = FileUtils.readFile(FileUtils.getExternalStorageDir(filePath))

            // A parse failure is only logged, so data keeps whatever it held before.
            try {
                this.data = GsonProvider.getGson().fromJson(text, dataClass)
            } catch (ex: Exception) {
                logException(ex)
            }

        }
        // Falls back to an empty instance so data is non-null after load, unless dataClass has no
        // usable no-arg constructor.
        try {
            if (this.data == null)
                this.data = dataClass.newInstance()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Runs even when nothing was read, so subclasses always see the fallback instance.
        onDataProcessed()
    }

    /**
     * Trigger Save data to file action.
     */
    open fun save() {
        // Without write permission nothing is written, yet onDataProcessed still runs.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val text = GsonProvider.getGson().toJson(this.data)
            FileUtils.writeTextToFile(FileUtils.getExternalStorageDir(filePath), text)
        }

        onDataProcessed()
    }
}
