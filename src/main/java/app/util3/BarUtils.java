package app.util3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏/导航栏
 */
public class BarUtils {

    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    public static final String NAVIGATION_BAR_HEIGHT = "navigation_bar_height";

    public static final String NAVIGATION_BAR_WIDTH = "navigation_bar_width";

    /**
     * FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
     * the window only paints the setStatusBarColor value when it draws the bar background itself.
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {

        Window w = activity.getWindow();

        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        w.setStatusBarColor(color);
    }

    /**
     * 设置状态栏颜色，透明度按比例设置
     * @param activity
     * @param color  传入原图像颜色
     * @param alpha 透明度比例 0 - 1
     */
    public static void setStatusBarColorRatio(@NonNull Activity activity, @ColorInt int color, float alpha) {

        // The ratio becomes 0-255 by truncation, so 0.5 gives alpha 127. Out-of-range results are
        // clamped.
        setStatusBarColor(activity, ColorUtils.applyAlphaRatio(color, alpha));
    }

    /**
     * @param color  传入原图像颜色
     * @param alpha 透明度 0 - 255
     */
    public static void setStatusBarColorAlpha(@NonNull Activity activity, @ColorInt int color, int alpha) {

        // Alpha outside 0-255 is clamped, so 300 becomes 255.
        setStatusBarColor(activity, ColorUtils.withAlpha(color, alpha));
    }

