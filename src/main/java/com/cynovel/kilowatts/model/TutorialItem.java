/*
 * Tutorial entry holding an id and two string resource ids. It resolves the title and body text
 * through the application instance on each call rather than storing the strings.
 */
package com.cynovel.kilowatts.model;

import android.support.annotation.StringRes;

import com.common.app.CommonApplication;
import com.common.showcase.TutorialHelper.TutorialContent;

public class TutorialItem implements TutorialContent {
    private int id;
    @StringRes
    private int titleRes, bodyRes;

    /**
     * Package-private, so instances can be built only within this package.
     */
    TutorialItem(int id, int title, int body) {
        this.id = id;
        this.titleRes = title;
        this.bodyRes = body;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return getString(titleRes);
    }

    @Override
    public String getText() {
        return getString(bodyRes);
    }

    private String getString(@StringRes int stringRes) {
        return CommonApplication.instance.getString(stringRes);
    }
}
