package batchaction

import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.ui.activity.batch_action.BatchActionActivity
import sylavo.SylaVoFragment

/**
 * The model change of SylaVoFragment for every phone BatchActionActivity was given; when it is
 * done the screen closes with RESULT_OK.
 */
class ChangePropertyFragment : SylaVoFragment() {

    override fun getSelectedDevices(): List<DeviceItem> =
        (activity as? BatchActionActivity)?.getSelectedDevices() ?: emptyList()

    override fun finishWithResult() {
        (activity as? BatchActionActivity)?.finishOk()
    }
}
