/*
 * Resizes an Activity's root content view so it ends at the top of the soft keyboard. A global
 * layout listener compares the content frame's height with the window's visible display frame.
 * When the gap is large enough, it shrinks the root view's layout height; otherwise it restores -1
 * (MATCH_PARENT). The constructor must run after setContentView, since it reads the content
 * frame's first child.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出后，键盘和body之间会产生空余的区域，因为原页面布局并不是可滚动的，
 * 所以不能与键盘顶部对齐，通过此方法可让这片区域隐藏，效果类似于 scrollIntoView。
 *
 *      KeyboardHeightHelper.install(activity);
 */
public class KeyboardHeightHelper {

    /**
     * The status bar height is cached once; previousHeight holds the last visible height seen, so
     * unchanged layouts are skipped.
     */
    public int statusBarHeight = 0;
    public int previousHeight = 0;
    public int extraOffset = 0;
    public View contentView;
    /**
     * The cast holds because the root's parent is the FrameLayout content frame.
     */
    public FrameLayout.LayoutParams contentParams;

    /**
     * 为 activity 的内容视图安装键盘高度监听
     */
    public static void install(final Activity activity) {

        new KeyboardHeightHelper(activity);
    }

    public KeyboardHeightHelper(final Activity activity) {

        statusBarHeight = BarUtils.getBarDimension(activity, "status_bar_height");

        final FrameLayout content = activity.findViewById(android.R.id.content);

        this.contentView = content.getChildAt(0);
        this.contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                content.getRootView().getHeight();
                int layoutHeight = content.getHeight();

                int visibleHeight = getVisibleHeight();

                // Layouts that do not change the visible height, including the one triggered by
                // this listener's own resize, return early.
                if (visibleHeight == previousHeight) {

                    return;
                }

                previousHeight = visibleHeight;

                // 内容高度 - 可视区域高度 = 偏移量高度
                int diffHeight = layoutHeight - visibleHeight;

                if (activity.isInMultiWindowMode()) {

                    // In multi-window mode, any positive gap shrinks the view, with no status bar
                    // adjustment.
                    if (diffHeight > 0) {

                        setContentHeight(layoutHeight - diffHeight);

                    } else {

                        setContentHeight(-1);
                    }

                } else {

                    // Full screen example: layout 2000, visible 1100, status bar 80. The gap of
                    // 900 exceeds 500, so the height becomes 2000-900+80 = 1180. A gap of 400 or
                    // less restores the full height.
                    if (diffHeight > layoutHeight/4) {

                        setContentHeight(layoutHeight - diffHeight + statusBarHeight);

                    } else {

                        setContentHeight(-1);
                    }
                }
            }
        });
    }

    public final int getVisibleHeight() {

        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top;
    }

    public final int getVisibleWidth() {

        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);

        return r.right - r.left;
    }

    public final void setContentHeight(int height) {

        // requestLayout runs only on a real change, so repeated equal heights cause no extra
        // layout passes.
        if (contentParams.height != height) {

            contentParams.height = height;

            contentView.requestLayout();
        }
    }
}
