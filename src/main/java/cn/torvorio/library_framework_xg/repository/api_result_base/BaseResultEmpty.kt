/*
 * Response wrapper holding only a message and a code; its IBaseResponse data() yields null because
 * no payload field exists.
 */
package cn.torvorio.library_framework_xg.repository.api_result_base

import androidx.annotation.Keep

/**
 * 无泛型的通用返回类型
 */
@Keep
data class BaseResultEmpty(
    val msg: String,
    val code: Int
) : IBaseResponse<Void?> {
    override fun data(): Void? {
        return null
    }

    override fun code(): Int {
        return code
    }

    override fun msg(): String {
        return msg
    }
}
