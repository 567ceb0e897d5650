package app.upload2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.transfer.TransferTask
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentTasksBinding

/**
 * The upload screen's third tab: the transfer queue of MyFileTransferManager, one row per task
 * with its status and progress, or the empty state while there is none.
 */
class UploadFilesFragment : BaseFragment() {

    private var binding: ActivityUploadSelectFragmentTasksBinding? = null
    private lateinit var viewModel: UploadSelectActivity2
    private var adapter: TaskAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[UploadSelectActivity2::class.java]
        setBaseViewModel(viewModel)
        val binding = ActivityUploadSelectFragmentTasksBinding.inflate(inflater, container, false)
        this.binding = binding
        // The adapter keeps its own list; each change of the queue is copied into it.
        adapter = TaskAdapter(ArrayList(), null)
        binding.rvTasks.adapter = adapter
        showTasks(viewModel.tasks)
        viewModel.tasksLiveData.observe(viewLifecycleOwner) { tasks -> showTasks(tasks) }
        return binding.root
    }

    private fun showTasks(tasks: List<TransferTask>?) {
        val binding = binding ?: return
        adapter?.setTasks(tasks?.toList())
        val empty = tasks.isNullOrEmpty()
        binding.containerNoTask.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvTasks.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
