package util;

import android.content.Context;

public class DimenUtil {
    /**
     * Converts dp to whole pixels with the display density, e.g. 10 dp is 30 px at density 3.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to nearest, e.g. 1 dp at density 2.75 gives 3 px.
        return (int) (dp * density + 0.5f);
    }
}
