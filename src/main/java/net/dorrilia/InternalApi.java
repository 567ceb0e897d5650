package net.dorrilia;

import r.d1_2;

/**
 * 内部 API 标记。
 */

@d1_2(d1_2.a_2.LIBRARY_GROUP)
public interface InternalApi {
}
