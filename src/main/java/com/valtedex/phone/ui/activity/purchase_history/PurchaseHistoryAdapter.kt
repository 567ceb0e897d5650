/*
 * Binds order rows from a list that the adapter changes in place, so the list passed to the
 * constructor changes along with the rows. A refresh redraws every row, a later page only
 * announces the appended range, and a tap hands that row's order to the listener.
 */
package com.valtedex.phone.ui.activity.purchase_history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtedex.phone.databinding.ActivityPurchaseHistoryItemBinding
import com.valtedex.phone.repository.bean.PurchaseHistoryItem

/**
 * Rows of PurchaseHistoryActivity: one order a row (title, price, purchase date, time left).
 * setData replaces the rows (refresh), addData appends a page (load more).
 */
class PurchaseHistoryAdapter(
    private val items: MutableList<PurchaseHistoryItem>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: PurchaseHistoryItem)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<PurchaseHistoryItem>) {
        items.clear()
        items.addAll(list)
        // The whole set is redrawn because any row may differ after a refresh. An empty list
        // leaves no rows.
        notifyDataSetChanged()
    }

    fun addData(list: List<PurchaseHistoryItem>) {
        // start is read before the append. With 20 rows and a 10-row page it is 20, so positions
        // 20 to 29 are announced; an empty page inserts nothing.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ActivityPurchaseHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Missing fields show as empty text rather than the previous row's text when a view is
        // recycled.
        holder.binding.tvTitle.text = item.title ?: ""
        holder.binding.tvPrice.text = item.price ?: ""
        holder.binding.tvPurchaseDate.text = item.purchaseDate ?: ""
        holder.binding.tvTimeLeft.text = item.timeLeft ?: ""
        holder.binding.root.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ActivityPurchaseHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
