/*
 * Turns a view into a two-window overlay: a small icon window showing a bitmap of one child view
 * (the anchor), and a panel window holding the whole view, with animated switching between them.
 * The constructor moves the given view out of its window into contentWrapper inside
 * panelContainer, adds the panel window hidden, and after the first layout adds the icon window
 * sized to the anchor. A tap on the icon or the anchor calls toggle, which runs showPanel or
 * hidePanel; these size, scroll and shift contentWrapper so it grows from, or shrinks to, the
 * anchor's region lying over the icon. A drag on either moves both windows together, and
 * dockToEdge slides the icon to the nearer side edge after a drag or a collapse when canAutoDock
 * allows. The drag fields, animating and touching are shared by both touch listeners and the
 * animators, and callback is told of each step.
 */
package cn.torvorio.library_utils.view_helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;

import app.util3.ViewBitmapUtils;
import app.util3.ScreenUtils;

public class MyExtendableFloatWindowHelper {
    public static final String TAG = "MyExtendableFloatWindowHelper";
    /**
     * When true, swallowed exceptions are printed and the constructor tints the views so the
     * window layers can be told apart.
     */
    public static boolean DEBUG;

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * The result carries the same no-move flag that the constructor puts on iconParams.
     */
    public static WindowManager.LayoutParams createDefaultLayoutParams() {
        return addNoMoveAnimationFlag(new WindowManager.LayoutParams());
    }

    public final WindowManager windowManager;
    /**
     * This is the caller's baseParams object itself, not a copy, so the size and position writes
     * made here also change the caller's instance.
     */
    public final WindowManager.LayoutParams panelParams;
    /**
     * Params for the separate icon window; its width and height are set to the anchor's size once
     * the panel has laid out.
     */
    public final WindowManager.LayoutParams iconParams;
    /**
     * Sits between panelContainer and contentView; the expand and collapse animations change its
     * fixed size, scroll and translation.
     */
    public final MyNoLimitFrameLayout contentWrapper;

    /**
     * The caller's baseView, re-parented into contentWrapper.
     */
    public final View contentView;
    /**
     * Child of contentView found by the constructor's id; its offset inside the panel window links
     * the coordinates of the two windows.
     */
    public final View anchorView;
    public final ImageView iconView;
    /**
     * Root of the panel window; a state that is not VISIBLE counts as collapsed, and several
     * methods branch on that.
     */
    public final FrameLayout panelContainer;

    /**
     * Checked first by both touch listeners; when true they return false and leave the event
     * unconsumed.
     */
    public boolean disabled = false;
    /**
     * Drag state shared by the icon and anchor listeners: the raw down point, the latest raw
     * point, the moved window's x and y at the down, and the offset from the down point.
     */
    public float downRawX = 0f;
    public float downRawY = 0f;
    public float rawX = 0f;
    public float rawY = 0f;
    public int startX = 0;
    public int startY = 0;
    /**
     * True between a down and an up; a running dock animation cancels itself on its next frame
     * while this is set.
     */
    public boolean touching = false;
    public float deltaX = 0f;
    public float deltaY = 0f;

    /**
     * Set while the expand or collapse set runs; both touch listeners ignore touches then.
     */
    public boolean animating = false;
    /**
     * Milliseconds for the expand and collapse AnimatorSet; docking computes its own duration.
     */
    public int animDuration = 300;

    /**
     * Applies one frame of an int width animation. A MyNoLimitFrameLayout gets a fixed width,
     * because its measured size ignores layout params. Any other view gets its layout params width
     * set, which needs getLayoutParams to be non-null. For ValueAnimator.ofInt values, the string
     * round trip gives back the same int.
     */
    public static void applyWidthAnimation(View targetView, ValueAnimator animator) {
        if (targetView instanceof MyNoLimitFrameLayout) {
            int value = (Integer) animator.getAnimatedValue();
            ((MyNoLimitFrameLayout) targetView).setFixedWidth(value);
        } else {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            String value = animator.getAnimatedValue().toString();
            params.width = Integer.parseInt(value);
            targetView.setLayoutParams(params);
        }
    }

