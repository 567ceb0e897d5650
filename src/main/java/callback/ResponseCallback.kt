package callback

/**
 * Result of a call made for a page, e.g. ManagerLogin.loginWithCredentials.
 */
interface ResponseCallback {
    fun onSuccess(data: Any?)

    /**
     * [code] is the server's or an ErrorInfo code; [message] the text to show, may be empty.
     */
    fun onFailure(errorObject: Throwable?, code: Int, message: String?)
}
