/*
 * Moves an overlay window that was added through a WindowManager by following finger drags on a
 * handle view, tells taps apart from drags, and can slide the window to the nearer screen side
 * afterward. The constructor installs a touch listener on dragHandle: down captures the finger and
 * window positions, move writes the start position plus the finger offset into the shared
 * layoutParams and calls updateViewLayout, and up reports onTap or onDragEnd and may call
 * snapToEdge. animateToEdge drives a ValueAnimator whose updates go through onSnapAnimationUpdate,
 * which reads touching so that a new touch stops the slide.
 */
package cn.torvorio.library_utils.view_helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

import app.util3.ScreenUtils;

/**
 * 负责处理悬浮窗拖动、点击回调、边缘自动吸附动画的工具。
 */
public class WindowDragHelper {

    /**
     * When true, the touch listener returns false right away, so no positions are recorded and no
     * callbacks or snapping happen.
     */
    public boolean locked = false;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Per-call listener for animateToEdge, notified alongside the DragCallback; snapToEdge passes
     * null, so only the DragCallback hears those snaps.
     */
    public interface SnapListener {
        void onSnapStart();

        void onSnapFinished(boolean atLeft, boolean atRight);
    }

    /**
     * Returns false only when animateToEdge catches an exception, and true otherwise, even when no
     * movement was needed.
     */
    public boolean snapToEdge() {
        return animateToEdge(null);
    }

    /**
     * Every method has an empty or default body, so a subclass overrides only the events it needs.
     */
    public abstract static class DragCallback {
        public void onDragBegin(View dragHandle) {
        }

        public void onDragMove(View dragHandle,
                               float deltaX,
                               float deltaY,
                               int currentWindowX,
                               int currentWindowY) {
        }

        public void onDragEnd(View dragHandle, boolean onLeftHalfScreen) {
        }

        public void onTap(View dragHandle, boolean onLeftHalfScreen) {
        }

        /**
         * Called at the start of every animateToEdge call, even when the window is already at its
         * target and nothing animates.
         */
        public void onSnapStart() {
        }

        /**
         * The flags come from isAtLeftEdge and isAtRightEdge, which test exact pixel equality with
         * x 0 or with screen width minus the view's measured width.
         */
        public void onSnapEnd(boolean atLeftEdge, boolean atRightEdge) {
        }

        /**
         * 是否允许在拖动结束后执行吸边动画。
         */
        public boolean shouldSnapAfterDrag() {
            // Checked on release only when autoSnap is true; with a null listener no snap follows
            // a drag at all.
            return true;
        }
    }

