/*
 * Getters for screen size, density, orientation, SDK levels and device name;
 * DefaultImpls.defaultValue ignores its argument entirely.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public interface DisplayInfo {

    int getScreenWidth();

    int getScreenHeight();

    int getDensity();

    int getOrientation();

    int getMinSdk();

    int getTargetSdk();

    @NotNull
    String getDeviceName();

    final class DefaultImpls {
        // 默认实现，返回 -1
        public static int defaultValue(@NotNull DisplayInfo info) {
            return -1;
        }
    }

}
