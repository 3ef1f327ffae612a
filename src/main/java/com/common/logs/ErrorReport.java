/*
 * Keeps an append-only error log in the cache folder, with one file per app version. buildReport
 * assembles a plain-text report from device details plus that file's contents. Both writeLog and
 * buildReport use the same version-based file name, so entries written under another version are
 * left out.
 */
package com.common.logs;

import android.os.Build;
import android.text.format.DateFormat;

import com.common.app.CommonApplication;
import com.common.util.Logger;
import com.common.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ErrorReport {

    private static String getLogFileName() {
        return String.format("logs_file_%s.txt", CommonApplication.instance.getAppVersion());
    }

    public static String getLogFilePath() {
        File file = new File(FileUtils.getCacheFolder(), getLogFileName());
        return file.getAbsolutePath();
    }

    public static void writeLog(Object message) {
        // Opens the file in append mode, creating it if absent, and closes it even when the write
        // fails. A null message opens and closes the file without writing.
        try (FileOutputStream fos = new FileOutputStream(new File(FileUtils.getCacheFolder(), getLogFileName()), true)) {
            // Each entry holds the day, month and year but no time of day, then the app version
            // and the message's text, ending in a newline. The bytes use the platform's default
            // charset.
            if (message != null)
                fos.write((DateFormat.format("dd/MMM/yyyy ", new Date()).toString() + CommonApplication.instance.getAppVersion() + " " + message + "\n").getBytes());
        } catch (Exception e) {
            Logger.instance.logError(e);
        }
    }

    public static String buildReport() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("\n").append("\n").append("\n").append("\n").append("\n").append("\n");

        stringBuilder.append("Phone Brand: ").append(Build.BRAND).append("\n");
        stringBuilder.append("Phone Model: ").append(Build.MODEL).append("\n");
        stringBuilder.append("Device: ").append(Build.DEVICE).append("\n");
        stringBuilder.append("Android Version: ").append(Build.VERSION.RELEASE).append("\n");
        stringBuilder.append("App Version: ").append(CommonApplication.instance.getAppVersion()).append("\n");

        // When readFile gives null, the log section is left out and only the device details
        // remain.
        String logs = FileUtils.readFile(new File(getLogFilePath()));

        if (logs != null) {
            stringBuilder.append("--------------------------------").append("\n");
            stringBuilder.append("REPORTE DE ERRORES:").append("\n");
            stringBuilder.append(logs);
        }

        return stringBuilder.toString();
    }
}