    public static final String TAG = "g";
    /**
     * updateViewLayout is always called with floatView and layoutParams, so floatView must be the
     * view that was added to this windowManager with these same params.
     */
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View floatView;
    public final View dragHandle;
    public final DragCallback listener;
    /**
     * Enables snapping on ACTION_UP, together with a non-null listener whose shouldSnapAfterDrag
     * returns true.
     */
    public final boolean autoSnap;
    /**
     * Screen coordinates of the finger at ACTION_DOWN; the move offsets and the tap test are
     * measured from them.
     */
    public float downRawX = 0f;
    public float downRawY = 0f;
    public float rawX = 0f;
    public float rawY = 0f;
    /**
     * Window position copied from layoutParams at ACTION_DOWN, the base that the finger offset is
     * added to.
     */
    public int startX = 0;
    public int startY = 0;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; a running snap animation cancels
     * itself when it sees this set.
     */
    public boolean touching = false;
    /**
     * Finger offset since ACTION_DOWN, in pixels, passed to onDragMove.
     */
    public float deltaX = 0f;
    public float deltaY = 0f;
    /**
     * animateToEdge removes any pending post of this runnable from floatView before it starts, and
     * the runnable prints any exception instead of letting it escape.
     */
    public final Runnable snapRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                snapToEdge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns fresh LayoutParams with the no-move-animation private flag set and every other field
     * left at its default.
     */
    public static WindowManager.LayoutParams createDefaultLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        setNoMoveAnimation(lp);
        return lp;
    }

    /**
     * 检查浮窗权限是否已经授予。
     */
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Uses reflection to OR the hidden PRIVATE_FLAG_NO_MOVE_ANIMATION bit into privateFlags, so
     * the system does not animate position changes. If reflection fails, 0x40 is ORed into
     * privateFlags directly instead. Mutates and returns the same instance.
     */
    public static WindowManager.LayoutParams setNoMoveAnimation(WindowManager.LayoutParams layoutParams) {
        try {
            Class lpClass = Class.forName("android.view.WindowManager$LayoutParams");
            Field fields = lpClass.getField("privateFlags");
            Field fields2 = lpClass.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int value1 = fields.getInt(layoutParams);
            // Reading a static field through getInt ignores the instance argument, so this yields
            // the flag constant.
            int value2 = fields2.getInt(layoutParams);
            fields.setInt(layoutParams, value1 | value2);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 反射失败时直接设置标志位 0x40
                int layout_flag = 0x40;
                Field privateFlagsField = WindowManager.LayoutParams.class.getField("privateFlags");
                privateFlagsField.setInt(layoutParams, privateFlagsField.getInt(layoutParams) | layout_flag);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return layoutParams;
    }

    /**
     * @param windowManager 悬浮窗管理器
     * @param params        悬浮窗 LayoutParams（需移除 Flags.NOT_TOUCHABLE，否则无法监听触摸）
     * @param floatView     实际显示的悬浮 View（吸附时使用其尺寸）
     * @param dragHandle    响应拖动/点击的 View（常为 floatView 或其子 View）
     * @param listener      功能回调（可空）
     */
    public WindowDragHelper(
            WindowManager windowManager,
            WindowManager.LayoutParams params,
            View floatView,
            View dragHandle,
            DragCallback listener,
            boolean autoSnap
    ) {
        this.windowManager = windowManager;
        // Stored by reference and mutated in place on every move and animation frame, so the
        // caller's object always holds the live window position.
        this.layoutParams = params;
        this.floatView = floatView;
        this.dragHandle = dragHandle;
        this.listener = listener;
        this.autoSnap = autoSnap;

        // Returning true for every handled event consumes it, so dragHandle's own click handling
        // does not run and taps are delivered only as onTap.
        dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (locked){
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下位置与当前窗口坐标
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Copying the window position here means each drag continues from where
                        // the window is now, including after a snap.
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        touching = true;
                        if (listener != null) {
                            listener.onDragBegin(dragHandle);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 实时更新悬浮窗位置
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        deltaX = rawX - downRawX;
                        deltaY = rawY - downRawY;

                        // The window moves by the whole finger offset since down; for example,
                        // startX 100, downRawX 500 and rawX 560 give x 160.
                        int newX = startX + (int) deltaX;
                        int newY = startY + (int) deltaY;
                        layoutParams.x = newX;
                        layoutParams.y = newY;
                        windowManager.updateViewLayout(floatView, layoutParams);
                        if (listener != null) {
                            listener.onDragMove(dragHandle, deltaX, deltaY, layoutParams.x, layoutParams.y);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // Cancel only clears touching; it reports no tap or drag end and starts no
                        // snap.
                        touching = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        touching = false;
                        // 判定是点击还是拖动
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        // The handle's on-screen left edge is read after the final move, so the
                        // half-screen test below reflects where the window ended up.
                        int[] location = new int[2];
                        dragHandle.getLocationOnScreen(location);
                        // Counts as a tap only when the finger stayed within the scaled touch slop
                        // on both axes since ACTION_DOWN.
                        if (Math.abs(rawX - downRawX) <= ViewConfiguration.get(floatView.getContext()).getScaledTouchSlop()
                                && Math.abs(rawY - downRawY) <= ViewConfiguration.get(floatView.getContext()).getScaledTouchSlop()
                        ) {
                            // 点击事件
                            if (listener != null) {
                                // The flag is true when the handle's left edge plus half of
                                // floatView's width lies at or before mid-screen. For example,
                                // screen 1080, width 200, left 500 gives 600 > 540, which is
                                // false. The same test is used for onDragEnd.
                                listener.onTap(
                                        dragHandle, location[0]
                                        + floatView.getMeasuredWidth() / 2
                                        <= ScreenUtils.getScreenWidth(floatView.getContext()) / 2);
                            }
                        } else {
                            // 拖动结束
                            if (listener != null) {
                                listener.onDragEnd(
                                        dragHandle,
                                        location[0]
                                                + floatView.getMeasuredWidth() / 2
                                                <= ScreenUtils.getScreenWidth(floatView.getContext()) / 2);
                            }
                        }
                        // Runs after both a tap and a drag end, so a tap can also slide the window
                        // to an edge.
                        if (WindowDragHelper.this.autoSnap
                                && listener != null
                                && listener.shouldSnapAfterDrag()) {
                            snapToEdge();
                        }
                        break;
                }
                return true;
            }
        });
    }

    public boolean isAtLeftEdge() {
        // Exact comparison with 0, the left target that animateToEdge uses.
        return layoutParams.x == 0;

    }


    public boolean isAtRightEdge() {
        int newX = layoutParams.x;
        // True only when the right side of the window lies exactly at the screen width, which
        // matches the dstX target that animateToEdge uses.
        return floatView.getMeasuredWidth() + newX
                == ScreenUtils.getScreenWidth(floatView.getContext());
    }

    public boolean isAtEdge() {
        return isAtLeftEdge() || isAtRightEdge();
    }

    /**
     * 以动画将悬浮窗吸附到最近的左边缘或右边缘。
     */
    public boolean animateToEdge(final SnapListener snapListener) {
        // Removing a pending snapRunnable avoids a second snap starting after this one.
        floatView.removeCallbacks(snapRunnable);
        int screenW = ScreenUtils.getScreenWidth(floatView.getContext());
        // dstX is the x that places the window flush against the right side of the screen.
        int dstX = screenW - floatView.getMeasuredWidth();
        try {
            if (listener != null)
                listener.onSnapStart();
            if (snapListener != null)
                snapListener.onSnapStart();
            int currentX = layoutParams.x;
            int targetX;
            // Goes right only when x is past half of dstX; for example, screen 1080 and width 200
            // give dstX 880, so x 500 targets 880 and x 440 targets 0.
            if (currentX > dstX / 2) {

                targetX = dstX;
            } else {

                targetX = 0;
            }
            int distance = Math.abs(targetX - currentX);
            // Animates only when the window is not already at the target; otherwise the end
            // callbacks run at once below.
            if (targetX != layoutParams.x && distance != 0) {

                ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, targetX);
                // dstX / 500 is integer division, so in the example above 880 / 500 gives 1 and a
                // distance of 380 gives 380 ms, while any dstX below 500 gives 0 and the 150 ms
                // minimum applies.
                animator.setDuration(Math.max(dstX / 500 * distance, 150));
                animator.setInterpolator(new DecelerateInterpolator());
                // The end callbacks for an animated snap come from the update listener, either on
                // the frame that reaches targetX or when a touch cancels the animation.
                animator.addUpdateListener(animation -> onSnapAnimationUpdate(animator, snapListener, targetX, animation));

                animator.start();
                // Returns before any end callback, which arrives later from the animation.
                return true;

            } else if (listener != null) {
                listener.onSnapEnd(isAtLeftEdge(), isAtRightEdge());
            }
            if (snapListener != null) {
                snapListener.onSnapFinished(isAtLeftEdge(), isAtRightEdge());
            }
            return true;

        } catch (Exception e) {
            // On failure both listeners still receive an end callback with the current edge flags,
            // and false is returned.
            e.printStackTrace();
            if (listener != null) {
                listener.onSnapEnd(isAtLeftEdge(), isAtRightEdge());
            }
            if (snapListener != null) {
                snapListener.onSnapFinished(isAtLeftEdge(), isAtRightEdge());
            }
            return false;
        }
    }

    public final void onSnapAnimationUpdate(ValueAnimator animator,
                                       SnapListener snapListener,
                                       int targetX,
                                       ValueAnimator animation
    ) {

        // animator and animation are the same ValueAnimator when called from animateToEdge's
        // update listener.
        try {
            // A new ACTION_DOWN sets touching, so the slide stops where it is and both listeners
            // are told it ended, with edge flags that may both be false.
            if (touching) {
                animator.cancel();
                if (listener != null) {
                    listener.onSnapEnd(isAtLeftEdge(), isAtRightEdge());
                }
                if (snapListener != null) {
                    snapListener.onSnapFinished(isAtLeftEdge(), isAtRightEdge());
                }
                return;
            }
            // The window is updated only when the animated value changes, so repeated frames with
            // the same integer cause no extra layout calls.
            int v = (int) animation.getAnimatedValue();
            if (layoutParams.x != v) {
                layoutParams.x = v;
                // 优化：仅在 x 变化时更新（y 在拖动阶段已由 MOVE 事件更新；此处一般不变）
                try {
                    windowManager.updateViewLayout(floatView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The final frame reaches targetX exactly, since ofInt ends on its end value, so the
            // end callbacks fire once per finished slide.
            if (v == targetX) {
                if (listener != null) {
                    listener.onSnapEnd(isAtLeftEdge(), isAtRightEdge());
                }
                if (snapListener != null) {
                    snapListener.onSnapFinished(isAtLeftEdge(), isAtRightEdge());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();

        }
    }

}
