package android.databinding.a;

import android.view.View;

public class d {
    public static int a = 0;
    public static int b = 1;
    public static int c = 2;

    public static void a(View view, float paddingFloat) {
        int padding = a(paddingFloat);
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * Adds 0.5 and truncates: 2.6 gives 3, 2.4 gives 2.
     */
    private static int a(float pixels) {
        int result = (int) (pixels + 0.5f);
        // A nonzero input that truncates to 0 keeps its sign as 1 or -1, so 0.3 gives 1.
        if (result == 0) {
            if (pixels == 0) {
                result = 0;
            } else if (pixels > 0) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }
}
