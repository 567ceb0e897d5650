/*
 * Adapts a mutable list of DeviceItem into a RecyclerView shown either as a grid or as a list,
 * with one adapter-wide view type rather than a type per item. The add, remove and replace methods
 * change the shared items list and send the matching notify call, so the list and the displayed
 * rows stay in step. A countdown is refreshed cheaply by notifyVisibleItemsChanged, which sends
 * TIME_UPDATE_PAYLOAD to on-screen positions; the payload overload of onBindViewHolder then
 * rewrites only the countdown text instead of rebinding the row. Clicks are passed on to the
 * OnItemActionListener given to the constructor.
 */
package app.index

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.databinding.ActivityMainFragmentIndexItemGridBinding
import com.valtedex.phone.databinding.ActivityMainFragmentIndexItemListBinding
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * items is kept by reference and changed in place, so clear, add and remove here also change the
 * list the caller passed in.
 */
class DeviceListAdapter(
    val items: MutableList<DeviceItem>, val listener: OnItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_GRID = 0
        const val VIEW_TYPE_LIST = 1

        /**
         * 仅用于倒计时刷新
         */
        const val TIME_UPDATE_PAYLOAD = "time_update"
    }

    private var viewType = VIEW_TYPE_LIST

    val isListMode: Boolean
        get() = viewType == VIEW_TYPE_LIST

    fun isGridMode(): Boolean = viewType == VIEW_TYPE_GRID

    val sourceItems: List<DeviceItem>
        get() = emptyList()

    /**
     * 获取指定位置的数据项
     */
    fun getItem(position: Int): DeviceItem? {
        // Any exception, such as position -1 or a position at or past items.size, gives null
        // instead of throwing.
        return try {
            items[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 只刷新当前可见 item
     */
    fun notifyVisibleItemsChanged(recyclerView: RecyclerView) {
        try {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()
                // GridLayoutManager is a subclass of LinearLayoutManager, so it takes this branch
                // too; the range includes both ends, so first 3 and last 7 refresh five positions.
                for (i in first..last) notifyItemChanged(i, TIME_UPDATE_PAYLOAD)
            } else if (lm is PagerGridLayoutManager) {
                // The range runs from lm.g * (lm.c * lm.d) up to but not including first + that
                // product, capped at the item count. For example, 2 and 3 × 2 give positions 12
                // through 17. Any exception in
                // this method is swallowed, so a countdown refresh never throws to the caller.
                val pageIndex = lm.g
                val spanCount = lm.c * lm.d
                val first = pageIndex * spanCount
                // minOf keeps a partly filled last page inside the list: with 15 items, first 12
                // and span 6, last becomes 14 rather than 17.
                val last = minOf(first + spanCount, itemCount) - 1
                for (i in first..last) notifyItemChanged(i, TIME_UPDATE_PAYLOAD)
            }
        } catch (e: Exception) {
        }
    }

    // 增删改
    fun addItem(data: DeviceItem) {
        items.add(data)
        // The item is appended, so its position is the last index, which is size - 1 after the
        // add.
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(data: DeviceItem) {
        // indexOf compares with DeviceItem equality, so only the first equal entry is removed; an
        // item that is not found changes nothing and sends no notification.
        val idx = items.indexOf(data)
        if (idx != -1) {
            items.removeAt(idx)
            notifyItemRemoved(idx)
        }
    }

    fun replaceItem(position: Int, item: DeviceItem) {
        // The list is indexed directly, so a position outside 0 until size throws; the row is
        // fully rebound because no payload is sent.
        items[position] = item
        notifyItemChanged(position)
    }

    fun replaceItems(list: List<DeviceItem>?) {
        // Clearing first means a null list leaves the adapter empty; every row is redrawn because
        // positions are not compared.
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setViewType(viewType: Int) {
        // getItemViewType returns this field for every position, so after the full refresh
        // RecyclerView creates holders of the new type in onCreateViewHolder.
        this.viewType = viewType
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any value other than VIEW_TYPE_GRID, not only VIEW_TYPE_LIST, gives a list holder.
        return if (viewType == VIEW_TYPE_GRID) {
            val binding = ActivityMainFragmentIndexItemGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GridViewHolder(binding)
        } else {
            val binding = ActivityMainFragmentIndexItemListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GridViewHolder) {
            holder.bind(items[position], position)
        } else if (holder is ListViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind; the base class's payload overload hands it on
        // to the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        for (p in payloads) {
            // Payloads other than TIME_UPDATE_PAYLOAD are ignored, and this path does not re-check
            // isRebooting, so the countdown text can change while it is hidden.
            if (p == TIME_UPDATE_PAYLOAD) {
                if (holder is GridViewHolder) {
                    holder.updateCountdown(items[position], position)
                } else if (holder is ListViewHolder) {
                    holder.updateCountdown(items[position], position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 网格 ViewHolder
    inner class GridViewHolder(val binding: ActivityMainFragmentIndexItemGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeviceItem, position: Int) {
            // The add entry shows only its own body, and its click reports no item or position.
            if (item.isAddButton) {
                binding.bodyNormal.visibility = View.GONE
                binding.bodyAdd.visibility = View.VISIBLE
                binding.bodyAdd.setOnClickListener { v: View ->
                    listener.onAddClick()
                }
            } else {
                binding.bodyNormal.visibility = View.VISIBLE
                binding.bodyAdd.visibility = View.GONE
                // The snapshot skips both disk and memory cache, so every bind loads the image
                // again instead of reusing an earlier copy.
                Glide.with(binding.ivScreen).load(item.phoneScreenSnapshotUrl).placeholder(R.mipmap.h).error(R.mipmap.h)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.ivScreen)

                // These clicks read the item at the holder's current adapter position.
                binding.btnMoreInfo.setOnClickListener { v: View ->
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) listener.onMoreInfoClick(items[pos], pos)
                }

                binding.btnRecharge.setOnClickListener { v: View ->
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) listener.onRechargeClick(items[pos], pos)
                }

                binding.tvDeviceName.text = item.showTitle
                binding.tvDeviceCountdown.text = item.showTimeLeft

                // Both branches set both views because holders are recycled; setting only one
                // would leave the previous item's visibility in place.
                if (item.isRebooting) {
                    binding.tvRebooting.visibility = View.VISIBLE
                    binding.tvDeviceCountdown.visibility = View.GONE
                } else {
                    binding.tvRebooting.visibility = View.GONE
                    binding.tvDeviceCountdown.visibility = View.VISIBLE
                }
            }

            if (item.isAddButton) {
                binding.bodyNormal.visibility = View.GONE
                binding.bodyAdd.visibility = View.VISIBLE
            } else {
                binding.bodyNormal.visibility = View.VISIBLE
                // Unlike the two buttons, this lambda keeps the item and position from bind time
                // instead of looking them up when clicked.
                binding.bodyNormal.setOnClickListener { v: View ->
                    // A shared phone is taken first (onItemSelected), then entered.
                    if (item.isSharedDevice) listener.onItemSelected(item, position)
                    else listener.onItemBodyClick(item, position)
                }
            }
        }

        /**
         * Only the text is written; the visibility set in bind stays as it was.
         */
        fun updateCountdown(item: DeviceItem, position: Int) {
            binding.tvDeviceCountdown.text = item.showTimeLeft
        }
    }

    // 列表 ViewHolder
    inner class ListViewHolder(val binding: ActivityMainFragmentIndexItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeviceItem, position: Int) {
            // The position is read when clicked, and the check skips holders that no longer have
            // one, such as a row that was just removed.
            binding.btnMoreInfo2.setOnClickListener { v: View ->
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onMoreInfoClick(items[pos], pos)
            }

            binding.btnRecharge2.setOnClickListener { v: View ->
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onRechargeClick(items[pos], pos)
            }

            binding.tvDeviceName2.text = item.showTitle
            binding.tvDeviceCountdown2.text = item.showTimeLeft

            // 重启中时隐藏倒计时
            if (item.isRebooting) {
                binding.tvRebooting2.visibility = View.VISIBLE
                binding.tvDeviceCountdown2.visibility = View.GONE
            } else {
                binding.tvRebooting2.visibility = View.GONE
                binding.tvDeviceCountdown2.visibility = View.VISIBLE
            }

            // 列表模式下隐藏添加按钮项
            binding.bodyList.visibility = View.VISIBLE
            if (item.isAddButton) {
                // The add entry still takes an adapter position while hidden, and the else branch
                // must make root visible again because a recycled holder may have been hidden
                // before.
                binding.root.visibility = View.GONE
            } else {
                binding.root.visibility = View.VISIBLE
                // As with the grid body, the item and position are those captured at bind time.
                binding.btnStart2.setOnClickListener { v: View? ->
                    if (item.isSharedDevice) listener.onItemSelected(item, position)
                    else listener.onItemBodyClick(item, position)
                }
            }
        }

        /**
         * Like the grid version, this writes only the text, and the position argument is not used.
         */
        fun updateCountdown(item: DeviceItem, position: Int) {
            binding.tvDeviceCountdown2.text = item.showTimeLeft
        }
    }

    /**
     * Every callback except onAddClick gets the item and its index; onAddClick is called only from
     * the grid add body.
     */
    interface OnItemActionListener {
        fun onItemSelected(status: DeviceItem, index: Int)
        fun onMoreInfoClick(status: DeviceItem, index: Int)
        fun onRechargeClick(status: DeviceItem, index: Int)
        fun onItemBodyClick(status: DeviceItem, index: Int)
        fun onAddClick()
    }
}
