/*
 * Fetches messages from a URL supplied by the track SDK interface and splits the reply. The
 * general message is published through messages, and an emergent message may be shown once as a
 * dialog. Read state is a list of ids stored under "readMessageIds" in baseConfigManager, and it
 * is read again on every access. Control runs from loadMessages through launchRequest to
 * handleContainer or handleError, and then from the dialog callback to openMessage and markAsRead.
 */
package cn.torvorio.library_framework_xg.ui.activity.main

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.bean.MessageContainerDto
import cn.torvorio.library_framework_xg.bean.MessageDTO
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultObject
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.ApiService
import app.error.ApiException
import retrofit2.Response
import app.util2.AppInfoProvider
import app.util2.MyDialogUtils

open class MessageViewModel() : BaseViewModel() {

    /**
     * Starts as null, and it is set back to null on errors or when the container has no general
     * message.
     */
    private val mutableMessages: MutableLiveData<MessageDTO?> =
        MutableLiveData(null)
    val messages: LiveData<MessageDTO?> = mutableMessages

    /**
     * Each read goes to baseConfigManager, so the list is never cached. A stored null, for example
     * after clearReadIds, yields an empty list.
     */
    var readMessageIds: List<Int>
        get() {
            return (MyAppFramework.baseConfigManager.get<MutableList<Int>>(
                "readMessageIds",
                Int::class.java
            ) as List<Int>?) ?: emptyList()

        }
        /**
         * Replaces the whole stored list, so callers must pass the full list, not just the new id.
         */
        private set(value) {
            MyAppFramework.baseConfigManager.put("readMessageIds", value)
        }

    private fun handleContainer(activity: Activity, container: MessageContainerDto?) {
        // Runs before the emergent check, so observers see the general message even when no dialog
        // follows.
        mutableMessages.value = container?.general
        if (container != null) {
            val msg = container.emergent
            if (msg != null) {
                val id = msg.id
                val isRead = isRead(id)
                if (!isRead) {
                    // The dialog needs both an unread id and ready config; otherwise the emergent
                    // message is skipped and stays unread for the next load.
                    if (MyAppFramework.instance.isConfigReady()) {
                        MyDialogUtils.showAlertDialog(
                            activity = activity,
                            title = msg.title,
                            content = msg.content,
                            // The third value is the dialog's top image (EmergencyMessageDialog.show);
                            // its button texts are fixed and it is never cancelable.
                            topImgResId = MyAppFramework.instance.getTrackSdkInterface().dialogIcon()
                        ) {
                            openMessage(id, activity, msg, it)
                        }
                    }
                }
            }
        }
    }


    private fun openMessage(
        id: Int,
        activity: Activity,
        msg: MessageDTO,
        it: Boolean
    ) {
        // The flag comes from the dialog callback. Only true marks the id read and opens the page;
        // false leaves it unread, so it shows again on the next load.
        if (it) {
            markAsRead(id)
            // With url "x?id=5" and token "abc" the page opened is "x?id=5&token=abc&t=" followed
            // by the current milliseconds.
            WebViewActivity.launch(
                activity,
                msg.url + "&token=${MyAppFramework.baseLoginManager.token}&t=${System.currentTimeMillis()}",
                msg.title
            )
        }
    }

    private fun handleError(it: ApiException) {
        checkErrorAndShowToast(it)
        mutableMessages.value = null
    }

    fun markAsRead(id: Int) {
        // Reads, copies, appends and writes back. An id already present is appended again, which
        // does not change isRead.
        val currentList = readMessageIds.toMutableList()
        currentList.add(id)
        readMessageIds = currentList
    }

    fun clearReadIds() {
        MyAppFramework.baseConfigManager.remove("readMessageIds")
    }

    fun isRead(id: Int): Boolean {
        return readMessageIds.contains(id)
    }


    fun loadMessages(activity: Activity) {
        val apiUrl = MyAppFramework.instance.getTrackSdkInterface().messageUrl()
        // With no URL, no request is made and messages keeps its current value.
        if (apiUrl.isNullOrEmpty()) return
        launchRequest({
            val api = MyAppFramework.baseApiManager.create(ApiService::class.java)
            val response = api.post(
                apiUrl,
                headers = emptyMap(),
                appInfoMap = AppInfoProvider.DEFAULT.getAppInfoMap(),
                ""
            )
            if (response.raw().isSuccessful && response.body() != null) {
                // The body is serialized back to JSON and parsed again with a TypeToken so it
                // becomes a typed BaseResultObject<MessageContainerDto>.
                val json = Gson().toJson(response.body())

                val type =
                    object : TypeToken<BaseResultObject<MessageContainerDto>>() {}.type
                val baseResultDto = Gson().fromJson<BaseResultObject<MessageContainerDto>>(
                    json, type
                )
                Response.success<BaseResultObject<MessageContainerDto>>(baseResultDto)
            } else {
                val errorBody = response.errorBody()
                if (errorBody == null) {
                    // An HTTP 200 without a usable body is reported with code -200
                    if (response.raw().code == 200) {
                        throw ApiException(-200, "接口返回数据错误")
                    } else {
                        // Any other failure without an error body throws with the raw HTTP status,
                        // for example 404.
                        throw ApiException(response.raw().code, "接口请求失败")
                    }
                } else {
                    // When an error body exists, it is wrapped as an error Response rather than
                    // thrown.
                    Response.error<BaseResultObject<MessageContainerDto>>(
                        errorBody,
                        response.raw()
                    )
                }
            }
        }, {
            // Receives the parsed container, which may be null, and needs the same activity for
            // the dialog and the web view.
            handleContainer(activity, it)
        }, {
            handleError(it)
        })
    }

    fun markMessageAsRead(msg: MessageDTO) {
        // Same as markAsRead(msg.id), for callers holding a MessageDTO.
        markAsRead(msg.id)
    }
}
