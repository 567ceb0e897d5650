/*
 * Supplies BigImageView with its thumbnail and animated image views, loading each through Glide.
 * createAnimatedImageView builds a view only for view types 1 and 2, and loadAnimatedContent loads
 * the cached file into the view only for those same types, so the two methods must agree on which
 * types they handle.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.BigImageView;

import com.github.piasy.biv.view.ImageViewFactory;

import java.io.File;

public class BigImageViewFactory extends ImageViewFactory {
    @Override
    public void loadThumbnailContent(View view, Uri uri) {
        // Other view kinds are skipped, since Glide's into call here needs an ImageView.
        if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(uri).into((ImageView) view);
        }
    }

    @Override
    public final View createAnimatedImageView(Context context, int viewType, int imageScaleType) {
        ImageView view = null;
        // Only image types 1 and 2 get a plain ImageView; other types get no view.
        if (viewType == 1 || viewType == 2) {
            view = new ImageView(context);
            view.setScaleType(BigImageView.scaleType(imageScaleType));
        }
        return view;
    }

    @Override
    public final void loadAnimatedContent(View itemView, int viewType, File file) {
        if (viewType == 1 || viewType == 2) {
            if (itemView instanceof ImageView) {
                Glide.with(itemView.getContext()).load(file).into((ImageView) itemView);
            }
        }
    }
}
