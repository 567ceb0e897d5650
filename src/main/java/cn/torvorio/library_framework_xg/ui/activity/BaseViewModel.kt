/*
 * Sends UI events from view models to whoever collects eventFlow, and runs coroutine work in
 * viewModelScope. Each UI-facing helper launches a coroutine that emits a UiEvent into one shared
 * flow. The launchAndHandleException overloads wrap a block in handleException, which turns
 * failures into ApiException, reports them through an error callback and always runs a completion
 * step. The network overload also unwraps a Retrofit Response into IBaseResponse data and throws
 * ApiException when the body is missing or not successful.
 */
package cn.torvorio.library_framework_xg.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.error.ErrorInfo
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.repository.api_base.ApiErrorConverter
import cn.torvorio.library_framework_xg.repository.api_result_base.IBaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

open class BaseViewModel : ViewModel() {

    /**
     * Made with the default MutableSharedFlow settings (no replay, no buffer), so an event emitted
     * while nothing collects is dropped, and emit suspends until every current collector has taken
     * it.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()

    /**
     * A read-only view, so only this class can emit.
     */
    internal val eventFlow: Flow<UiEvent> = eventChannel.asSharedFlow()

    fun showLoadingDialog(
        message: String,
        isCancelable: Boolean = false,
        //最长阻塞时间默认：五分钟  300000ms
        maxBlockingTimeMillisecond: Long = 300000,
        onInterruptCallback: ((interruptCallback: () -> Unit) -> Boolean)? = null,
        onDismissCallback: (() -> Unit)? = null
    ) {
        // The emit happens in a new coroutine, so the caller returns at once, even if a collector
        // is slow to take the event.
        launch(Dispatchers.IO) {
            eventChannel.emit(
                UiEvent.ShowLoadingDialog(
                    message,
                    isCancelable,
                    maxBlockingTimeMillisecond,
                    onInterruptCallback,
                    onDismissCallback
                )
            )
        }
    }


    fun hideLoadingDialog() {
        launch(Dispatchers.IO) {
            // The loading dialog is hidden by emitting NoopEvent.INSTANCE, the same event the
            // launchAndHandleException overloads emit when their loading finishes.
            eventChannel.emit(UiEvent.NoopEvent.INSTANCE)
        }
    }

    fun showToast(message: String) {
        launch(Dispatchers.IO) {
            eventChannel.emit(UiEvent.ToastEvent(message))
        }
    }

    fun checkErrorAndShowToast(apiException: ApiException) {
        launch(Dispatchers.IO) {
            // When this check is true the toast shows both fields, e.g. code 500 with message "x"
            // gives "错误码：500 错误内容：x".
            if (MyAppFramework.instance.isCrashReportDisabled()) {
                eventChannel.emit(
                    UiEvent.ToastEvent(
                        "错误码：${apiException.code} " +
                                "错误内容：${apiException.errorMessage}"
                    )
                )
            } else {
                // Otherwise only the message is shown, and an empty message produces no toast at
                // all.
                if (apiException.errorMessage.isNotEmpty()) {
                    eventChannel.emit(UiEvent.ToastEvent(apiException.errorMessage))
                }
            }
        }
    }

    fun onMessageEvent(messageBundle: Bundle) {
        launch(Dispatchers.IO) {
            eventChannel.emit(UiEvent.MessageEvent(messageBundle))
        }
    }

    fun launch(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Tied to viewModelScope, so every job started here is cancelled when the ViewModel is
        // cleared.
        return viewModelScope.launch(
            dispatcher,
            block = { block() }
        )
    }

    fun launchAndHandleException(
        block: suspend CoroutineScope.() -> Unit = {},
        error: suspend CoroutineScope.(ApiException) -> Unit = { e ->
            checkErrorAndShowToast(e)
        },
        complete: suspend CoroutineScope.() -> Unit = {},
        showLoading: Boolean = false,
        loadingText:String = "加载中..."
    ) {
        launch(Dispatchers.IO) {
            if (showLoading) {
                eventChannel.emit(
                    UiEvent.ShowLoadingDialog(loadingText)
                )
            }
            handleException(
                block,
                error,
                {
                    // Runs in handleException's finally, so the loading dialog is hidden after
                    // complete on both success and failure.
                    complete()
                    if (showLoading) {
                        eventChannel.emit(UiEvent.NoopEvent.INSTANCE)
                    }
                })
        }
    }

