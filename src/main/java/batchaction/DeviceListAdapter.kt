package batchaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.databinding.ActivityBatchActionPhoneItemBinding

/**
 * BatchActionActivity's list of the phones the action applies to: one row per phone, its name.
 */
class DeviceListAdapter(private val devices: MutableList<DeviceItem>) :
    RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ActivityBatchActionPhoneItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the rows with a copy of [data].
     */
    fun setData(data: List<DeviceItem>) {
        devices.clear()
        devices.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ActivityBatchActionPhoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvInfo.text = devices[position].showTitle
    }

    override fun getItemCount(): Int = devices.size
}
