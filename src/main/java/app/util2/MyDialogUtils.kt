/*
 * Builds and shows the app's popups on top of XPopup; most functions create a dialog view, link it
 * to a fresh XPopup.Builder through asCustom, and then call show() on the view itself. Results go
 * back through caller lambdas, or through BooleanCallback for showCustomConfirm. showConfirmDialog
 * and showLogoutDialog both route into showCustomConfirm, and showLogoutDialog chains into
 * showInputDialog after a first confirm. The list pickers keep a parallel array of display names
 * and map the chosen index back to the second value of the same Pair. showCustomConfirm also
 * accepts a ViewResultListener, which keeps the dialog open and can rewrite its text and buttons
 * through an InputChangeListener before it decides to dismiss.
 */
package app.util2

import app.util2.TimeSelectListener
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.graphics.toColorInt
import app.dialog.CommonDialog
import app.dialog.EmergencyMessageDialog
import app.dialog.FeatureFlagsDialog
import app.dialog.InputDialog
import app.dialog.MultipleContentsDialog
import app.dialog.NeverAgainDialog
import app.dialog.SimpleMessageDialog
import app.dialog.TextListDialog
import app.dialog.UpdateDialog
import app.dialog.UserAgreementDialog
import app.util3.DateUtils2
import cn.torvorio.library_framework_xg.app.MyAppFramework
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Thin wrappers that build the app's dialogs. Most of them take their window params from a new
 * XPopup.Builder, switch off both cancel paths, and then call show().
 */
object MyDialogUtils {

    /**
     * Plain yes/no result type for showCustomConfirm. Because it is a fun interface, callers such
     * as showConfirmDialog and showLogoutDialog can pass a Kotlin lambda. Such a lambda can never
     * be a ViewResultListener, so it always takes the plain path, which reports the result and
     * then dismisses the dialog.
     */
    fun interface BooleanCallback {
        fun onResult(value: Boolean)
    }

    /**
     * Extended result type. When showCustomConfirm or a rewritten button sees this type, it calls
     * onResultWithView instead of onResult and leaves the dialog open. It passes the
     * InputChangeListener, a callback that dismisses the dialog, and the dialog's rootView.
     */
    interface ViewResultListener : BooleanCallback {
        /**
         * The body is empty so implementers only need to write onResultWithView. showCustomConfirm
         * checks for this type before it calls onResult, so this body is not reached from there.
         */
        override fun onResult(value: Boolean) {
        }

        /**
         * The callee decides what happens next: it can call dismissCallback to close the dialog,
         * or call changeListener to rewrite the dialog and install the handler for the next press.
         */
        fun onResultWithView(
            value: Boolean,
            changeListener: InputChangeListener?,
            dismissCallback: () -> Unit,
            view: View
        )
    }

    /**
     * Rewrites an open CommonDialog from inside a ViewResultListener. The arguments replace the
     * title icon, title, content, content colour and both button texts. The listener argument
     * handles the next button press.
     */
    fun interface InputChangeListener {
        /**
         * A null cancelText hides the cancel button, which is the same rule used when the dialog
         * is first built.
         */
        fun onInputChanged(
            titleIconResId: Int?,
            title: String?,
            content: String?,
            contentColor: Int,
            confirmText: String?,
            cancelText: String?,
            listener: MyDialogUtils.BooleanCallback
        )
    }

    /**
     * 显示确认对话框
     *
     * @param activity                Activity 上下文
     * @param title                   对话框标题（可选）
     * @param content                 对话框内容文本
     * @param confirmTitle            确认按钮文本
     * @param contentColor            内容文本颜色，默认为 #333333
     * @param confirmColor            确认按钮文本颜色，默认为 #333333
     * @param contentGravity          内容文本对齐方式（可选）
     * @param contentLayoutGravity    内容布局对齐方式（可选）
     * @param listener                回调监听器，返回用户是否确认，为 true 表示确认
     * 该方法封装了对 showCustomConfirm 的调用，用于显示一个带确认按钮的自定义对话框
     */
    fun showConfirmDialog(
        activity: Activity,
        title: String? = null,
        content: String,
        confirmTitle: String,
        contentColor: Int = "#333333".toColorInt(),
        confirmColor: Int = "#333333".toColorInt(),
        contentGravity: Int? = null,
        contentLayoutGravity: Int? = null,
        listener: (Boolean) -> Unit,
    ) {
        // titleIconResId stays at its null default here. cancelText = null makes showCustomConfirm
        // hide the cancel button. The lambda becomes a plain BooleanCallback, so the dialog is
        // dismissed after it runs, and it forwards true whatever value it receives.
        showCustomConfirm(
            activity = activity,
            title = title,
            content = content,
            contentColor = contentColor,
            cancelText = null,
            confirmTitle = confirmTitle,
            confirmColor = confirmColor,
            contentGravity = contentGravity,
            contentLayoutGravity = contentLayoutGravity
        ) { isConfirmed ->
            // 当确认按钮被点击时，调用传入的 listener 并传递 true
            listener(true)
        }
    }