    /**
     * 使状态栏透明
     */
    public static void transparentStatusBar(@NonNull Activity activity) {

        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * 动态启用或禁用状态栏
     * @param activity
     * @param isVisible true 启用状态栏，false 禁用状态栏
     */
    public static void setStatusBarVisible(Activity activity, boolean isVisible) {

        if (isVisible) {

            showStatusBar(activity);

        } else {

            hideStatusBar(activity);
        }
    }

    /**
     * 给 view 的底部 margin 增加一个导航栏高度。
     *
     * @param view
     */
    public static void addNavigationBarMargin(View view) {

        // A null view is ignored.
        if (null != view) {

            int extraHeight = getNavigationBarHeight(view.getContext());

            // The cast requires MarginLayoutParams; any other layout params type throws
            // ClassCastException. The height is added to the existing margin, so each call adds it
            // again.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            params.bottomMargin = params.bottomMargin + extraHeight;

            view.setLayoutParams(params);
        }
    }

    /**
     * 给 view 的底部 padding 增加一个导航栏高度
     *
     * @param view
     */
    public static void addNavigationBarPadding(View view) {

        if (null != view) {

            int paddingTop = view.getPaddingTop();

            // The height is added to the current padding, so calling this twice adds the bar
            // height twice.
            int paddingBottom = view.getPaddingBottom() + getNavigationBarHeight(view.getContext());

            // The relative form keeps the start and end padding correct in right-to-left layouts.
            view.setPaddingRelative(view.getPaddingStart(), paddingTop, view.getPaddingEnd(), paddingBottom);
        }
    }

    /**
     * 给 view 的顶部 margin 增加一个状态栏高度（视觉上 y 轴增加了一个状态栏高度）。
     *
     * @param view
     */
    public static void addStatusBarMargin(View view) {

        if (null != view) {

            int extraHeight = getStatusBarHeight(view.getContext());

            // The layout params must be MarginLayoutParams. Repeated calls keep adding the status
            // bar height.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            params.topMargin = params.topMargin + extraHeight;

            view.setLayoutParams(params);
        }
    }

    /**
     * 给 view 的顶部 padding 增加一个状态栏高度
     * @param view
     */
    public static void addStatusBarPadding(View view) {

        if (null != view) {

            int paddingTop = view.getPaddingTop() + getStatusBarHeight(view.getContext());

            int paddingBottom = view.getPaddingBottom();

            view.setPaddingRelative(view.getPaddingStart(), paddingTop, view.getPaddingEnd(), paddingBottom);
        }
    }

    /**
     * 获得系统导航栏或者状态栏的高度
     *
     * 先通过反射 com.android.internal.R$dimen 获取，失败后按资源名查找，都失败时返回 0
     *
     * @param context
     * @return
     */
    public static int getBarDimension(Context context, String barName) {

        // There are two lookups, and 0 is returned when both fail. The first path rounds with
        // getDimensionPixelSize. The fallback truncates with getDimensionPixelOffset, so the two
        // can differ by one pixel.
        int barHeight = 0;

        try {

            Class<?> c = Class.forName("com.android.internal.R$dimen");

            // An instance exists only to give field.get a receiver. The field value is read as
            // text and parsed into a resource id.
            Object obj = c.newInstance();

            Field field = c.getField(barName);

            int x = Integer.parseInt(field.get(obj).toString());

            barHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            try {

                int id = context.getResources().getIdentifier(barName, "dimen", "android");

                // getIdentifier returns 0 for an unknown name, so only positive ids are read.
                // Otherwise barHeight stays 0 and nothing is logged.
                if (id > 0) {

                    return context.getResources().getDimensionPixelOffset(id);
                }

            } catch (Exception e2) {

                // This runs only when the fallback lookup itself throws.
                Log.d("TAG", "getBarConfiguredValue: ==========oops，获取状态栏或者导航栏高度失败了！库又需要更新了=========");

                e2.printStackTrace();
            }
        }

        return barHeight;
    }

    /**
     * 获取导航栏高度
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {

        return getBarDimension(context, NAVIGATION_BAR_HEIGHT);
    }

    /**
     * 获取导航栏宽度
     * @param context
     * @return
     */
    public static int getNavigationBarWidth(Context context) {

        return getBarDimension(context, NAVIGATION_BAR_WIDTH);
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        return getBarDimension(context, STATUS_BAR_HEIGHT);
    }

    /**
     * 隐藏导航栏
     * @param activity
     */
    public static void hideNavigationBar(@NonNull Activity activity) {

        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();

        // The flag is ORed in, so other visibility flags already set are kept.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    public static void hideStatusBar(@NonNull Activity activity) {

        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();

        systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 显示系统状态栏、系统导航栏，并恢复默认的刘海屏模式
     * @param window form of Activity、Dialog or Popup...
     */
    public static void setWindowLightStyle(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // API 30 and later take this branch. Older versions use the deprecated visibility
            // flags below.
            WindowCompat.setDecorFitsSystemWindows(window, true);

            WindowInsetsControllerCompat ih = new WindowInsetsControllerCompat(window, window.getDecorView());

            ih.show(7);
            ih.setSystemBarsBehavior(1);

        } else {

            // Writing 0 clears every visibility flag. That includes light-status-bar and layout
            // flags set by the other helpers here.
            window.getDecorView().setSystemUiVisibility(0);
        }

        // The cutout mode is reset on both branches.
        disableCutoutMode(window);
    }

    /**
     * 隐藏系统状态栏、系统导航栏，并让内容延伸到刘海区域
     * @param window form of Activity、Dialog or Popup...
     */
    public static void setWindowDarkStyle(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            WindowCompat.setDecorFitsSystemWindows(window, false);

            WindowInsetsControllerCompat windowInsets = new WindowInsetsControllerCompat(window, window.getDecorView());

            windowInsets.hide(7);
            windowInsets.setSystemBarsBehavior(2);

        } else {

            // This replaces the whole visibility value rather than ORing into it, so flags set
            // earlier are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        enableShortEdgesCutoutMode(window);
    }

    public static void enableShortEdgesCutout(Activity activity) {

        enableShortEdgesCutoutMode(activity.getWindow());
    }

    public static void enableShortEdgesCutoutMode(Window window) {

        // Cutout modes exist only from API 28. On earlier versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            window.setAttributes(layoutParams);
        }
    }

