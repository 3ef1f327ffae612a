/*
 * Static file helpers built on the CommonApplication instance. They choose a cache folder, name
 * timestamped files there and expose them as FileProvider URIs, and resolve content URIs to paths
 * through MediaStore. They also save bitmaps as PNG, read text from files, descriptors and assets,
 * write text, and copy URI content into a file, with copyUriToFile using copyStream for its byte
 * loop. Most helpers log or print their errors and return null or nothing instead of throwing.
 */
package com.common.storage;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;

import com.common.app.CommonApplication;
import com.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;

public class FileUtils {
	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1. A read or write error is thrown
	 * to the caller, whose output may then be partial. Neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException
	{
		final int buffer_size=1024;
		byte[] bytes=new byte[buffer_size];
		// Only count bytes of each read are written, because a read may fill part of the buffer: a
		// 2500-byte stream is written as 1024, 1024 and 452 bytes.
		for (int count=0;(count=is.read(bytes, 0, buffer_size))!=-1;)
			os.write(bytes, 0, count);
	}

	@NonNull
	public static File getCacheFolder()
	{
        File path;
        // The external cache is null when external storage is unavailable, and then the internal
        // cache folder is used. The mkdirs result is not checked.
        path = CommonApplication.instance.getExternalCacheDir();
        if (path == null) {
            path = CommonApplication.instance.getCacheDir();
        }

		if (!path.exists()) {
			path.mkdirs();
		}

		return path;
	}

    /**
     * return content uri for timestamp outfile
     */
    public static Uri getFileProviderUri()
    {
        // The file itself is not created here, only its name and URI. Two calls within the same
        // second give the same name. The authority must match a FileProvider declared for the app,
        // or getUriForFile throws.
        return FileProvider.getUriForFile(CommonApplication.instance,
                "com.example.kilowatts.fileprovider", createTimestampFile());
    }

    public static File createTimestampFile() {
        // The name is the current local time to the second, as year, month, day, underscore,
        // hours, minutes, seconds, with no extension.
        return new File(getCacheFolder(),
                DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString());
    }

	public static String getRealPathFromUri(Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		// loadInBackground runs the query on the calling thread, so this call blocks until the
		// provider answers. A null cursor ends with null.
		CursorLoader loader = new CursorLoader(CommonApplication.instance, contentUri, proj, null, null, null);
		Cursor cursor = loader.loadInBackground();
		if(cursor == null) {
			return null;
		} else {
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// An empty cursor or a missing DATA column gives null here, which leads to the
			// document-id fallback below.
			String filePath = cursor.moveToFirst() && dataColumn >= 0 ? cursor.getString(dataColumn) : null;
			cursor.close();
			if ((filePath == null) && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)) {
				Cursor c = CommonApplication.instance.getContentResolver().query(contentUri, null, null, null, null);
				String[] ID = null;
				if (c != null) {
					int idColumn = c.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
					if (c.moveToFirst() && idColumn >= 0) {
						ID = c.getString(idColumn).split(":");
					}
					c.close();
				}
				if ((ID != null) && (ID.length == 2)) {
					if (ID[0].equals("image")) {
						ID[0] = "images";
					}
					c = null;
					try {
						// Any exception from this query is swallowed and c stays null, so filePath
						// stays null.
						c = CommonApplication.instance.getContentResolver().query(Uri.parse("content://media/external/" + ID[0] + "/media"), null, "_id=?", new String[] { ID[1] }, null);
					} catch (Exception ignored) {
					}
					if (c!=null) {
						int pathColumn = c.getColumnIndex("_data");
						if (c.moveToFirst() && pathColumn >= 0) {
							filePath = c.getString(pathColumn);
						}
						c.close();
					}
				}
			}
			return filePath;
		}
	}

	@Nullable
	public static String saveBitmap(Bitmap bitmap, String screenshotName)
	{
		String savedPath = null;
		File path = getCacheFolder();

		// If the folder does not exist - create it...
		if (!path.mkdirs() && !path.isDirectory())
			return savedPath;

		FileOutputStream fileStream = null;
		String fileName = path.getAbsolutePath() + File.separator + screenshotName;
		savedPath = fileName;
		File file = new File(fileName);

		// Write to the file...
		try {
			fileStream = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 85 has no effect. The returned path is the
			// full file path.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileStream);
			fileStream.flush();
			fileStream.close();
		} catch (FileNotFoundException e) {
			Logger.instance.logError(e);
			savedPath = null;
		} catch (IOException e) {
			Logger.instance.logError(e);
			savedPath = null;
		}
		return savedPath;
	}

    @Nullable
    public static String readFile(File file)
    {
        // FileReader decodes with the default charset. A missing file or any read error gives
        // null, and an empty file gives "".
        try (InputStreamReader inputStream = new FileReader(file)) {
            BufferedReader bufferedReader = new BufferedReader(inputStream);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            // readLine drops line terminators, so each line gets "\n" back: "a\r\nb" becomes
            // "a\nb\n".
            while ((receiveString = bufferedReader.readLine()) != null ) {
                stringBuilder.append(receiveString).append("\n");
            }

            return stringBuilder.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public static String readTextFromDescriptor(ParcelFileDescriptor textFile) {
        // The reader and the descriptor are closed after the read, whether it fails or not.
        try (ParcelFileDescriptor descriptor = textFile;
             InputStreamReader inputStream = new FileReader(textFile.getFileDescriptor())) {
            BufferedReader bufferedReader = new BufferedReader(inputStream);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null ) {
                // Lines are joined without separators, so "a\nb" reads as "ab". Any exception
                // gives null.
                stringBuilder.append(receiveString);
            }

            return stringBuilder.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void copyUriToFile(Uri uri, File fileOut) {
        // Only IOException is caught, including FileNotFoundException from openFileDescriptor.
        // Other exceptions reach the caller.
        try (ParcelFileDescriptor parcelFileDescriptor = CommonApplication.instance.getContentResolver().openFileDescriptor(uri, "r")) {
            // A null descriptor leaves fileOut untouched. A failed copy leaves no file behind.
            if (parcelFileDescriptor != null){
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                     FileOutputStream fileOutputStream = new FileOutputStream(fileOut)) {
                    FileUtils.copyStream(fileInputStream, fileOutputStream);
                }
            }
        } catch (IOException e) {
            Logger.instance.logError(e);
            fileOut.delete();
        }
    }

    @Nullable
    public static String readAssetText(String fileName) {
        try {
            // A missing asset makes open throw, which gives null. The reader decodes with the
            // default charset.
            InputStream inputStream = CommonApplication.instance.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined without separators.
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            inputStreamReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void writeTextToFile(File file, String text) {
        String fileName = file.getAbsolutePath();
        // Deleting first makes the append-mode stream start on an empty file, so the file ends up
        // holding only text. Bytes use the default charset, and if the write fails the old
        // contents are already gone.
        file.delete();
        try {
            FileOutputStream fos = new FileOutputStream(new File(fileName), true);

            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getExternalStorageDir(String path) {
        // The same place as getExternalStoragePublicDirectory(path), without making path a folder.
        File outputPath = new File(Environment.getExternalStorageDirectory(), path);
        // path names a file: only its folders are made. The mkdirs result is ignored, so they may
        // not exist.
        outputPath.getParentFile().mkdirs();
        return outputPath;
    }
}
