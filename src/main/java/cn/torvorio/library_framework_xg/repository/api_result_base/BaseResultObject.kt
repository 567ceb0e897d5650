/*
 * Response wrapper carrying a single T payload, read through IBaseResponse alongside msg and code.
 */
package cn.torvorio.library_framework_xg.repository.api_result_base

import androidx.annotation.Keep

/**
 * 数据类型为泛型T的通用返回类型
 */
@Keep
data class BaseResultObject<T>(
    val msg: String,
    val code: Int,
    val data: T? = null
) : IBaseResponse<T> {

    /**
     * Null when no data was supplied, per the constructor default.
     */
    override fun data(): T? {
        return data
    }

    override fun code(): Int {
        return code
    }

    override fun msg(): String {
        return msg
    }

}
