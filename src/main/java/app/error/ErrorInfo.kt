package app.error

/**
 * Errors that ApiErrorConverter gives a Throwable. TOKEN_ERROR and IDENTITY_ERROR carry the HTTP
 * status they stand for; the others are this app's own codes, below zero so that they never meet a
 * server's code.
 */
enum class ErrorInfo(@JvmField val code: Int, @JvmField val errorMessage: String) {
    TOKEN_ERROR(401, "登录已失效，请重新登录"),
    IDENTITY_ERROR(403, "没有访问权限"),
    HTTP_ERROR(-1000, "网络请求失败"),
    NETWORK_ERROR(-1001, "网络连接失败，请检查网络"),
    SSL_ERROR(-1002, "证书验证失败"),
    TIMEOUT_ERROR(-1003, "网络连接超时"),
    UNKNOWN_HOST_ERROR(-1004, "无法连接服务器"),
    PARSE_ERROR(-1005, "数据解析错误"),
    PARSE_ERROR_EOF(-1006, "数据解析错误"),
    UNKNOWN(-1007, "未知错误")
}
