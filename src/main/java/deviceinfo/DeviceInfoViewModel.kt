package deviceinfo

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel

/**
 * The view model of DeviceInfoActivity: the screen shows the device it was started with and
 * makes no request, so only the base's loading and toast events are used.
 */
class DeviceInfoViewModel : BaseViewModel()
