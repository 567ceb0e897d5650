package app.util2;

import annotations.l_2;

public interface DisplayInfo {

    int getScreenWidth();

    int getScreenHeight();

    int getDensity();

    int getOrientation();

    int getMinSdk();

    int getTargetSdk();

    @l_2
    String getDeviceName();

    /**
     * Holder for the shared fallback. info is never read.
     */
    final class DefaultImpls {
        // 默认实现，返回 -1
        public static int defaultValue(@l_2 DisplayInfo info) {
            return -1;
        }
    }

}
