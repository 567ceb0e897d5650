/*
 * Response wrapper carrying a list of T as its payload, read through IBaseResponse.
 */
package cn.torvorio.library_framework_xg.repository.api_result_base

import androidx.annotation.Keep

/**
 * 数据类型为List<T>的通用返回类型
 */
@Keep
data class BaseResultList<T>(
    val msg: String,
    val code: Int,
    val data: List<T>
) : IBaseResponse<List<T>> {
    /**
     * Declared non-null, so callers need no null check.
     */
    override fun data(): List<T> {
        return data
    }

    override fun code(): Int {
        return code
    }

    override fun msg(): String {
        return msg
    }
}
