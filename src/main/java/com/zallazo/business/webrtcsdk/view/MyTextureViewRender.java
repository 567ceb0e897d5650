/*
 * On API 29 and later, this texture-based video renderer gets a system-gesture exclusion zone.
 * While the window hides the navigation bar, the bottom strip matching the bottom system gesture
 * inset is excluded, and when the bar is shown the list is emptied. onLayout calls
 * updateGestureExclusion only when the bounds changed, and the system UI visibility callback calls
 * it on every change; it reads the current width and height each time.
 */
package com.zallazo.business.webrtcsdk.view;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.TextureViewRenderer;

public class MyTextureViewRender extends TextureViewRenderer {
    public MyTextureViewRender(Context context) {
        super(context);
    }

    public MyTextureViewRender(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    /**
     * This list is reused for each update, and clearing it first leaves exactly one rect in it.
     */
    private final List<Rect> exclusionRects = new ArrayList<>();

    private void updateGestureExclusion() {
        // 导航栏隐藏时，排除底部整行的系统手势区域；否则清空排除区域
        if ((getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ) != 0) {
            // Null insets mean no window is attached yet, so the previous exclusion stays.
            if (getRootWindowInsets() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return;
            }
            WindowInsets insets = getRootWindowInsets();
            Insets gestureInsets = insets.getSystemGestureInsets();
            int gestureHeight = gestureInsets.bottom;
            // The top edge is the height minus the inset, for example 1920 - 63 = 1857 for a view
            // 1920 px tall.
            Rect bottomExclusionRect = new Rect(0, getHeight() - gestureHeight,
                    getWidth(), getHeight());

            exclusionRects.clear();
            exclusionRects.add(bottomExclusionRect);
            setSystemGestureExclusionRects(exclusionRects);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setSystemGestureExclusionRects(new ArrayList<>());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion();
        }

    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visibility) {
        super.onWindowSystemUiVisibilityChanged(visibility);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion();
        }
    }
}