    /**
     * Height counterpart of applyWidthAnimation, with the same two paths.
     */
    public static void applyHeightAnimation(View targetView, ValueAnimator animator) {
        if (targetView instanceof MyNoLimitFrameLayout) {
            int value = (Integer) animator.getAnimatedValue();
            ((MyNoLimitFrameLayout) targetView).setFixedHeight(value);
        } else {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            String value = animator.getAnimatedValue().toString();
            params.height = Integer.parseInt(value);
            targetView.setLayoutParams(params);
        }
    }

    //通过反射设置 PRIVATE_FLAG_NO_MOVE_ANIMATION，关闭窗口移动动画
    public static WindowManager.LayoutParams addNoMoveAnimationFlag(WindowManager.LayoutParams lp) {
        try {
            // Reads the public field privateFlags and the constant by reflection, then ORs the
            // constant in, so the bits already set are kept.
            Class<?> cls = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlags = cls.getField("privateFlags");
            int noMoveAnimation = cls.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION").getInt(lp);
            int privateFlagValues = privateFlags.getInt(lp) | noMoveAnimation;
            privateFlags.setInt(lp, privateFlagValues);
        } catch (Exception e) {
            // If any lookup or access throws, 64 is OR-ed into the public flags instead; a failure
            // there is swallowed as well.
            if (DEBUG)
                e.printStackTrace();
            try {
                lp.flags |= 64;
            } catch (Exception e2) {
                if (DEBUG)
                    e2.printStackTrace();
            }
        }
        // Returns the same object it was given, so calls can be chained as in
        // createDefaultLayoutParams.
        return lp;
    }

    public final Runnable dockRunnable;

