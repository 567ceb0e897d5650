/*
 * Loads images through a com.bumptech.glide request chain. loadFile returns the chain's result as
 * a File. loadInto configures a chain from its flags and attaches the ImageView. loadThumbnail,
 * loadOriginal and loadPlaceholder fix the flag set and go through loadIntoDefault, whose mask
 * fills in condition and condition2. The class holds no state, and DEFAULT is a shared instance.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

import com.bumptech.glide.b_2;

import annotations.l_2;
import annotations.m_2;

import java.io.File;

import t9.j_2;

import v9.k_2;

import zh.l0_2;

public final class ImageLoader {

    public static final boolean DEBUG = false;
    @l_2 public static final ImageLoader DEFAULT = new ImageLoader(0);

    public ImageLoader() {}
    /**
     * Returns the result of get() cast to File; any exception, a failed cast included, is printed
     * and yields null, so callers must check for null.
     */
    @m_2 public final File loadFile(@l_2 Context context, @l_2 Object url) {
        l0_2.p(context, "context");
        l0_2.p(url, "url");
        try {
            Object result = b_2.F(context).C().l(url).N1().get();
            return (File) result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds the chain in a fixed order: the base request for the chosen type, spotLight options,
     * placeholder, error image, asGif, size, and finally the view. asVideo wins over asBitmap when
     * both are true, and a zero resource id skips its step.
     */
    public final void loadInto(@l_2 ImageView imageView,
                               @l_2 String url,
                               boolean resize,
                               int placeholderResId,
                               int errorResId,
                               boolean asGif,
                               boolean spotLight,
                               boolean asVideo,
                               boolean asBitmap,
                               @m_2 Boolean condition,
                               @m_2 Boolean condition2) {
        l0_2.p(imageView, "imageView");
        l0_2.p(url, "url");
        com.bumptech.glide.n_2 requestManager = b_2.F(imageView.getContext());
        l0_2.o(requestManager, "with(...)");

        com.bumptech.glide.m_2 requestBuilder;
        com.bumptech.glide.o_2 requestOptions;
        if (asVideo) {
            requestBuilder = requestManager.t().load(url);
            if (spotLight) {
                requestOptions = j_2.o();
                requestBuilder =  requestBuilder.T1(requestOptions);
            }
        } else if (asBitmap) {
            requestBuilder = requestManager.w().load(url);
            if (spotLight) {
                requestOptions = k_2.n();
                requestBuilder =  requestBuilder.T1(requestOptions);
            }
        } else {
            requestBuilder = requestManager.load(url);
            if (spotLight) {
                requestOptions = k_2.n();
                requestBuilder =  requestBuilder.T1(requestOptions);
            }
        }

        // condition 为 true 时优先用当前显示的图作占位
        if (l0_2.g(condition, Boolean.TRUE)) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                requestBuilder = (com.bumptech.glide.m_2) requestBuilder.F0(drawable);
            } else if (l0_2.g(condition2, Boolean.TRUE)) {
                if (placeholderResId != 0) {
                    requestBuilder = (com.bumptech.glide.m_2) requestBuilder.E0(placeholderResId);
                }
            }
        } else if (placeholderResId != 0) {
            requestBuilder = (com.bumptech.glide.m_2) requestBuilder.E0(placeholderResId);
        }

        if (errorResId != 0) {
            requestBuilder = (com.bumptech.glide.m_2) requestBuilder.x(errorResId);
        }

        if (asGif) {
            requestBuilder = (com.bumptech.glide.m_2) requestBuilder.j();
        }

        // Uses the measured size, treating an unmeasured 0 as 200 and capping each side at 250;
        // for example, measured 0 by 400 becomes 200 by 400 and is passed on as 200 by 250.
        if (resize) {
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            if (width == 0) {
                width = 200;
            }

            if (height == 0) {
                height = 200;
            }

            int targetWidth = width > 250 ? 250 : width;
            int targetHeight = height > 250 ? 250 : height;
            requestBuilder = (com.bumptech.glide.m_2) requestBuilder.D0(targetWidth, targetHeight);
        }

        // An Exception raised while attaching the view is discarded, so the method returns
        // normally.
        if (requestBuilder != null) {
            try {
                requestBuilder.w1(imageView);
            } catch (Exception e) {
            }
        }

    }

    /**
     * The router's getMinWidth value becomes the placeholder id and getMaxWidth the error id, with
     * asGif and spotLight on; mask 1536 is 512 plus 1024, so condition is false and a non-zero
     * placeholder id is always applied.
     */
    public final void loadThumbnail(@l_2 ImageView imageView, @l_2 String url, boolean resize) {
        l0_2.p(imageView, "imageView");
        l0_2.p(url, "url");
        MyAppFramework.Companion companion = MyAppFramework.Companion;
        int thumbnailResId = companion.getInstance().getCustomRouter().getMinWidth();
        int loadErrorResId = companion.getInstance().getCustomRouter().getMaxWidth();
        ImageLoader.loadIntoDefault(this, imageView, url, resize, thumbnailResId, loadErrorResId, true, true, false, false, null, null, 1536, null);
    }

    /**
     * Same flags and mask as loadThumbnail, but the placeholder id comes from getMaxHeight and the
     * error id from getMinHeight.
     */
    public final void loadOriginal(@l_2 ImageView imageView, @l_2 String url, boolean resize) {
        l0_2.p(imageView, "imageView");
        l0_2.p(url, "url");
        MyAppFramework.Companion companion = MyAppFramework.Companion;
        int defaultPlaceholderResId = companion.getInstance().getCustomRouter().getMaxHeight();
        int loadErrorResId = companion.getInstance().getCustomRouter().getMinHeight();
        ImageLoader.loadIntoDefault(this, imageView, url, resize, defaultPlaceholderResId, loadErrorResId, true, true, false, false, null, null, 1536, null);
    }

    /**
     * Passes zero for both resource ids and turns spotLight off, so only asGif and the optional
     * resize change the chain.
     */
    public final void loadPlaceholder(@l_2 ImageView imageView, @l_2 String url, boolean resize) {
        l0_2.p(imageView, "imageView");
        l0_2.p(url, "url");
        loadIntoDefault(this, imageView, url, resize, 0, 0, true, false, false, false, null, null, 1536, null);
    }

    // 默认参数版本：mask 0x200 置位时 condition 取 false，0x400 置位时 condition2 取 true
    public static void loadIntoDefault(ImageLoader loader, ImageView imageView, String url, boolean resize, int placeholderResId, int errorResId, boolean asGif, boolean spotLight, boolean asVideo, boolean asBitmap, Boolean condition, Boolean condition2, int mask, Object handler) {
        // When bit 512 is set, condition is false, so the condition2 value set by bit 1024 is
        // never consulted by loadInto.
        if ((mask & 512) != 0) {
            condition = false;
        }

        if ((mask & 1024) != 0) {
            condition2 = true;
        }

        loader.loadInto(imageView, url, resize, placeholderResId, errorResId, asGif, spotLight, asVideo, asBitmap, condition, condition2);
    }

    public ImageLoader(int i) {}

}
