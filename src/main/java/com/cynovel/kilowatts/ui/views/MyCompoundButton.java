/*
 * Gives layouts a concrete CompoundButton, which is abstract in the platform, without adding
 * behaviour: each constructor passes its arguments straight to the superclass.
 */
package com.cynovel.kilowatts.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MyCompoundButton extends CompoundButton {

    public MyCompoundButton(Context context) {
        super(context);
    }

    public MyCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyCompoundButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