    fun <T> launchAndHandleException(
        block: suspend CoroutineScope.() -> Response<out IBaseResponse<T>>,
        onSuccess: (T) -> Unit,
        onError: (ApiException) -> Unit = { e ->
            checkErrorAndShowToast(e)
        },
        complete: () -> Unit = {},
        showLoading: Boolean = false,
        loadingText:String = "加载中..."
    ) {
        launch(Dispatchers.IO) {
            if (showLoading) {
                eventChannel.emit(
                    UiEvent.ShowLoadingDialog(loadingText)
                )
            }
            handleException(
                {
                    // The request runs on IO. Only the callbacks below are moved to Main.
                    val result = block()
                    val baseResponseData = result.body()
                    // A null body is read as an HTTP-level failure, so the ApiException below
                    // carries the HTTP status and message, e.g. 404.
                    if (baseResponseData != null) {
                        if (baseResponseData.isSuccess()) {
                            withContext(Dispatchers.Main) {
                                onSuccess(baseResponseData.data())
                            }
                        } else {
                            // A body that is not successful ends in an ApiException with the
                            // server's code and msg. A token-invalid body first notifies the login
                            // manager.
                            if (baseResponseData.isTokenInvalid()) {
                                MyAppFramework.baseLoginManager.onTokenInvalid()
                            }
                            throw ApiException(
                                baseResponseData.code(),
                                baseResponseData.msg()
                            )
                        }

                    } else {
                        throw ApiException(result.code(), result.message())
                    }
                },
                { e ->
                    e.printStackTrace()
                    // onError, onSuccess and complete are plain functions invoked on Main, so they
                    // can touch views directly.
                    withContext(Dispatchers.Main) {
                        onError(e)
                    }
                },
                {
                    withContext(Dispatchers.Main) {
                        complete.invoke()
                    }
                    // Emitted after complete, so the dialog stays up until the completion callback
                    // has run.
                    if (showLoading) {
                        eventChannel.emit(UiEvent.NoopEvent.INSTANCE)
                    }
                })
        }
    }

    /**
     * [launchAndHandleException] under the name most view models call it by.
     */
    fun <T> launchRequest(
        block: suspend CoroutineScope.() -> Response<out IBaseResponse<T>>,
        onSuccess: (T) -> Unit,
        onError: (ApiException) -> Unit = { e ->
            checkErrorAndShowToast(e)
        }
    ) = launchAndHandleException(block, onSuccess, onError)

    /**
     * [launchAndHandleException] under the names UpdatePasswordViewModel uses.
     */
    fun <T> request(
        result: suspend CoroutineScope.() -> Response<out IBaseResponse<T>>,
        onSuccessCallback: (T) -> Unit,
        onFailCallback: (ApiException) -> Unit = { e ->
            checkErrorAndShowToast(e)
        }
    ) = launchAndHandleException(result, onSuccessCallback, onFailCallback)

    /**
     * [launchAndHandleException] under the names the paged lists use.
     */
    fun <T> launch(
        loadNet: suspend CoroutineScope.() -> Response<out IBaseResponse<T>>,
        onSuccess: (T) -> Unit,
        onError: (ApiException) -> Unit = { e ->
            checkErrorAndShowToast(e)
        }
    ) = launchAndHandleException(loadNet, onSuccess, onError)

    /**
     * A cold flow: block runs again on every collection and emits exactly one value.
     */
    fun <T> launchFlow(block: suspend () -> T): Flow<T> = flow {
        emit(block())
    }

    suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ApiException) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        // Gives block and the callbacks a CoroutineScope receiver, and waits for work launched
        // inside block before returning.
        coroutineScope {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is neither converted nor passed to error.
                throw e
            } catch (e: Throwable) {
                // Any other Throwable is mapped to an ApiException before error sees it.
                val earlyParseThrowable = ApiErrorConverter.instance.toApiException(e)
                error(earlyParseThrowable)
                // The token check runs after error, so the error callback is invoked before the
                // login manager hears of an invalid token.
                if (earlyParseThrowable.code == ErrorInfo.TOKEN_ERROR.code) {
                    MyAppFramework.baseLoginManager.onTokenInvalid()
                }
            } finally {
                // Runs after success, after a handled error, and when cancellation is rethrown.
                complete()
            }
        }
    }

}
