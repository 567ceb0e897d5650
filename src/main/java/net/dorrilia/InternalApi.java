package net.dorrilia;

import androidx.annotation.RestrictTo;

/**
 * 内部 API 标记。
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface InternalApi {
}
