package cn.torvorio.library_utils.view_helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

/**
 * Helper that supports repeated "long-click" events.
 * <p>
 * To support repeated long-click events, use static {@link #attach} method to a single child
 * in view hierachy. The helper will wrap the child view, and handle all touch events
 * dispatched to the view.
 * <p>
 * If a touch down event is sent to the child view, the helper will schedule a long press event
 * after system long-press timeout has expired. The long-click event will be repeated every
 * 100ms until the corresponding touch up or cancel event is received.
 * <p>
 * The repeated events are delivered to a {@link RepeatListener}. Once repeating has started,
 * the touch up event is sent to the child view as a cancel event.
 */
public class MyLongClickRepeatEventHelper {
    public static final String TAG = "MyLongClickRepeatEventHelper";

    /**
     * Listener for receiving repeated long click events.
     */
    public interface RepeatListener {
        public void onRepeat(View v, int repeatCount);
    }

    /**
     * Attach the helper to a child view, and do necessary initialization operations
     * and view hierachy adjustments. The child view's {@code LongClickListener} is
     * set to null.
     */
    public static void attach(View target, RepeatListener listener) {
        // target must already sit in a ViewGroup parent, because attachTarget swaps the container
        // into that parent.
        MyLongClickRepeatEventView container = new MyLongClickRepeatEventView(target.getContext());
        container.attachTarget(target, listener);
    }


    /**
     * The MyLongClickRepeatEventView that wraps the actual target view.
     * All touch events to the target view will be first dispatched to this view.
     */
    public static class MyLongClickRepeatEventView extends FrameLayout {

        /**
         * These static accessors only forward to the instance fields and methods.
         */
        public static void onRepeatTick(MyLongClickRepeatEventView t) {
            t.fireRepeat();
        }

        public static boolean setRepeating(MyLongClickRepeatEventView t, boolean newRepeating) {
            t.repeating = newRepeating;
            return newRepeating;
        }

        public static ScheduledExecutorService getExecutor(MyLongClickRepeatEventView t) {
            return t.executor;
        }

        public static ScheduledExecutorService setExecutor(MyLongClickRepeatEventView t, ScheduledExecutorService newExecutor) {
            t.executor = newExecutor;
            return newExecutor;
        }

        public static Handler getRepeatHandler(MyLongClickRepeatEventView t) {
            return t.handler;
        }

        public View target;
        public RepeatListener listener;

        /**
         * Main-looper handler. Ticks sent from the executor thread are handled here, so onRepeat
         * runs on the main thread. It also runs the delayed longPressTask.
         */
        public final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // This is the only code handled, and it must match the what value the tick
                    // task sends.
                    case 6600:
                        onRepeatTick(MyLongClickRepeatEventView.this);
                        break;
                }
            }
        };

        public int repeatCount = 0;
        public boolean repeating = false;
        public ScheduledExecutorService executor = null;


        /**
         * Runs on the main thread once the long-press timeout passes. The first tick is sent at
         * once (delay 0), then every 100 ms after the previous send (fixed delay). Each long press
         * gets a fresh single-thread executor, which cancelLongPress shuts down.
         */
        public final Runnable longPressTask = new Runnable() {
            public void run() {
                repeating = true;
                ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                executor = scheduledExecutorService;
                scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 6600;
                        getRepeatHandler(MyLongClickRepeatEventView.this).sendMessage(msg);
                    }
                }, 0, 100, TimeUnit.MILLISECONDS);
            }
        };

        public final void scheduleLongPress() {
            handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        }

        public MyLongClickRepeatEventView(Context context) {
            super(context);
        }

        public MyLongClickRepeatEventView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyLongClickRepeatEventView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Attach to target view, and do necessary view hierachy adjustments and event handling settings.
         *
         * @param target   target view
         * @param listener repeat listener
         */
        public void attachTarget(View target, RepeatListener listener) {
            // The order matters. The container takes target's index and layout params while target
            // is still in the parent, then target is removed and becomes the container's child.
            this.target = target;
            this.listener = listener;
            if (null != target) {
                // remove long click listener from target view
                target.setOnLongClickListener(null);
                // replace target view with MyLongClickRepeatEventView
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                ViewGroup parent = (ViewGroup) target.getParent();
                int index = parent.indexOfChild(target);
                parent.addView(this, index, lp);
                parent.removeView(target);
                addView(target);
            }
        }

        public final void clickTarget() {
            if (null != target) {
                // execute onClick event
                target.performClick();
            }
        }

        public final void fireRepeat() {
            if (null != target && null != listener) {
                // Counts from 1 on the first tick; ACTION_DOWN inside target resets it to 0.
                ++repeatCount;
                // execute onRepeat event
                listener.onRepeat(target, repeatCount);
            }
        }

        /**
         * Returns the first entry in getTouchables order whose screen bounds contain the point, or
         * null if none do.
         */
        public final View findTouchableAt(View v, int x, int y) {
            ArrayList<View> touchables = v.getTouchables();
            for (View touchable : touchables) {
                if (isPointInside(touchable, x, y)) {
                    return touchable;
                }
            }
            return null;
        }

        /**
         * Compares screen coordinates, so callers pass raw x/y. Edges are inclusive and size comes
         * from measured width and height. A view that is not clickable always gives false.
         */
        public final boolean isPointInside(View v, int x, int y) {
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();
            return v.isClickable() && (y >= top && y <= bottom &&
                    x >= left && x <= right);
        }

        /**
         * Can be called repeatedly. Tick messages already queued on the handler are not removed
         * and may still arrive.
         */
        public final void cancelLongPress() {
            handler.removeCallbacks(longPressTask);
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            repeating = false;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Raw screen coordinates, to match isPointInside.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down outside target starts no timer and leaves repeatCount unchanged.
                    if (isPointInside(target, x, y)) {
                        // touch down, cancel old timer and start a new one
                        cancelLongPress();
                        scheduleLongPress();
                        repeatCount = 0;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // touch cancel, stop repeat timer
                    cancelLongPress();
                    // send cancel event to target view
                    target.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // touch up, stop repeat timer
                    boolean wasRepeating = repeating;
                    cancelLongPress();
                    if (wasRepeating) {
                        // already repeated, consume this event,
                        // and send cancel event to target view.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    // UP goes straight to target and is consumed. super is skipped, so target gets
                    // it only once.
                    target.onTouchEvent(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // move event, do nothing.
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
