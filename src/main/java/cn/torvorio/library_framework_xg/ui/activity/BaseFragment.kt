/*
 * Fragment version of the same event routing. Toasts go to showToastMessage, and collection is
 * tied to the fragment's view lifecycle rather than the fragment's own lifecycle.
 */
package cn.torvorio.library_framework_xg.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.AppFragment
import kotlinx.coroutines.launch

open class BaseFragment : AppFragment() {
    @JvmField
    var baseViewModel: BaseViewModel? = null

    /**
     * The default returns false; subclasses override it to return true.
     */
    open fun handleBackPressed(): Boolean {
        return false
    }

    open fun handleMessage(messageBundle: Bundle) {

    }

    fun repeatOnStart(block: suspend () -> Unit) {
        // viewLifecycleOwner exists only while the fragment has a view, so this must be called
        // between onViewCreated and onDestroyView. The collector ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
            }
        }
    }

    /**
     * Call this from onViewCreated or later, because repeatOnStart needs the view lifecycle.
     */
    fun setBaseViewModel(viewModel: BaseViewModel) {
        this.baseViewModel = viewModel
        repeatOnStart {
            viewModel.eventFlow.collect {
                when(it) {
                    is UiEvent.ShowLoadingDialog -> showLoading(it.message, it.isCancelable, it.maxBlockingTimeMillisecond, it.onInterruptCallback, it.onDismissCallback)
                    is UiEvent.NoopEvent -> dismissLoading()
                    is UiEvent.ToastEvent -> showToastMessage(it.message, it.duration)
                    is UiEvent.MessageEvent -> handleMessage(it.messageBundle)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
