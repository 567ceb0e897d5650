package app.image;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

/**
 * A functional interface for transforming image content.
 *
 * @param <T> The type of the resource this transformation transforms.
 */
public interface Transformation<T> extends Key {

  /**
   * Returns a transformed version of resource with the given width and height.
   *
   * @param context {@code Context} to access resources and system services
   * @param resource The input resource.
   * @param outWidth The width of the output resource.
   * @param outHeight The height of the output resource.
   */
  @NonNull
  Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);

}