    public MyExtendableFloatWindowHelper(WindowManager windowManager, WindowManager.LayoutParams baseParams, View baseView, int targetViewId, int initialWidth, int initialHeight, FloatWindowCallback baseCallback) {
        // Calls dockToEdge and drops any exception so a posted run can't throw on the UI thread;
        // dockToEdge removes pending posts of this runnable from iconView before it starts.
        dockRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    dockToEdge();
                } catch (Exception e) {
                    if (DEBUG) e.printStackTrace();
                }
            }
        };
        this.callback = baseCallback;

        this.windowManager = windowManager;
        this.contentView = baseView;
        this.anchorView = baseView.findViewById(targetViewId);
        this.panelParams = baseParams;

        // The icon params copy the panel's before the width and height below are set, so they
        // start from the caller's original size, which the posted runnable later replaces.
        iconView = new ImageView(contentView.getContext());
        iconParams = new WindowManager.LayoutParams();
        iconParams.copyFrom(panelParams);
        addNoMoveAnimationFlag(iconParams);

        panelContainer = new FrameLayout(contentView.getContext());

        // The panel window exists from the start but stays hidden; only showPanel makes it
        // VISIBLE.
        panelContainer.setVisibility(View.INVISIBLE);
        contentWrapper = new MyNoLimitFrameLayout(contentView.getContext());
        // The background moves to contentWrapper, so it shrinks and grows with the animated frame
        // instead of keeping the content's full size. The drawable is read before baseView's
        // background is cleared.
        contentWrapper.setBackground(baseView.getBackground());
        baseView.setBackground(null);
        baseView.setBackgroundResource(0);
        baseView.setBackgroundColor(Color.TRANSPARENT);

        // Debug tints: blue content at half alpha, yellow panel root, black wrapper.
        if (DEBUG) {
            baseView.setAlpha(0.5f);
            baseView.setVisibility(View.VISIBLE);
            baseView.setBackgroundColor(Color.BLUE);
            panelContainer.setBackgroundColor(Color.YELLOW);
            contentWrapper.setBackgroundColor(Color.BLACK);
        }

        // baseView may already be attached as a window; a view still in a window can't be added to
        // another parent. The exception thrown when it isn't attached is ignored.
        try {
            windowManager.removeViewImmediate(baseView);
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        contentWrapper.addView(contentView);
        panelContainer.addView(contentWrapper);

        // The panel window takes the given size; clampPanelPosition treats a negative value such
        // as MATCH_PARENT as zero.
        panelParams.width = initialWidth;
        panelParams.height = initialHeight;

        try {
            windowManager.addView(panelContainer, panelParams);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }

        // Posted so it runs after the panel's first layout, when anchorView has a size to snapshot
        // and to copy into iconParams. Until it runs the icon window isn't added, so nothing may
        // call updateViewLayout on iconView before then.
        panelContainer.post(new Runnable() {
            @Override
            public void run() {
                iconView.setImageBitmap(ViewBitmapUtils.viewToBitmap(anchorView));
                // The icon copies the content's alpha so both look the same.
                if (contentView.getAlpha() != iconView.getAlpha())
                    iconView.setAlpha(contentView.getAlpha());
                iconParams.width = anchorView.getWidth();
                iconParams.height = anchorView.getHeight();
                try {
                    windowManager.addView(iconView, iconParams);
                } catch (Exception e) {
                    if (DEBUG) e.printStackTrace();
                }
            }
        });

        //悬浮球的拖动与点击
        iconView.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: the touch slop, read again on each down; whether this gesture
            // was a tap; and a reused buffer for the anchor coordinates.
            public int touchSlop = 0;
            public boolean clicked = false;
            public int[] location = new int[2];

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while disabled or animating leaves the event unconsumed, so a
                // drag can't move windows that an animation is repositioning.
                if (disabled) return false;
                if (animating) return false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Down records where the drag starts, in raw screen coordinates and in
                        // iconParams, so each move applies the total offset instead of adding up
                        // small steps.
                        touchSlop = ViewConfiguration.get(contentView.getContext()).getScaledTouchSlop();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = iconParams.x;
                        startY = iconParams.y;
                        touching = true;
                        clicked = false;
                        notifyTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        deltaX = rawX - downRawX;
                        deltaY = rawY - downRawY;
                        // Windows move only once either axis passes the slop, and from then on the
                        // full offset from the down point applies. Example: slop 8, down at x 100,
                        // move to 110 gives deltaX 10, so the icon moves 10 px at once.
                        if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                            //避免抖动
                            iconParams.x = startX + (int) deltaX;
                            iconParams.y = startY + (int) deltaY;
                            // Clamped before the window update so the icon stays fully on screen.
                            clampIconPosition();
                            windowManager.updateViewLayout(iconView, iconParams);

                            //面板可见时，面板跟随悬浮球移动
                            if (panelContainer.getVisibility() == View.VISIBLE) {
                                // location is the anchor's offset inside the panel window.
                                // Subtracting it places the panel so the anchor sits under the
                                // icon; near a screen edge the clamp may shift the panel off that
                                // alignment.
                                anchorView.getLocationInWindow(location);
                                panelParams.x = iconParams.x - location[0];
                                panelParams.y = iconParams.y - location[1];
                                clampPanelPosition();
                                windowManager.updateViewLayout(panelContainer, panelParams);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        iconView.getLocationOnScreen(location);

                        // A tap is an up within the slop of the down on both axes; it toggles the
                        // panel, and no dock follows.
                        if (Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop) {
                            clicked = true;
                            toggle();
                        }

                        notifyTouchUp(clicked);
                        // Cleared before dockToEdge below, because the dock animation cancels
                        // itself on any frame where touching is still true.
                        touching = false;
                        if (!clicked) {
                            // Only a drag that ends with the panel not VISIBLE docks the icon.
                            if (panelContainer.getVisibility() != View.VISIBLE) {
                                if (canAutoDock())
                                    MyExtendableFloatWindowHelper.this.dockToEdge();
                            }
                        }
                        break;
                }
                // Every other action, cancel included, is consumed without changing state.
                return true;
            }
        });

        //面板锚点视图的拖动与点击
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            public int touchSlop = 0;
            public boolean clicked = false;
            public int[] location = new int[2];

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (disabled) return false;
                if (animating) return false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchSlop = ViewConfiguration.get(contentView.getContext()).getScaledTouchSlop();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Same gesture handling as the icon listener, but the drag starts from
                        // panelParams and the panel window moves first.
                        startX = panelParams.x;
                        startY = panelParams.y;
                        touching = true;
                        clicked = false;
                        notifyTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        deltaX = rawX - downRawX;
                        deltaY = rawY - downRawY;
                        if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                            //避免抖动
                            panelParams.x = startX + (int) deltaX;
                            panelParams.y = startY + (int) deltaY;
                            clampPanelPosition();
                            windowManager.updateViewLayout(panelContainer, panelParams);

                            //滑动面板时，悬浮球需要跟着移动
                            anchorView.getLocationInWindow(location);
                            // The icon's position is the anchor's offset plus the panel's
                            // position, the inverse of the icon listener's formula. Because the
                            // panel is clamped first, the icon follows where the panel really is.
                            iconParams.x = location[0] + panelParams.x;
                            iconParams.y = location[1] + panelParams.y;
                            clampIconPosition();
                            windowManager.updateViewLayout(iconView, iconParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        iconView.getLocationOnScreen(location);

                        // A tap on the anchor toggles too; with the panel open, that collapses it
                        // through hidePanel.
                        if (Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop) {
                            clicked = true;
                            toggle();
                        }

                        notifyTouchUp(clicked);
                        touching = false;
                        if (!clicked) {
                            if (panelContainer.getVisibility() != View.VISIBLE) {
                                if (canAutoDock())
                                    MyExtendableFloatWindowHelper.this.dockToEdge();
                            }
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Listener for a single dockToEdge run. Both methods get whether the window is at the left
     * edge and at the right edge, as isAtLeftEdge and isAtRightEdge report at that moment.
     */
    public interface DockListener {
        void onDockStart(boolean left, boolean right);

        void onDockEnd(boolean left, boolean right);
    }

    public boolean dockToEdge() {
        return dockToEdge(null);
    }

    public boolean dockToEdge(DockListener resetDockListener) {
        // Cancels any queued post of dockRunnable on iconView, so it can't start a second dock
        // after this one.
        iconView.removeCallbacks(dockRunnable);
        // With the icon not VISIBLE, the after-dock calls still go out with the current edges and
        // false is returned. Every other path returns true, even when no animation is needed.
        if (iconView.getVisibility() != View.VISIBLE) {
            notifyAfterDock(resetDockListener);
            return false;
        }

        int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(contentView.getContext());
        int statusBarHeight = ScreenUtils.getStatusBarHeight(contentView.getContext());
        int viewWidth = iconView.getWidth();
        int availableWidth = screenWidth - viewWidth;
        // The before-dock call reports the edges as they are before the icon moves.
        notifyBeforeDock(resetDockListener);
        // middleX is the x at which the icon would be centred; at or left of it the icon goes to
        // 0, otherwise to screenWidth minus its width. Example: screen 1080 and icon width 120
        // give available 960 and middle 480, so x 300 docks left and x 500 docks right.
        int middleX = (screenWidth - viewWidth) / 2;
        int targetX = iconParams.x <= middleX ? 0 : availableWidth;
        // The integer division comes first: with available 960, 960 / 500 is 1, so a 300 px move
        // takes 300 ms. When available is under 500, the product is 0 and the 150 ms floor
        // applies.
        int duration = Math.max(availableWidth / 500 * Math.abs(targetX - iconParams.x), 150);
        int startX = iconParams.x;
        if (targetX != startX && Math.abs(targetX - startX) != 0) {
            final int targetXFinal = targetX;
            final DockListener dockListener = resetDockListener;
            ValueAnimator animator = ValueAnimator.ofInt(startX, targetX);
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            // Each frame goes through applyDockAnimationUpdate, which also makes the after-dock
            // call.
            animator.addUpdateListener(animation -> applyDockAnimationUpdate(dockListener, targetXFinal, animation));
            animator.start();
        } else {
            // Already at the target edge, so the after-dock call goes out at once with no
            // animation.
            notifyAfterDock(resetDockListener);
        }
        return true;
    }

    /**
     * Keeps the panel window on screen using its params size, counting negative sizes such as
     * MATCH_PARENT or WRAP_CONTENT as 0. Example: screen 1080, width 300, x 900 becomes 780. It
     * only edits the params; the caller pushes them with updateViewLayout.
     */
    public final void clampPanelPosition() {
        int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(contentView.getContext());
        if (panelParams.x < 0) panelParams.x = 0;
        else {
            if (panelParams.x + Math.max(panelParams.width, 0) > screenWidth) {
                panelParams.x = screenWidth - Math.max(panelParams.width, 0);
            }
        }
        if (panelParams.y < 0) panelParams.y = 0;
        else {
            if (panelParams.y + Math.max(panelParams.height, 0) > screenHeight) {
                panelParams.y = screenHeight - Math.max(panelParams.height, 0);
            }
        }
    }

    /**
     * Same bounds for the icon, but using iconView's laid-out size, which is 0 before its first
     * layout; like clampPanelPosition, it only edits the params.
     */
    public final void clampIconPosition() {
        int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(contentView.getContext());
        int imageWidth = iconView.getWidth();
        int imageHeight = iconView.getHeight();
        if (iconParams.x < 0) iconParams.x = 0;
        else {
            if (iconParams.x + imageWidth > screenWidth)
                iconParams.x = screenWidth - imageWidth;
        }
        if (iconParams.y < 0) iconParams.y = 0;
        else {
            if (iconParams.y + imageHeight > screenHeight)
                iconParams.y = screenHeight - imageHeight;
        }
    }

    public void hidePanel() {
        // Does nothing when the panel is already collapsed.
        if (panelContainer.getVisibility() == View.VISIBLE) {
            // Puts the icon window at the anchor's current screen spot, so the icon appears where
            // the anchor was once the panel hides.
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            iconParams.x = location[0] + panelParams.x;
            iconParams.y = location[1] + panelParams.y;
            clampIconPosition();
            windowManager.updateViewLayout(iconView, iconParams);
            // Made visible here, but the animation start hides the icon again 50 ms later until
            // the collapse ends.
            iconView.setVisibility(View.VISIBLE);
            try {
                // This collapse path sends onBeforeExpand, while showPanel sends onBeforeCollapse.
                // A callback exception is dropped so the collapse still runs.
                notifyBeforeExpand();
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
            }
            windowManager.updateViewLayout(panelContainer, panelParams);
            animatePanelIn();
        }
    }

    /**
     * Each removal is tried on its own, so a failure on one window still lets the other be
     * removed.
     */
    public void removeViews() {
        try {
            windowManager.removeViewImmediate(iconView);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
        try {
            windowManager.removeViewImmediate(panelContainer);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    public final void animatePanelIn() {
        int[] location = new int[2];

        // location is the anchor's offset in the panel window. Scroll and translation both end
        // there, so contentWrapper ends as an icon-sized frame placed over the anchor and scrolled
        // to show just the anchor.
        anchorView.getLocationInWindow(location);

        contentWrapper.setScrollX(location[0]);
        contentWrapper.setScrollY(location[1]);
        contentWrapper.setTranslationX(iconParams.x - panelParams.x);
        contentWrapper.setTranslationY((iconParams.y - panelParams.y));

        int startScrollX = 0;
        int endScrollX = contentWrapper.getScrollX();
        int startScrollY = 0;
        int endScrollY = contentWrapper.getScrollY();

        int startTranslationX = 0;
        int endTranslationX = location[0];
        int startTranslationY = 0;
        int endTranslationY = location[1];

        // Size shrinks from the panel window's params size to the icon's.
        int startWidth = panelParams.width;
        int endWidth = iconParams.width;
        int startHeight = panelParams.height;
        int endHeight = iconParams.height;

        animatePanelScroll(contentWrapper, false, startScrollX, endScrollX, startScrollY, endScrollY, startTranslationX, endTranslationX, startWidth, endWidth, startTranslationY, endTranslationY, startHeight, endHeight);
    }

    public final void animatePanelOut() {
        int[] location = new int[2];

        anchorView.getLocationInWindow(location);

        // These preset scroll and translation values equal the animation's start values, so the
        // frame starts icon-sized, showing the anchor region at the icon's spot.
        contentWrapper.setScrollX(location[0]);
        contentWrapper.setScrollY(location[1]);
        contentWrapper.setTranslationX(iconParams.x - panelParams.x);
        contentWrapper.setTranslationY((iconParams.y - panelParams.y));

        int startScrollX = contentWrapper.getScrollX();
        int endScrollX = 0;
        int startScrollY = contentWrapper.getScrollY();
        int endScrollY = 0;

        // The start translation uses the icon position minus the panel position, not the anchor
        // offset, so the first frame sits on the icon even when clampPanelPosition shifted the
        // panel. Example: icon x 1000, anchor offset 20, panel width 300, screen 1080: panel x 980
        // clamps to 780, so the translation starts at 220, not 20.
        int startTranslationX = iconParams.x - panelParams.x;
        int endTranslationX = 0;
        int startTranslationY = iconParams.y - panelParams.y;
        int endTranslationY = 0;

        int startWidth = iconParams.width;
        int endWidth = panelParams.width;
        int startHeight = iconParams.height;
        int endHeight = panelParams.height;

        animatePanelScroll(contentWrapper, true, startScrollX, endScrollX, startScrollY, endScrollY, startTranslationX, endTranslationX, startWidth, endWidth, startTranslationY, endTranslationY, startHeight, endHeight);
    }

    public final void animatePanelScroll(View targetView, boolean isOut, int startScrollX, int endScrollX, int startScrollY, int endScrollY, int startTranslationX, int endTranslationX, int startWidth, int endWidth, int startTranslationY, int endTranslationY, int startHeight, int endHeight) {
        // Scroll, translation and size on targetView all run together over animDuration on one
        // decelerate curve; isOut true means expanding to the full panel.
        ObjectAnimator scrollXAnimator = ObjectAnimator.ofInt(targetView, "scrollX", startScrollX, endScrollX);
        ObjectAnimator scrollYAnimator = ObjectAnimator.ofInt(targetView, "scrollY", startScrollY, endScrollY);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(targetView, "translationX", startTranslationX, endTranslationX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(targetView, "translationY", startTranslationY, endTranslationY);

        // Width and height go through applyWidthAnimation and applyHeightAnimation each frame,
        // which set the frame's fixed size.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnimator.addUpdateListener(animation -> applyWidthAnimation(targetView, animation));

        ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.addUpdateListener(animation -> applyHeightAnimation(targetView, animation));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scrollXAnimator, scrollYAnimator, translationXAnimator, translationYAnimator, widthAnimator, heightAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After expanding, the icon window, still hidden, is moved to the anchor's final
                // screen spot, so a later collapse or drag starts from there.
                if (isOut) {
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    iconParams.x = location[0] + panelParams.x;
                    iconParams.y = location[1] + panelParams.y;
                    clampIconPosition();
                    windowManager.updateViewLayout(iconView, iconParams);

                    try {
                        notifyExpanded();
                    } catch (Exception e) {
                        if (DEBUG) e.printStackTrace();
                    }

                    animating = false;
                } else {
                    // After collapsing, the icon is shown first and the panel hidden 50 ms later,
                    // so one of the two windows shows at each moment. animating stays true until
                    // then, and a dock may follow.
                    iconView.setVisibility(View.VISIBLE);
                    iconView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            panelContainer.setVisibility(View.INVISIBLE);

                            try {
                                notifyCollapsed();
                            } catch (Exception e) {
                                if (DEBUG) e.printStackTrace();
                            }

                            animating = false;
                            if (canAutoDock())
                                dockToEdge();
                        }
                    }, 50);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // animating is set as the set starts, so touches are ignored for the whole run; in
                // both directions the icon is hidden 50 ms later.
                animating = true;
                iconView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setVisibility(View.INVISIBLE);
                    }
                }, 50);
            }
        });
        animatorSet.start();
    }

    /**
     * Reads the content's alpha, which setIconAlpha keeps equal to the icon's.
     */
    public float getIconAlpha() {
        return contentView.getAlpha();
    }

    public int getAnimDuration() {
        return animDuration;
    }

    /**
     * Position of whichever window is in use: the panel when VISIBLE, otherwise the icon.
     */
    public int[] getWindowPosition() {
        int[] pos = new int[2];
        if (panelContainer.getVisibility() == View.VISIBLE) {
            pos[0] = panelParams.x;
            pos[1] = panelParams.y;
        } else {
            pos[0] = iconParams.x;
            pos[1] = iconParams.y;
        }
        return pos;
    }

    /**
     * Both windows become GONE. showIconIfHidden can bring back the icon, and showPanel, which
     * checks only for not VISIBLE, can bring back the panel.
     */
    public void hideViews() {
        panelContainer.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    /**
     * Uses the icon's right edge, not its centre. Example: screen 1080 gives 540; x 450 with width
     * 100 reaches 550, so the icon counts as on the right half.
     */
    public boolean isIconOnRightHalf() {
        int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        int middleX = screenWidth / 2;
        return iconParams.x + iconView.getWidth() > middleX;
    }


    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Measured on the panel while it is VISIBLE, otherwise on the icon; an x at or below 0 counts
     * as the left edge.
     */
    public boolean isAtLeftEdge() {
        if (panelContainer.getVisibility() == View.VISIBLE) {
            return panelParams.x <= 0;
        }
        return iconParams.x <= 0;
    }

    public boolean isAtRightEdge() {
        if (panelContainer.getVisibility() == View.VISIBLE) {
            int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
            // The panel uses contentView's measured width, while the icon uses its params width
            // with negative values counted as 0.
            return panelParams.x + contentView.getMeasuredWidth() >= screenWidth;
        }
        int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
        return iconParams.x + Math.max(iconParams.width, 0) >= screenWidth;
    }

    public boolean isAtEdge() {
        return isAtLeftEdge() || isAtRightEdge();
    }

    public final void applyDockAnimationUpdate(DockListener resetDockListener, int targetXFinal, ValueAnimator animation) {
        try {
            // A new touch cancels the dock and sends the after-dock call with the edges where the
            // icon stopped.
            if (touching) {
                animation.cancel();
                notifyAfterDock(resetDockListener);
                return;
            }
            int updatedX = (Integer) animation.getAnimatedValue();
            // The window is updated only when x changed, and each frame whose value equals the
            // target sends the after-dock call. Errors in any step are dropped.
            if (iconParams.x != updatedX) {
                iconParams.x = updatedX;
                try {
                    windowManager.updateViewLayout(iconView, iconParams);
                } catch (Exception e) {
                    if (DEBUG) e.printStackTrace();
                }
            }
            if (updatedX == targetXFinal) {
                notifyAfterDock(resetDockListener);
            }
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * Receiver for the helper's events; each onRight argument is isIconOnRightHalf at the time of
     * the call.
     */
    public static abstract class FloatWindowCallback {

        // 除 onBeforeCollapse 外，回调方法均有默认实现
        public boolean canAutoDock() {
            // Returning false stops the automatic docks after a drag and after a collapse;
            // dockToEdge can still be called directly.
            return true;
        }

        public abstract void onBeforeCollapse(boolean onRight);

        public void onCollapsed(boolean onRight) {
        }

        public void onBeforeExpand(boolean onRight) {
        }

        public void onExpanded(boolean onRight) {
        }

        public void onTouchDown(View view) {
        }

        public void onTouchUp(View view, boolean isClick, boolean onRight) {
        }

        public void onIconClick(View view, boolean onRight) {
        }

        /**
         * The helper passes whether the window is at the left edge first and whether it is at the
         * right edge second.
         */
        public void onBeforeDock(boolean docking, boolean leftSide) {
        }

        public void onAfterDock(boolean docked, boolean leftSide) {
        }
    }

    /**
     * May be null; every notify method checks for that.
     */
    public FloatWindowCallback callback = null;

    public final boolean canAutoDock() {
        // With no callback, automatic docking is on.
        return callback != null ? callback.canAutoDock() : true;
    }

    public final void notifyCollapsed() {
        if (callback != null) callback.onCollapsed(isIconOnRightHalf());
    }

    public final void notifyExpanded() {
        if (callback != null) callback.onExpanded(isIconOnRightHalf());
    }

    public final void notifyClick() {
        if (callback != null) callback.onIconClick(contentView, isIconOnRightHalf());
    }

    public final void notifyTouchDown() {
        if (callback != null) callback.onTouchDown(contentView);
    }

    public final void notifyTouchUp(boolean clicked) {
        if (callback != null)
            callback.onTouchUp(contentView, clicked, isIconOnRightHalf());
    }

    public final void notifyBeforeDock(DockListener resetDockListener) {
        boolean left = isAtLeftEdge();
        boolean right = isAtRightEdge();
        if (callback != null) callback.onBeforeDock(left, right);
        if (resetDockListener != null) {
            resetDockListener.onDockStart(left, right);
        }
    }

    public final void notifyAfterDock(DockListener resetDockListener) {
        boolean left = isAtLeftEdge();
        boolean right = isAtRightEdge();
        if (callback != null) callback.onAfterDock(left, right);
        if (resetDockListener != null) {
            resetDockListener.onDockEnd(left, right);
        }
    }

    public final void notifyBeforeExpand() {
        if (callback != null) callback.onBeforeExpand(isIconOnRightHalf());
    }

    public final void notifyBeforeCollapse() {
        if (callback != null) callback.onBeforeCollapse(isIconOnRightHalf());
    }

    /**
     * Sends the click callback first, then expands when the panel is not VISIBLE (INVISIBLE or
     * GONE) and collapses otherwise.
     */
    public final void toggle() {
        notifyClick();
        if (panelContainer.getVisibility() != View.VISIBLE)
            showPanel();
        else
            hidePanel();
    }


    /**
     * Sets both, so the bitmap icon and the content look alike.
     */
    public void setIconAlpha(float alpha) {
        contentView.setAlpha(alpha);
        iconView.setAlpha(alpha);
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setCallback(FloatWindowCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the icon only when neither it nor the panel is VISIBLE, so the icon never appears
     * beside an open panel.
     */
    public void showIconIfHidden() {
        if (iconView.getVisibility() != View.VISIBLE) {
            if (panelContainer.getVisibility() != View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the whole flags word on both windows, including any bit added by
     * addNoMoveAnimationFlag's fallback. Both windows must already be added, and the icon is added
     * only by the constructor's posted runnable.
     */
    public void setWindowFlags(int flags) {
        panelParams.flags = flags;
        iconParams.flags = flags;
        windowManager.updateViewLayout(panelContainer, panelParams);
        windowManager.updateViewLayout(iconView, iconParams);
    }

    public void showPanel() {
        if (panelContainer.getVisibility() != View.VISIBLE) {
            try {
                // The expand path sends onBeforeCollapse; a callback exception is dropped.
                notifyBeforeCollapse();
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
            }

            // Resets contentWrapper to an icon-sized frame at the panel's origin before the layout
            // pass.
            contentWrapper.setTranslationX(0);
            contentWrapper.setTranslationY(0);
            contentWrapper.setScrollX(0);
            contentWrapper.setScrollY(0);
            contentWrapper.setFixedSize(iconParams.width, iconParams.height);

            // The panel is placed from the anchor's offset, which is only correct after layout, so
            // the rest waits for contentView's next layout. The listener removes itself, so it
            // runs once per showPanel.
            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    contentView.removeOnLayoutChangeListener(this);

                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    // Same alignment as the icon drag: the anchor goes under the icon, then the
                    // panel is clamped.
                    panelParams.x = iconParams.x - location[0];
                    panelParams.y = iconParams.y - location[1];
                    clampPanelPosition();
                    //show panel
                    panelContainer.setVisibility(View.VISIBLE);
                    windowManager.updateViewLayout(panelContainer, panelParams);
                    animatePanelOut();
                }
            });
            // Triggers the layout that runs the listener above.
            contentView.requestLayout();
        }
    }

    /**
     * FrameLayout whose own size is the stored width and height, 1 by 1 until set, whatever its
     * children need.
     */
    public static class MyNoLimitFrameLayout extends FrameLayout {
        public int width = 1;
        public int height = 1;

        public MyNoLimitFrameLayout(@androidx.annotation.NonNull Context context) {
            super(context);
        }

        public MyNoLimitFrameLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public MyNoLimitFrameLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are still measured against the incoming specs, so the content keeps its
            // full size while this frame reports the stored size and, through scroll, shows part
            // of it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        public int getFixedHeight() {
            return this.height;
        }

        public int getFixedWidth() {
            return this.width;
        }

        public void setFixedHeight(int height) {
            // Setting the measured size directly makes the new value visible at once;
            // requestLayout then has the frame measured and laid out again.
            this.height = height;
            setMeasuredDimension(width, height);
            requestLayout();
        }

        public void setFixedWidth(int width) {
            this.width = width;
            setMeasuredDimension(width, height);
            requestLayout();
        }

        /**
         * showPanel uses this to set both sides with a single layout request.
         */
        public void setFixedSize(int width, int height) {
            this.width = width;
            this.height = height;
            setMeasuredDimension(width, height);
            requestLayout();
        }
    }
}
