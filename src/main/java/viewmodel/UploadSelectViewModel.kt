package viewmodel

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel

/**
 * The upload screen's and its files tab's view model: it only carries the base class's loading
 * and toast events.
 */
class UploadSelectViewModel : BaseViewModel()
