// SCRATCH (not committed)
package app.index
class IndexFragment : cn.torvorio.library_framework_xg.ui.activity.BaseFragment() { fun reloadDataSilently() {} }