    /**
     * 显示紧急通知信息框
     * @param title 默认是 "紧急通知"
     * @param content
     */
    fun showAlertDialog(
        activity: Activity,
        title: String = "紧急通知",
        content: String,
        topImgResId: Int? = null,
        confirmButtonTextColor: Int? = null,
        cancelButtonTextColor: Int? = null,
        confirmButtonBackgroundResId: Int? = null,
        listener: ((Boolean) -> Unit)? = null
    ) {
        // All display values and the listener go to the dialog's multi-argument show. The XPopup
        // builder is attached afterwards, and the no-argument show at the end is the call that
        // comes after asCustom.
        EmergencyMessageDialog(activity).apply {

            show(
                title,
                content,
                topImgResId,
                confirmButtonTextColor,
                cancelButtonTextColor,
                confirmButtonBackgroundResId,
                listener
            )

            // The builder is not stored anywhere. Its two dismiss flags reach the dialog only
            // through asCustom(this), so the flags must be set before that call.
            XPopup.Builder(activity).apply {
                dismissOnTouchOutside(false)
                dismissOnBackPressed(false)
            }.asCustom(this)

            show()
        }
    }

    /**
     * 显示简单信息框
     *
     * 该方法创建一个消息对话框，展示指定标题和内容，并配置为不可取消的模式。
     * 通过 XPopup.Builder 的参数设置对话框的基本行为。
     *
     * @param title 对话框的标题文本
     * @param content 对话框的内容文本
     */
    fun showSimpleDialog(context: Context, title: String, content: String) {
        // This function takes no listener, so nothing is reported back to the caller when the
        // dialog closes.
        val builder = XPopup.Builder(context).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }
        val dialog = SimpleMessageDialog(context, title, content).apply {
            builder.asCustom(this)
        }
        // show() is called on the view, not on the builder, and asCustom must have run first so
        // the view carries the builder's settings.
        dialog.show()
    }

    /**
     *
     * 显示描述对话框，包含标题、描述以及一个确认信息框
     *
     * 该函数通过传入的参数构建并显示一个带有标题、描述和确认回调的对话框
     * 支持自定义主题色和背景色，默认值为应用的启动配置中指定的颜色
     *
     * @param context Activity 上下文，用于创建对话框
     * @param title 对话框的标题文本
     * @param desc 描述文本，提供对话框的详细说明
     * @param descriptionColor 描述文本的颜色，默认为 "#333333"
     * @param confirmTextColor 按钮上确认信息框的颜色
     * @param checkBackgroundResId 背景颜色值
     * @param onConfirmListener 不再询问按钮点击事件的回调，接收一个布尔值表示用户选择
     */
    fun showDescDialog(
        context: Context,
        title: String? = null,
        desc: String,
        descriptionColor: Int = "#333333".toColorInt(),
        confirmTextColor: Int = MyAppFramework.instance.getLoginConfig().getThemeColor(),
        checkBackgroundResId: Int,
        onConfirmListener: (Boolean) -> Unit
    ) {
        // 通过 XPopup.Builder 设置对话框参数
        val builder = XPopup.Builder(context).apply {
            dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
            dismissOnTouchOutside(false) // 设定点击外部区域不取消对话框
        }

        // 创建一个不再询问的对话框（自定义的 NeverAgainDialog）
        val dialog = NeverAgainDialog(
            context,
            title,
            desc,
            descriptionColor,
            confirmTextColor,
            checkBackgroundResId,
            onConfirmListener
        ).apply {
            // 应用前面设定的对话框参数
            builder.asCustom(this)
        }

        // 显示对话框
        dialog.show()
    }

    /**
     * 显示一个输入对话框
     *
     * 此函数用于在一个对话框中展示用户输入信息，支持自定义标题、内容、输入提示等参数，
     * 并提供确认输入的回调以处理用户输入结果。
     *
     * @param context 应用上下文，用于创建对话框
     * @param title 对话框标题，可选参数
     * @param content 对话框内文本内容，可选参数
     * @param contentColor 显示内容的颜色，默认为 #333333
     * @param inputTextColor 输入文本的颜色，默认使用应用配置的颜色
     * @param hint 输入提示，可选参数
     * @param inputText 初始默认输入文本，可选参数
     * @param cursorDrawableResId 光标颜色配置，默认使用应用配置的光标资源
     * @param onConfirmInputListener 确认输入回调函数，包含isConfirm、输入内容、callback三个参数
     */
    fun showInputDialog(
        context: Context,
        title: String? = null,
        content: String? = null,
        contentColor: Int = "#333333".toColorInt(),
        inputTextColor: Int = MyAppFramework.instance.getLoginConfig().getThemeColor(),
        hint: String? = null,
        inputText: String? = null,
        cursorDrawableResId: Int = MyAppFramework.instance.getLoginConfig().getCursorDrawable(),
        onConfirmInputListener: (Boolean, String, () -> Unit) -> Boolean,
    ) {
        // 配置PopupMenu参数
        val builder = XPopup.Builder(context).apply {
            // When inputTextColor or cursorDrawableResId is omitted, its default is read from the
            // login config on that call. A change to the config therefore shows up on the next
            // dialog.
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }

        // 创建并配置输入对话框
        val dialog = InputDialog(
            context,
            title,
            content,
            contentColor,
            inputTextColor,
            hint,
            inputText,
            cursorDrawableResId,
            onConfirmInputListener
        ).apply {
            // InputDialog receives onConfirmInputListener, which returns a Boolean.
            // showLogoutDialog below returns false for text that does not match and true
            // otherwise.
            builder.asCustom(this)
        }

        // 显示对话框
        dialog.show()
    }

    /**
     * Example: items are (A,a) and (B,b), selectedTitle is b and checkedIndex is 0. The list opens
     * with B checked, and picking it reports 1, "B", "b".
     */
    fun showSingleChoice(
        activity: Activity,
        title: String,
        items: Array<Pair<String, String>>,
        selectedTitle:String ? = null,
        checkedIndex:Int ? = null,
        listener: (Int, String, String) -> Unit
    ) {
        // names holds the first value of each Pair in the same order as items. The position the
        // list reports is therefore also a valid index into items.
        val names = ArrayList<String>()
        var defaultIndex = checkedIndex
        items.forEach { it ->
            names.add(it.first)
            // selectedTitle is matched against the second value, not the displayed first one.
            // Every match overwrites defaultIndex, so the last match wins and it overrides
            // checkedIndex.
            if (selectedTitle != null && it.second == selectedTitle) {
                // indexOf looks up by Pair equality. If two identical Pairs are present it returns
                // the first one, not the current position.
                defaultIndex = items.indexOf(it)
            }
        }

        // When neither checkedIndex nor a matching selectedTitle is given, -1 goes in as the
        // checked position. Unlike the custom dialogs in this object, no dismiss flags are set
        // here.
        XPopup.Builder(activity)
            .asCenterList(
                title,
                names.toTypedArray(),
                null,
                defaultIndex ?: -1
            ) { index, title ->
                listener.invoke(index, title!!, items[index].second)
            }
            .show()
    }

    /**
     * 显示XPopup弹出式选择菜单
     * @param activity 上下文
     * @param targetView 触发视图
     * @param items Array<Pair<String,String>> 第一个为显示标题，第二个为需要传递的特定数据的标识
     * @param listener 监听回调返回显示标题和特定标识
     */
    fun showPopupChoice(
        activity: Activity,
        targetView: View,
        items: Array<Pair<String, String>>,
        listener: (Int, String, String) -> Unit
    ) {
        // Uses the same name-to-index mapping as showSingleChoice, but nothing is preselected.
        val names = ArrayList<String>()
        items.forEach { it ->
            names.add(it.first)
        }

        val builder = XPopup.Builder(activity)
        // atView anchors the attached list to targetView. The click callback asserts that the
        // title is non-null and returns the item's second value along with it.
        builder.atView(targetView)
        builder.asAttachList(
            names.toTypedArray(),
            null
        ) { index, title ->
            listener.invoke(index, title!!, items[index].second)
        }.show()
    }

    /**
     * contentColor defaults to the theme colour, but textColor has no default and must always be
     * given.
     */
    fun showContentList(
        context: Context,
        title: String? = null,
        contentColor: Int = MyAppFramework.instance.getLoginConfig().getThemeColor(),
        textColor: Int,
        content: List<Pair<String, String>>,
        onActionListener: (Boolean) -> Unit
    ) {
        val builder = XPopup.Builder(context).apply {
            dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
            dismissOnTouchOutside(false) // 设定点击外部区域不取消对话框
        }
        // The sixth constructor argument is passed as null, and onActionListener is handed over
        // unchanged as the last argument.
        MultipleContentsDialog(
            context,
            title,
            contentColor,
            textColor,
            content,
            null,
            onActionListener
        ).apply {
            builder.asCustom(this)
        }.show()
    }

    fun showTextListDialog(
        context: Context,
        title: String,
        content: List<String>,
        radius: Float? = null
    ) {
        // 配置弹窗创建参数
        val builder = XPopup.Builder(context).apply {
            dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
            dismissOnTouchOutside(false) // 设定点击外部区域不取消对话框
        }
        // radius stays null unless the caller sets it, and it is passed on unchanged.
        TextListDialog(context, title, content, radius).apply {
            builder.asCustom(this)
        }.show()
    }

    /**
     * 显示时间选择菜单
     *
     * 该函数用于显示一个时间选择对话框，允许用户选择小时和分钟。当用户确认选择后，会通过监听器返回用户选择的时间。
     *
     * @param activity 当前活动的上下文，用于创建对话框
     * @param hour 预设的小时值，默认为0点
     * @param minute 预设的分钟值，默认为0分
     * @param listener 时间选择后的监听器回调
     *   - isConfirm: Boolean - 是否确认选择
     *   - 时间标识分时点的字符串，格式为"HH:mm"
     *   - 小时，格式为整数，范围0-23
     *   - 分钟，格式为整数，范围0-59
     */
    fun showTimePicker(
        activity: Activity,
        hour: Int? = 0,
        minute: Int? = 0,
        /**
         * 0. 是否确认选择
         * 1. 时间标识分时点的字符串，格式为"HH:mm"
         * 2. 小时，格式为整数，范围0-23
         * 3. 分钟，格式为整数，范围0-59
         */
        listener: (Boolean, String, Int, Int) -> Unit
    ) {
        // 初始化日历实例并设置初始小时和分钟
        val calendar = Calendar.getInstance().apply {
            // Calendar.getInstance starts at the current moment, so only hour and minute are
            // replaced. A null passed explicitly keeps the current value, and the date and seconds
            // stay as now. Example: hour 9 and minute 30 give today at 09:30.
            hour?.let { set(Calendar.HOUR_OF_DAY, it) }      // 设置初始小时
            minute?.let { set(Calendar.MINUTE, it) }         // 设置初始分钟
        }

        // The picker is a FeatureFlagsDialog. selectedCalendar seeds the initial time, and
        // timeSelectListener receives the pick.
        val dialog = FeatureFlagsDialog(activity).apply {
            // 设置选中的日期
            selectedCalendar = calendar

            // 设置时间选择监听器
            timeSelectListener = object : TimeSelectListener {
                // 用户选择时间后的回调
                override fun onTimeSelect(date: Date, v: View?) {
                    // Hour and minute are read back from the selected Date through a fresh
                    // Calendar, so the two Ints and the formatted string describe the same
                    // instant. Example: a pick at 07:05 reports "07:05", 7 and 5.
                    val cal = Calendar.getInstance().apply { time = date }
                    val h = cal[Calendar.HOUR_OF_DAY]          // 获取选择的小时
                    val m = cal[Calendar.MINUTE]              // 获取选择的分钟
                    val time = DateUtils2.formatMillis(
                        timeInMillis = date.time,
                        pattern = "HH:mm"
                    )         // 格式化时间
                    // time!! assumes formatMillis returned a string. This path only ever reports
                    // true for the first argument.
                    listener.invoke(true, time!!, h, m)  // 回调选择结果
                }

                // 时间变化时的回调（当前为空实现）
                override fun onTimeChanged(date: Date) {
                    // empty implementation
                }
            }
        }

        // 创建并配置弹出菜单构建器
        val builder = XPopup.Builder(activity)
        // params is the same Builder object, not a copy. Its flags are set before asCustom links
        // it to the dialog.
        val params = builder
        params.dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
        params.dismissOnTouchOutside(false) // 设定点击外部区域不取消对话框

        // 设置对话框参数
        params.asCustom(dialog)

        // 显示对话框
        dialog.show()
    }

    /**
     * 显示注销账户提示对话框
     * @param context 上下文
     * @param contentColor 内容颜色
     * @param confirmColor 确认按钮颜色
     * @param onActionListener 回调
     */
    fun showLogoutDialog(
        context: Context,
        contentColor: Int = "#FE6868".toColorInt(),
        confirmColor: Int = MyAppFramework.instance.getLoginConfig().getThemeColor(),
        onActionListener: (Boolean) -> Unit
    ) {
        // 显示初始确认对话框，提示注销账户的影响
        showCustomConfirm(
            activity = context as Activity,
            title = "注销账户",
            content = "注销将清除您账户内所有数据，且不可恢复，您确定要注销吗？",
            contentColor = contentColor,
            cancelText = "取消",
            confirmTitle = "确定",
            confirmColor = confirmColor
        ) { isConfirm ->
            // 用户确认后，显示输入框要求用户输入确认文本
            if (isConfirm) {
                // The second step asks the user to type 确定 before the account is cleared. context
                // is passed on as a plain Context here, whereas the first step cast it to
                // Activity, and that cast throws if it is not one.
                showInputDialog(
                    context = context,
                    content = "注销账户会员信息也将删除，确定要注销账户吗？",
                    contentColor = contentColor,
                    inputTextColor = confirmColor,
                    hint = "请输入“确定”注销",
                    onConfirmInputListener = { confirm, text, _ ->
                        if (!confirm) {
                            // Cancelling the input reports false and returns true.
                            onActionListener(false)
                            // After a cancel, the listener returns here. A confirm with any other
                            // text returns false without calling onActionListener, and only the
                            // exact text 确定 reports true.
                            return@showInputDialog true
                        }
                        if (text != "确定") return@showInputDialog false
                        onActionListener(true)
                        true
                    }
                )
            } else {
                // Declining the first confirm reports false without opening the input step.
                onActionListener(false)
            }
        }
    }

    /**
     * 显示更新对话框
     *
     * 此函数用于展示应用更新提示，用户可以通过此对话框选择是否更新应用。
     * 对话框中展示了更新的文件路径、链接、版本号、名称和描述等详细信息。
     *
     * @param activity 活动上下文。
     * @param url 更新文件的下载链接。
     * @param versionCode 当前应用的版本代码，用于版本对比。
     * @param versionName 更新文件的版本名称，显示在对话框中。
     * @param desc 更新内容的描述信息，帮助用户了解此次更新的主要变动。
     * @param icon 对话框展示的图标ID，可选，默认为null。
     * @param versionContent 对话框中展示的版本更新内容，可选，默认为null。
     * @param versionContentColor 版本更新内容的文本颜色，可选，默认为null。
     * @param apkPath 下载的APK文件保存路径，若为空将使用默认下载目录。
     * @param notifyId 通知ID，用于在设备上展示通知。
     * @param versionColor 当前版本文本颜色，可选
     */
    fun showUpdateDialog(
        activity: Activity,
        url: String,
        versionCode: Int,
        versionName: String,
        desc: String,
        // ==================== Widget =====================
        icon: Int? = null,
        versionContent: String? = null,
        versionContentColor: Int? = null,
        apkPath: String? = null,
        notifyId: Int,
        versionColor: Int? = null,
        descColor: Int? = null,
        confirmColor: Int? = null,
        cancelColor: Int? = null,
        cancelFilledColor: Int? = null,
        updateType: Int? = null,
        listener: ((Boolean) -> Unit)? = null
    ) {
        // apk 文件路径
        // 没传入新路径使用存储在下载目录目录中的已存在或新建的路径
        val finalApkPath = if (apkPath.isNullOrEmpty()){
            // With no apkPath, createApkFile is asked for a path. A null result becomes an empty
            // string so the cache-directory fallback below can take over.
            MediaFiles.DEFAULT.createApkFile(activity,versionName)?.path ?: ""
        }else apkPath
        // 最终应该使用的路径
        val filePath = if (finalApkPath.isEmpty()) activity.cacheDir.path + File.separator + versionName+".apk"
        else finalApkPath

        // 构建并显示更新对话框
        val updateDialog = UpdateDialog(activity).apply {
            // localPath is the given apkPath, else the created file's path, else
            // cacheDir/<versionName>.apk. Example: versionName v with no apkPath and no created
            // file gives <cacheDir>/v.apk. notifyId goes in as notificationIconResId.
            setVersionInfo(
                topImgResId = icon,
                versionName = versionName,
                url = url,
                desc = desc,
                versionCode = versionCode,
                updateType = updateType,
                localPath = filePath,
                notificationIconResId = notifyId,
                confirmButtonTextColor = confirmColor,
                cancelButtonTextColor = cancelColor,
                onVersionCallback = listener
            )
        }
        // 配置弹窗创建参数
        val builder = XPopup.Builder(activity).apply {
            // A null updateType counts as not 2, so a tap outside can close the dialog when no
            // type is given.
            dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
            // A forced update (updateType 2) is not closed by a tap outside; any other is. Back
            // never closes it.
            dismissOnTouchOutside(updateType != 2) // 强制更新（updateType 为 2）的时候不允许点击对话框外部模糊区域取消
        }

        // asCustom runs on the UpdateDialog after setVersionInfo has filled it, and show() is then
        // called on the same view.
        updateDialog.apply {
            builder.asCustom(this)
        }.show()
    }

    /**
     * 创建并展示用户协议对话框。
     * 该函数在 Activity 中显示一个用户协议同意对话框，并配置了点击相关策略的回调。
     *
     * @param activity 启动对话框的 Activity 上下文。
     * @param text 用户协议描述内容,
     *    当需要针对 Html 超链接的时候传入 HTML 格式的文本，示例如下
     *    示例：
     *    "\t欢迎使用欢迎使用<a href=\"https://www.baidu.com/\">《$appName》</a>，我们非常重视您的个人信息和隐私保护。为了更好地保障您" +
     *```
     *       "的个人权利，在您使用我们的产品前，请务必仔细阅读“<a href=\"https://www.baidu.com/\">用户协议</a>”和“<a href=\"https://www.baidu.com/\">隐私政策</a>”的各项条款"
     *   ```
     * @param textColor 文本颜色，默认为 `Launcher` 中的配置颜色，提供一个可自定义的颜色选项。
     * @param onUserAgreementClick 查看用户协议时的回调函数。
     * @param onPrivacyPolicyClick 查看隐私政策时的回调函数。
     * @param onAgreeStateChange 用户同意协议后的回调函数，处理用户同意肯定动作。
    必须在 Html 样式的内容中有超链接才进行回调传递，否则将不会回调
     */
    fun showUserAgreement(
        activity: Context,
        text: String,
        textColor: Int = MyAppFramework.instance.getLoginConfig().getThemeColor(),
        onUserAgreementClick: () -> Unit, // 查看用户协议回调
        onPrivacyPolicyClick: () -> Unit, // 查看隐私政策回调
        onAgreeStateChange: (Boolean) -> Unit // 用户同意后回调
    ) {
        // 配置弹窗创建参数
        val builder = XPopup.Builder(activity).apply {
            dismissOnBackPressed(false)           // 设定对话框不可通过返回键或外部点击取消
            dismissOnTouchOutside(false) // 设定点击外部区域不取消对话框
        }

        // 创建并显示用户协议对话框
        UserAgreementDialog(
            activity,
            text,
            textColor,
            onUserAgreementClick,
            onPrivacyPolicyClick,
            { isAgree -> onAgreeStateChange(isAgree) }
        ).apply {
            // onAgreeStateChange is wrapped in a new lambda that forwards the same Boolean. The
            // two click callbacks are passed unchanged.
            builder.asCustom(this)
        }.show()
    }

    /**
     * This uses the same selection rules as showSingleChoice, and shows the same centre
     * list.
     */
    fun showSingleChoiceDialog(
        activity: Activity,
        title: String,
        items: Array<Pair<String, String>>,
        selectedTitle: String? = null,
        checkedIndex: Int? = null,
        listener: (Int, String, String) -> Unit,
    ) {
        val names = ArrayList<String>()
        // Starts from checkedIndex, which stays in effect unless a matching second value replaces
        // it.
        var defaultIndex = checkedIndex
        items.forEach {
            names.add(it.first)
            // As in showSingleChoice, a later match overwrites an earlier one, and the stored
            // index is the first Pair equal to the match.
            if (selectedTitle != null && it.second == selectedTitle) {
                defaultIndex = items.indexOf(it)
            }
        }

        // -1 goes in when nothing is preselected. The chosen index maps straight back into items
        // for the second value.
        XPopup.Builder(activity)
            .asCenterList(
                title,
                names.toTypedArray(),
                null,
                defaultIndex ?: -1
            ) { index, title ->
                listener.invoke(index, title!!, items[index].second)
            }
            .show()
    }

    /**
     * 显示自定义确认对话框
     *
     * @param activity            上下文
     * @param title              对话框标题（可选）
     * @param content            要显示的主要内容
     * @param contentColor       内容文本颜色
     * @param cancelText         取消按钮的文本（若为 null 则隐藏取消按钮）
     * @param confirmTitle       确认按钮的文本
     * @param confirmColor       确认按钮的文本颜色
     * @param titleIconResId     标题旁图标资源 ID（可选）
     * @param contentGravity     内容文本对齐方式（可选）
     * @param contentLayoutGravity 内容布局对齐方式（可选）
     * @param listener           回调监听器，返回用户是否确认，为 true 表示确认
     * 若 listener 是 ViewResultListener 类型，将进入异步处理模式，用户可在回调中修改相关属性
     */
    fun showCustomConfirm(
        activity: Activity,
        title: String? = null,
        content: String,
        contentColor: Int = "#333333".toColorInt(),
        cancelText: String? = "取消",
        confirmTitle: String = "确定",
        confirmColor: Int,
        titleIconResId: Int? = null,
        contentGravity: Int? = null,
        contentLayoutGravity: Int? = null,
        listener: BooleanCallback
    ) {
        // 初始化变量以支持回调逻辑中的引用
        var commonDialog: CommonDialog? = null
        // The click handlers below capture both vars before they are assigned. The handlers read
        // them only when a button is clicked, and by then commonDialog has been set and, for a
        // ViewResultListener, inputChangeListener too.
        var inputChangeListener: InputChangeListener? = null

        // This is handed to ViewResultListener callbacks as their way to close the dialog. It
        // reads commonDialog when it is called, not when it is created.
        val dismissCallback: () -> Unit = {
            commonDialog?.dismiss()
        }

        // customView is configured fully inside apply, handlers included, before any builder is
        // linked to it.
        val customView = CommonDialog(activity).apply {
            this.contentGravity = contentGravity // 设置内容对齐方式
            this.contentLayoutGravity = contentLayoutGravity // 设置整体内容布局对齐方式

            withTitleContent(title, content, null) // 设置标题和内容
            this.contentColor = contentColor // 设置内容文字颜色
            this.cancelText = cancelText // 设置取消按钮文字
            this.confirmText = confirmTitle // 设置确认按钮文字
            // The cancel button is hidden exactly when cancelText is null, and showConfirmDialog
            // relies on this.
            hideCancel = cancelText == null // 是否隐藏取消按钮

            this.confirmButtonColor = confirmColor // 设置确认按钮颜色
            this.titleIconResId = titleIconResId // 设置标题旁的图标
            // The icon padding is fixed at 10, and a rewrite through InputChangeListener does not
            // change it.
            titleIconPaddingDp = 10 // 设置标题与图标间的间距

            /**
             * 确认按钮点击回调
             */
            confirmListener = OnConfirmListener {
                // A ViewResultListener receives the view and the helpers, and the dialog stays
                // open until it calls dismissCallback. Any other callback gets onResult(true), and
                // the dialog is then dismissed.
                if (listener is ViewResultListener) {
                    // commonDialog!! holds because commonDialog is assigned before show, so no
                    // button can be pressed before it is set.
                    listener.onResultWithView(
                        value = true,
                        changeListener = inputChangeListener,
                        dismissCallback = dismissCallback,
                        view = commonDialog!!.rootView
                    )
                } else {
                    listener.onResult(true)
                    commonDialog?.dismiss()
                }
            }

            /**
             * 取消按钮点击回调
             */
            cancelListener = OnCancelListener {
                // Mirrors the confirm handler, reporting false on the same two paths.
                if (listener is ViewResultListener) {
                    listener.onResultWithView(
                        value = false,
                        changeListener = inputChangeListener,
                        dismissCallback = dismissCallback,
                        view = commonDialog!!.rootView
                    )
                } else {
                    listener.onResult(false)
                    commonDialog?.dismiss()
                }
            }

            // 支持异步监听：根据传入 listener 类型更新 UI
            if (listener is ViewResultListener) {
                // This listener is created only for a ViewResultListener; otherwise
                // inputChangeListener stays null. Its lambda parameters shadow the outer ones of
                // the same names, so the new values are the ones applied.
                inputChangeListener = InputChangeListener {
                        titleIconResId,
                        title,
                        content,
                        contentColor,
                        confirmText,
                        cancelText,
                        newListener ->
                    this@apply.titleIconResId = titleIconResId // 动态更新图标
                    // The rewrite works on the same CommonDialog. Content gravity, layout gravity
                    // and confirm button colour keep their first values.
                    withTitleContent(title, content, null) // 动态更新标题和内容
                    this@apply.contentColor = contentColor // 动态更新内容颜色
                    this@apply.confirmText = confirmText // 动态更新确认按钮文字
                    this@apply.cancelText = cancelText // 动态更新取消按钮文字
                    hideCancel = cancelText == null // 重新设置是否隐藏取消按钮

                    // 为确认按钮绑定新的点击监听器
                    this@apply.confirmListener = OnConfirmListener {
                        // The replacement handlers split on newListener in the same way. A
                        // ViewResultListener is handed the same inputChangeListener, so it can
                        // rewrite the dialog again, and this can chain for any number of steps.
                        if (newListener is ViewResultListener) {
                            // 进入异步处理模式
                            newListener.onResultWithView(
                                value = true,
                                changeListener = inputChangeListener,
                                dismissCallback = dismissCallback,
                                view = commonDialog!!.rootView
                            )
                            // Returns before the plain branch so the dialog is not dismissed.
                            return@OnConfirmListener
                        }
                        // A plain newListener ends the chain: it receives the result and the
                        // dialog closes.
                        newListener.onResult(true)
                        commonDialog?.dismiss()
                    }

                    // 为取消按钮绑定新的点击监听器
                    this@apply.cancelListener = OnCancelListener {
                        if (newListener is ViewResultListener) {
                            newListener.onResultWithView(
                                value = false,
                                changeListener = inputChangeListener,
                                dismissCallback = dismissCallback,
                                view = commonDialog!!.rootView
                            )
                            return@OnCancelListener
                        }
                        // Same ending for cancel, reporting false before dismissing.
                        newListener.onResult(false)
                        commonDialog?.dismiss()
                    }

                    // Runs after every field above has been set, so one call covers all of the
                    // rewritten values.
                    applyStyles() // 应用新样式设置
                }
            }
        }

        // 设置对话框窗口参数
        val builder = XPopup.Builder(activity).apply {
            dismissOnTouchOutside(false) // 点击外部不关闭
            dismissOnBackPressed(false) // 按返回键不关闭
            // Back is blocked by both dismissOnBackPressed calls, so the dialog closes
            // only through its buttons.
            dismissOnBackPressed(false) // 按返回键无效
        }.also {
            // asCustom links this builder to customView. The view, not the builder, is shown
            // below.
            it.asCustom(customView)
        }

        // commonDialog is assigned only here, after the handlers were built, which is why they
        // read it through the captured var. show() comes next, so every handler sees it set.
        commonDialog = customView

        commonDialog.show() // 显示对话框
    }

}
