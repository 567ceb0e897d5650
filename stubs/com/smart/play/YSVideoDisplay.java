// Stand-in for the smart player SDK's com.smart.play.YSVideoDisplay (vendor AAR, not served here): the render
// views' orientation interface that SdkView.setOrientation checks for.
package com.smart.play;

public interface YSVideoDisplay {
    void setOrientation(int orientation);
}
