package activationhistory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtedex.phone.databinding.ActivityActivationHistoryItemBinding
import com.valtedex.phone.repository.bean.ActivationHistoryItem

/**
 * Rows of ActivationHistoryActivity: one redeemed code a row (code, specification, used at,
 * valid to). setData replaces the rows (refresh), addData appends a page (load more).
 */
class ActivationHistoryAdapter(
    private val items: MutableList<ActivationHistoryItem>
) : RecyclerView.Adapter<ActivationHistoryAdapter.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ActivationHistoryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<ActivationHistoryItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ActivityActivationHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvCode.text = item.code ?: ""
        holder.binding.tvSpecification.text = item.specification ?: ""
        holder.binding.tvUsedAtTime.text = item.usedAtTime ?: ""
        holder.binding.tvValidTo.text = item.validTo ?: ""
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ActivityActivationHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
