package batchaction

import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.ui.activity.batch_action.BatchActionActivity
import ui.uploadselect.AppsFragment

/**
 * The apps list of the upload screen, installing on every phone BatchActionActivity was given;
 * once the tasks are queued the screen closes with RESULT_OK.
 */
class InstallAppFragment : AppsFragment() {

    override val targetDevices: List<DeviceItem>
        get() = (activity as? BatchActionActivity)?.getSelectedDevices() ?: emptyList()

    override fun notifyUploadFinished() {
        (activity as? BatchActionActivity)?.finishOk()
    }
}
