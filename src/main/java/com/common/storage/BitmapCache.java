/*
 * Keeps bitmaps by string id in one process-wide map of soft references, so the garbage collector
 * may reclaim them under memory pressure. getBitmap gives null for an unknown id or a reclaimed
 * bitmap, and putBitmap trims the map before adding.
 */
package com.common.storage;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    private final int MAX_CACHE_ITEMS = 15;

    private static BitmapCache instance;
    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    private Map<String, SoftReference<Bitmap>> bitmaps = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public Bitmap getBitmap(String id) {
        Bitmap result = null;
        if (bitmaps.containsKey(id)) {
            SoftReference<Bitmap> ref = bitmaps.get(id);
            result = ref.get();
        }

        return result;
    }

    public void putBitmap(String id, Bitmap bitmap) {
        trimCache();
        bitmaps.put(id, new SoftReference<>(bitmap));
    }

    private void trimCache() {
        // Trimming runs before the put, so the map can reach 16: with 15 entries nothing is
        // removed and the new one makes 16. The key removed is the first in HashMap order, not the
        // oldest.
        while (bitmaps.size() > MAX_CACHE_ITEMS) {
            String firstKey = "";
            for (String key : bitmaps.keySet()) {
                firstKey = key;
                break;
            }
            bitmaps.remove(firstKey);
        }
    }
}
