// Stand-in for the smart player SDK's com.smart.videorender.TcpVideoRender (vendor AAR, not served here): a plain
// View in SdkView's render slot; no video is decoded or drawn.
package com.smart.videorender;

import android.content.Context;
import android.view.View;

public class TcpVideoRender extends View {
    public TcpVideoRender(Context context) {
        super(context);
    }
}
