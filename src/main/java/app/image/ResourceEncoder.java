package app.image;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

  /**
   * Extends Encoder over Resource<T> and picks a EncodeStrategy for the given options.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
