/*
 * Hosts one floating child view inside this FrameLayout and lets the user drag it within the
 * bounds of anchorView, inset by the four margins. The child comes from a layout resource or is
 * passed in, and each constructor ends in initViews, which installs the touch and click listeners
 * and adds the child. On touch down the finger and view positions are recorded, each move
 * recomputes a clamped position through refreshPosition, and on release a movement within touch
 * slop is turned into a click before animateToEdge slides the child horizontally to the nearer
 * allowed side.
 */
package cn.torvorio.library_utils.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class DraggableFloatView extends FrameLayout {

    /**
     * Assigned from getContext() in initViews and read on each ACTION_UP to get the scaled touch
     * slop.
     */
    public Context context;


    /**
     * Insets from anchorView's edges used by both the drag clamp and the edge snap; the margin
     * constructors set them before initViews runs, and the others leave them at 0.
     */
    public int marginTop = 0;
    public int marginBottom = 0;
    public int marginLeft = 0;
    public int marginRight = 0;
    public View anchorView;

    public DraggableFloatView(@NonNull Context context, int viewResId, @NonNull View anchorView) {
        super(context);
        // Inflating with a null root means layout_* attributes on the resource's root view are not
        // applied; initViews adds the view with WRAP_CONTENT instead.
        floatView = LayoutInflater.from(context).inflate(viewResId, null);
        this.anchorView = anchorView;
        initViews();
    }


    public DraggableFloatView(@NonNull Context context, int viewResId, @NonNull View anchorView,
                              int marginLeft, int marginTop, int marginRight, int marginBottom) {
        super(context);
        floatView = LayoutInflater.from(context).inflate(viewResId, null);
        this.anchorView = anchorView;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        initViews();
    }

    public DraggableFloatView(@NonNull Context context, @NonNull View view, @NonNull View anchorView) {
        super(context);
        floatView = view;
        this.anchorView = anchorView;
        initViews();
    }


    public DraggableFloatView(@NonNull Context context, @NonNull View view, @NonNull View anchorView,
                              int marginLeft, int marginTop, int marginRight, int marginBottom) {
        super(context);
        floatView = view;
        this.anchorView = anchorView;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        initViews();
    }

    /**
     * floatView's x and y at ACTION_DOWN, the base that refreshPosition adds the finger movement
     * to.
     */
    public float startViewX = 0;
    public float startViewY = 0;
    /**
     * Screen coordinates of the finger at ACTION_DOWN; compared with rawX/rawY both for the drag
     * offset and for the tap test.
     */
    public float downRawX = 0;
    public float downRawY = 0;

    public View floatView;
    /**
     * Latest screen coordinates of the finger, written on every ACTION_MOVE and ACTION_UP.
     */
    public float rawX = 0;
    public float rawY = 0;
    /**
     * Last clamped position computed by refreshPosition and applied to floatView.
     */
    public float targetX = 0;
    public float targetY = 0;

    /**
     * May stay null; each callback site checks for null before calling it.
     */
    public FloatViewEventListener listener = null;

    public void setOnFloatViewEventListener(FloatViewEventListener listener) {
        this.listener = listener;
    }

    public interface FloatViewEventListener {
        void onFloatClick();

        void onFloatDrag();
    }

    /**
     * Picks the side by comparing floatView's x with the midpoint of the allowed range and
     * animates only x, leaving y unchanged.
     */
    public final void animateToEdge() {
        float rightMaxX = anchorView.getX() + anchorView.getWidth() - floatView.getWidth() - marginRight;
        float leftMinX = anchorView.getX() + marginLeft;
        ObjectAnimator objectAnimator;
        // For example, anchor x 0, anchor width 1000, float width 100 and all margins 20 give
        // rightMaxX 880 and leftMinX 20, so the midpoint is 450 and an x of 500 animates to 880
        // over 500 ms.
        if (floatView.getX() > (rightMaxX + leftMinX) / 2f) {
            objectAnimator = ObjectAnimator.ofFloat(floatView, "x", floatView.getX(), rightMaxX);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(floatView, "x", floatView.getX(), leftMinX);
        }
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Any exception is only printed, so a failure here, such as addView rejecting a view that
     * already has a parent, leaves the container without a working child.
     */
    public final void initViews() {
        try {
            this.context = getContext();
            floatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFloatClick();
                    }
                }
            });
            floatView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int eventAction = motionEvent.getAction();
                    switch (eventAction) {
                        // Records the starting positions that every later move and the tap test
                        // are measured from.
                        case MotionEvent.ACTION_DOWN:
                            startViewX = floatView.getX();
                            startViewY = floatView.getY();
                            downRawX = motionEvent.getRawX();
                            downRawY = motionEvent.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 处理拖动事件
                            rawX = motionEvent.getRawX();
                            rawY = motionEvent.getRawY();
                            // refreshPosition reads the rawX/rawY values just stored together with
                            // the values captured at ACTION_DOWN.
                            refreshPosition();
                            if (listener != null) {
                                listener.onFloatDrag();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // 处理手指释放
                            rawX = motionEvent.getRawX();
                            rawY = motionEvent.getRawY();
                            // Counts as a tap only when the finger moved no more than the touch
                            // slop on both axes since ACTION_DOWN; performClick then reaches the
                            // click listener above and so onFloatClick.
                            if (Math.abs(rawX - downRawX) <= ViewConfiguration.get(context).getScaledTouchSlop() &&
                                    Math.abs(rawY - downRawY) <= ViewConfiguration.get(context).getScaledTouchSlop()) {
                                //判断为点击事件
                                floatView.performClick();
                            }
                            // Runs after every release, taps included, so the view always ends at
                            // one of the two horizontal limits.
                            animateToEdge();
                            break;
                    }
                    // Consuming every event keeps the view's own click handling from running, so
                    // clicks happen only through the performClick call above; other actions, such
                    // as ACTION_CANCEL, change nothing.
                    return true;
                }
            });
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次布局时把悬浮 View 移到指定位置
     *
     * @param x 目标 x 坐标
     * @param y 目标 y 坐标
     */
    public void setPositionOnLayout(final int x, final int y) {
        floatView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener stays registered for later layouts, but the shared positioned flag
                // lets the position be applied only once, so later calls of this method do nothing
                // after the first placement.
                if (!positioned) {
                    positioned = true;
                    floatView.setX(x);
                    floatView.setY(y);
                }
            }
        });
    }

    /**
     * Set by the first layout after setPositionOnLayout; nothing in this class resets it.
     */
    public boolean positioned = false;

    /**
     * Moves floatView by the finger's offset since ACTION_DOWN and clamps it to the anchor bounds
     * minus margins, with the lower bound tested first; for example, startViewX 100, downRawX 300
     * and rawX 250 give 50, which becomes 20 when anchor x is 0 and marginLeft is 20.
     */
    public final synchronized void refreshPosition() {
        targetX = startViewX + rawX - downRawX;
        targetY = startViewY + rawY - downRawY;
        if (targetX < anchorView.getX() + marginLeft) {
            targetX = anchorView.getX() + marginLeft;
        } else if (targetX > anchorView.getX() + anchorView.getWidth() - floatView.getWidth() - marginRight) {
            targetX = anchorView.getX() + anchorView.getWidth() - floatView.getWidth() - marginRight;
        }
        // The vertical axis uses the same clamp with marginTop, marginBottom and the heights.
        if (targetY < anchorView.getY() + marginTop) {
            targetY = anchorView.getY() + marginTop;
        } else if (targetY > anchorView.getY() + anchorView.getHeight() - floatView.getHeight() - marginBottom) {
            targetY = anchorView.getY() + anchorView.getHeight() - floatView.getHeight() - marginBottom;
        }
        floatView.setX(targetX);
        floatView.setY(targetY);
    }


}
