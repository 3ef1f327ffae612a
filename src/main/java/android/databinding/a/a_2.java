package android.databinding.a;

import android.widget.CompoundButton;

public class a_2 {

    public static void a(CompoundButton view, boolean checked) {
        // Only writes when the state differs, so an unchanged value leaves the view untouched.
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