    public static void disableCutoutMode(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // setAttributes is skipped when the mode is already the default.
            if (layoutParams.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {

                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;

                window.setAttributes(layoutParams);
            }
        }
    }

    /**
    * 设置布局是否延伸到导航栏区域
    * @param isHide true 延伸，false 不延伸
    */
    public static void setLayoutHideNavigation(@NonNull Activity activity, boolean isHide) {

        Window window = activity.getWindow();

        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        if (isHide) {

            // LAYOUT_HIDE_NAVIGATION | LAYOUT_STABLE
            systemUiVisibility = systemUiVisibility | 0x00000300;

        } else {

            // Both bits are cleared together, so a LAYOUT_STABLE set by another caller is removed
            // as well.
            systemUiVisibility = systemUiVisibility & ~0x00000300;
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 设置布局是否延伸到状态栏区域
     * @param isLayout true 布局延伸到状态栏下方，false 不延伸
     */
    public static void setLayoutFullScreen(@NonNull Activity activity, boolean isLayout) {

        Window window = activity.getWindow();

        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        if (isLayout) {

            // LAYOUT_FULLSCREEN
            systemUiVisibility = systemUiVisibility | 0x00000400;

        } else {

            // Only the LAYOUT_FULLSCREEN bit is touched here. Other flags keep their values.
            systemUiVisibility = systemUiVisibility & ~0x00000400;
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);

        // 内容根视图随之切换 fitsSystemWindows
        ViewGroup contentFrameLayout = window.findViewById(android.R.id.content);
        // Only the first child of the content frame is switched. If the frame has no child, only
        // the window flag changes.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            // fitsSystemWindows is the opposite of isLayout, so the content insets itself again
            // when it stops extending under the status bar.
            parentView.setFitsSystemWindows(!isLayout);
            ViewCompat.requestApplyInsets(parentView);
        }
    }

    /**
     * 使状态栏里面的字体和图标成深色。
     * @see #clearLightStatusBar(Activity)
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {

        // Both vendor calls swallow their own exceptions. On devices without those APIs only the
        // standard flag below takes effect.
        setMiuiDarkStatusBar(activity, true);

        setMeizuDarkStatusBar(activity, true);

        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();

        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 全屏，并让内容延伸到刘海区域
     * @see android.view.View#SYSTEM_UI_FLAG_FULLSCREEN
     * @param activity
     */
    public static void enableFullScreen(Activity activity) {

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);

        // This replaces the existing visibility flags instead of ORing into them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                                          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                          | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        enableShortEdgesCutout(activity);
    }

    /**
     * @see #enableFullScreen(Activity)
     * @param activity
     */
    public static void disableFullScreen(Activity activity) {

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);

        // SYSTEM_UI_FLAG_VISIBLE is 0, so every flag is cleared. The cutout mode set by
        // enableFullScreen is left as it is.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * @param activity
     * @param fullScreen true/false 全屏/非全屏
     * @see android.view.WindowManager.LayoutParams#FLAG_FULLSCREEN
     * @see View#SYSTEM_UI_FLAG_FULLSCREEN
     */
    public static void setFullScreenFlag(Activity activity, boolean fullScreen) {

        // This differs from enableFullScreen in that the navigation bar is never hidden and the
        // flags are not sticky-immersive.
        if (fullScreen) {

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);

            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                              | View.SYSTEM_UI_FLAG_FULLSCREEN);

