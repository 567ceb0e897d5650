package location

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel

/**
 * The map screen's view model (MyMapActivity): only handed to setBaseViewModel, so the screen gets
 * BaseViewModel's loading dialog and toasts.
 */
class MapViewModel : BaseViewModel()
