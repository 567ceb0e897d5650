/*
 * Chains several transformations into one, and is itself a key whose identity comes from its
 * members. transform feeds each step's output into the next step and recycles the intermediate
 * results that are left behind. updateDigest, equals and hashCode all go through the same
 * collection, so two instances built from equal lists in the same order produce the same key.
 */
package app.image;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

/**
 * A {@link Transformation} that applies several {@link Transformation Transformations} in order.
 *
 * @param <T> the type of resource that will be transformed.
 */
public class MultiTransformation<T> implements Transformation<T> {

  public final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(@NonNull Transformation<T>... transformationList) {
    // An empty chain is rejected here and in the other constructor, so transform always runs at
    // least one step.
    if (transformationList.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    // The list is backed by the varargs array and has a fixed size.
    this.transformations = Arrays.asList(transformationList);
  }

  public MultiTransformation(@NonNull Collection<? extends Transformation<T>> transformationList) {
    if (transformationList.isEmpty()) {
      throw new IllegalArgumentException(
              "MultiTransformation must contain at least one Transformation");
    }
    // The caller's collection is stored as it is, so later changes to it change this key.
    this.transformations = transformationList;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Each member adds its bytes in list order, so reordering the steps gives a different digest.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDigest(messageDigest);
    }
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
                          int outHeight) {
    Resource<T> previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource<T> transformed =
          transformation.transform(context, previous, outWidth, outHeight);

      // Intermediate results are no longer needed once the next step produced a new one
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }

      previous = transformed;
    }
    return previous;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      // Equality follows the stored collection's own equals, so order matters for list-backed
      // chains.
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