            enableShortEdgesCutout(activity);
        } else {

            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);

            // When leaving fullscreen, LAYOUT_FULLSCREEN is still set, so content keeps drawing
            // under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * @see #setFullScreenFlag
     * @param activity
     * @param fullScreen
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {

        if (fullScreen) {

            BarUtils.enableFullScreen(activity);

        } else {

            BarUtils.disableFullScreen(activity);
        }
    }

    /**
     * 全屏透明（沉浸式）：布局延伸到状态栏和导航栏下方，并将两者置为透明
     *
     * @param activity
     */
    public static void makeSystemBarsTransparent(Activity activity) {

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared so the bars stay visible. The content then extends under them
        // through the layout flags.
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);

        BarUtils.setNavigationBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * @see #setLightStatusBar(Activity)
     * @param activity
     */
    public static void clearLightStatusBar(Activity activity) {

        setMiuiDarkStatusBar(activity, false);

        setMeizuDarkStatusBar(activity, false);

        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();

        systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 修改小米状态栏字体颜色
     * @param activity
     * @param darkmode true 黑色（适合于浅色背景），false 白色（适合于深色背景）
     */
    public static void setMiuiDarkStatusBar(@NonNull Activity activity, boolean darkmode) {

        try {

            Class<? extends Window> clazz = activity.getWindow().getClass();

            // This class exists only on some vendor builds. Elsewhere the lookup throws, and the
            // empty catch makes the whole call a no-op.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            int darkModeFlag = field.getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // The second argument is the mask, so only the dark-mode bit changes. Passing 0 as the
            // value clears that bit.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {

        }
    }

    /**
     * 修改魅族状态栏字体颜色
     * @param activity
     * @param darkmode true 黑色（适合于浅色背景），false 白色（适合于深色背景）
     */
    public static void setMeizuDarkStatusBar(@NonNull Activity activity, boolean darkmode) {

        try {

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            // These fields exist only on some vendor builds. getDeclaredField throws otherwise,
            // and nothing is changed.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");

            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);

            meizuFlags.setAccessible(true);

            // The flag is a static field, so it is read with a null receiver.
            int bit = darkFlag.getInt(null);

            int value = meizuFlags.getInt(lp);

            if (darkmode) {

                value |= bit;

            } else {

                value &= ~bit;
            }

            meizuFlags.setInt(lp, value);

            // The modified attributes take effect only after they are written back to the window.
            activity.getWindow().setAttributes(lp);

        } catch (Exception e) {

        }
    }

    /**
     * 导航栏颜色
     * @param activity
     * @param color
     */
    public static void setNavigationBarColor(@NonNull Activity activity, @ColorInt int color) {

        Window w = activity.getWindow();

        // The window needs the same flag changes as for the status bar before it will paint the
        // navigation bar color.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        w.setNavigationBarColor(color);
    }

    /**
     * 设置导航栏颜色，透明度按比例设置
     * @param activity
     * @param color  传入原图像颜色
     * @param alpha 透明度比例 0 - 1
     */
    public static void setNavigationBarColorRatio(@NonNull Activity activity, @ColorInt int color, float alpha) {

        setNavigationBarColor(activity, ColorUtils.applyAlphaRatio(color, alpha));
    }

    /**
     * @param color  传入原图像颜色
     * @param alpha 透明度 0 - 255
     */
    public static void setNavigationBarColorAlpha(@NonNull Activity activity, @ColorInt int color, int alpha) {

        setNavigationBarColor(activity, ColorUtils.withAlpha(color, alpha));
    }

    /**
     * 使导航栏透明
     */
    public static void transparentNavigationBar(@NonNull Activity activity) {

        setNavigationBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * 动态启用或禁用导航栏
     * @param activity
     * @param isVisible true 启用导航栏，false 禁用导航栏
     */
    public static void setNavigationBarVisible(Activity activity, boolean isVisible) {

        if (isVisible) {

            showNavigationBar(activity);

        } else {

            hideNavigationBar(activity);
        }
    }

    /**
     * @param activity
     */
    public static void showNavigationBar(@NonNull Activity activity) {

        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();

        // Only HIDE_NAVIGATION is cleared. Other flags are kept.
        systemUiVisibility = systemUiVisibility & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * @param activity
     */
    public static void showStatusBar(@NonNull Activity activity) {

        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();

        systemUiVisibility = systemUiVisibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(systemUiVisibility);
    }
}
