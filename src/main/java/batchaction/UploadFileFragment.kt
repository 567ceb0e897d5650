package batchaction

import app.upload.UploadSelectFragment
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.ui.activity.batch_action.BatchActionActivity

/**
 * The file picker of the upload screen, pushing to every phone BatchActionActivity was given;
 * once the tasks are queued the screen closes with RESULT_OK.
 */
class UploadFileFragment : UploadSelectFragment() {

    override val targetDevices: List<DeviceItem>
        get() = (activity as? BatchActionActivity)?.getSelectedDevices() ?: emptyList()

    override fun advanceActivityStep() {
        (activity as? BatchActionActivity)?.finishOk()
    }
}
