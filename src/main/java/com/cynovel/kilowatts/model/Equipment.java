/*
 * Observable appliance entry with a random UUID id, a name, a wattage and an image kept as a
 * Base64 string. The image is decoded lazily into a Bitmap and cached in BitmapCache under the
 * equipment id. setImage64 clears that cache entry and notifies data binding, so the next
 * getBitmap call decodes the new data. Entries sort by name through Comparable.
 */
package com.cynovel.kilowatts.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.Base64;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.proguard.Keep;
import com.common.app.CommonApplication;
import com.common.binding.view.roundedImageView.RoundedBitmapUtils;
import com.common.storage.BitmapCache;
import com.common.util.ThemeHelper;
import com.google.gson.annotations.Expose;

import java.util.UUID;

public class Equipment extends BaseObservable implements Comparable {
    @Keep
    @Expose
    private String id;
    @Keep
    @Expose
    private String name = "";
    @Keep
    @Expose
    private int consumoW;
    @Keep
    @Expose
    private String image64;
    private boolean selected = false;

    public Equipment() {
        id = UUID.randomUUID().toString();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Casts the argument, so comparing with anything other than an Equipment throws
        // ClassCastException.
        return compareByName((Equipment) o);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Nullable
    public Bitmap getBitmap() {
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(getId());
        // On a cache miss, decodes the Base64 text and stores the result, so later calls skip
        // decoding.
        if (bitmap == null) {
            // Any exception thrown while decoding or caching is swallowed, and the method then
            // returns null.
            try {
                byte[] decodedString = Base64.decode(getImage64(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapCache.getInstance().putBitmap(getId(), bitmap);
            } catch (Exception ignored) {
            }
        }

        return bitmap;
    }

    public Bitmap getDefaultBitmap() {
        // One bitmap is shared by all equipment under the fixed key "DEFAULT". When it is absent,
        // the power icon is tinted with the theme's primary colour, falling back to dark gray, and
        // then rounded.
        Bitmap defaultBitmap = BitmapCache.getInstance().getBitmap("DEFAULT");
        if (defaultBitmap == null) {
            Drawable powerDrawable = AppCompatResources.getDrawable(CommonApplication.instance, R.drawable.ic_power_80_gray);
            powerDrawable.setColorFilter(ThemeHelper.resolveColor(CommonApplication.instance, R.attr.colorPrimary, CommonApplication.instance.getResources().getColor(R.color.darkGray)), PorterDuff.Mode.SRC_ATOP);
            defaultBitmap = RoundedBitmapUtils.createRoundedBitmap(powerDrawable);
        }
        return defaultBitmap;
    }

    public String getId() {
        return id;
    }

    private String getImage64() {
        return image64;
    }

    public void setImage64(String image64) {
        this.image64 = image64;
        // Clears the cached bitmap for this id so getBitmap decodes the new image instead of
        // returning the old one.
        BitmapCache.getInstance().putBitmap(getId(), null);
        notifyPropertyChanged(9);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getConsumoW() {
        return consumoW;
    }

    public void setConsumoW(int consumoW) {
        this.consumoW = consumoW;
    }

    public String getConsumoWText() {
        // Zero wattage shows as empty text rather than "0".
        return getConsumoW() == 0 ? "" : String.valueOf(getConsumoW());
    }

    public String getConsumoWStr() { return getConsumoWText(); }

    public int compareByName(@NonNull Equipment o) {
        return getName().compareTo(o.getName());
    }
}
