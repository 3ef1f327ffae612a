/*
 * Applies one float padding value to all four sides of a view after rounding it to whole pixels.
 */
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    public static int FADING_EDGE_NONE = 0;
    public static int FADING_EDGE_HORIZONTAL = 1;
    public static int FADING_EDGE_VERTICAL = 2;

    public static void setPadding(View view, float paddingFloat) {
        int padding = pixelsToDimensionPixelSize(paddingFloat);
        view.setPadding(padding, padding, padding, padding);
    }

    private static int pixelsToDimensionPixelSize(float pixels) {
        int result = (int) (pixels + 0.5f);
        // A nonzero value that rounds to zero keeps its sign, so 0.3 gives 1 and -0.3 gives -1,
        // while 2.6 rounds to 3 as usual.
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
