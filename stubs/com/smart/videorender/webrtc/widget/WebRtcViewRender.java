// Stand-in for the smart player SDK's com.smart.videorender.webrtc.widget.WebRtcViewRender (vendor AAR, not served
// here): a plain SurfaceView in SdkView's WebRTC render slot; nothing is rendered into it.
package com.smart.videorender.webrtc.widget;

import android.content.Context;
import android.view.SurfaceView;

public class WebRtcViewRender extends SurfaceView {
    public WebRtcViewRender(Context context) {
        super(context);
    }
}
