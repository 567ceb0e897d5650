package batchaction

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel

/**
 * BatchActionActivity's view model: it only carries the base class's loading and toast events.
 */
class BatchActionViewModel : BaseViewModel()
