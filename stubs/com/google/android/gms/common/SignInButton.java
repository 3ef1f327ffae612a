// Stand-in for Google Play services' sign-in button (not served for the support libraries): a
// plain button; the size and colour scheme are kept but change nothing.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;
    public static final int COLOR_DARK = 0;
    public static final int COLOR_LIGHT = 1;
    public static final int COLOR_AUTO = 2;

    private int size = SIZE_STANDARD;
    private int colorScheme = COLOR_LIGHT;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColorScheme(int colorScheme) {
        this.colorScheme = colorScheme;
    }
}
