/*
 * Wraps a failure as an exception with an app-level code and message, optionally chaining the
 * cause; the HTTP status can be read back from that cause.
 */
package app.error

import retrofit2.HttpException

open class ApiException : Exception {

    var code: Int = 0
    var errorMessage: String
    var throwable: Throwable? = null
    /**
     * HTTP status of the raw response when the cause is a Retrofit HttpException with a response;
     * 0 otherwise, including for a null cause.
     */
    val httpCode: Int
        get() {
            if (throwable is HttpException) {
                val httpException = throwable as HttpException?
                val response = httpException!!.response()
                if (response != null) {
                    return response.raw().code
                }
            }
            return 0
        }

    constructor(error: ErrorInfo, throwable: Throwable? = null) : super(throwable) {
        code = error.code
        errorMessage = error.errorMessage
        this.throwable = throwable
    }

    constructor(code: Int, errorMessage: String, throwable: Throwable? = null) : super(throwable) {
        this.code = code
        this.errorMessage = errorMessage
        this.throwable = throwable
    }
}
