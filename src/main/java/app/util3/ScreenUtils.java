package app.util3;

import android.content.Context;

/**
 * Screen sizes for the dialogs (CommonDialog, UpdateDialog, UserAgreementDialog).
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Height of the display in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to px, rounded to the nearest px. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
