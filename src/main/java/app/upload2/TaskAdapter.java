package app.upload2;

import ah.t2_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.databinding.ActivityUploadSelectFragmentTasksItemBinding;

import annotations.l_2;
import annotations.m_2;

import app.transfer.TransferTask;

import zh.l0_2;
import zh.w_2;

import java.util.Collection;
import java.util.List;

public final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
   @l_2
   public final List<TransferTask> tasks;
   @m_2
   public final yh.l_2<TransferTask, t2_2> onItemClick;

   public TaskAdapter(@l_2 List<TransferTask> tasks, @m_2 yh.l_2<? super TransferTask, t2_2> onItemClick) {
      super();
      l0_2.p(tasks, "list");
      // The list is held by reference, not copied. setTasks and clearTasks change the caller's
      // list, so it must be mutable.
      this.tasks = tasks;
      this.onItemClick = (yh.l_2<TransferTask, t2_2>) onItemClick;
   }

   /**
    * Overload for an omitted click argument: if mask bit 2 is set, onItemClick becomes null.
    * marker is not read.
    */
   public TaskAdapter(List tasks, yh.l_2 onItemClick, int mask, w_2 marker) {
      this(tasks, (mask & 2) != 0 ? null : onItemClick);
   }

   @l_2
   public final List<TransferTask> getTasks() {
      return this.tasks;
   }

   @Override
   @l_2
   public TaskAdapter.TaskViewHolder onCreateViewHolder(@l_2 ViewGroup parent, int viewType) {
      l0_2.p(parent, "parent");
      ActivityUploadSelectFragmentTasksItemBinding binding = ActivityUploadSelectFragmentTasksItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      l0_2.o(binding, "inflate(...)");
      TaskAdapter.TaskViewHolder holder = new TaskAdapter.TaskViewHolder(binding);
      return holder;
   }

   @Override
   public void onBindViewHolder(@l_2 TaskAdapter.TaskViewHolder holder, int position) {
      l0_2.p(holder, "holder");
      holder.bind(this.tasks.get(position), position);
   }

   @Override
   public int getItemCount() {
      return this.tasks.size();
   }

   public final void setTasks(@m_2 List<TransferTask> list) {
      // A null list simply leaves the adapter empty.
      this.tasks.clear();
      if (list != null) {
         this.tasks.addAll((Collection) list);
      }

      this.notifyDataSetChanged();
   }

   public final void updateTask(@l_2 TransferTask task) {
      l0_2.p(task, "task");
      // The task is found with equals. If no element matches, nothing changes. On a match, the
      // stored element is replaced by the given object.
      int index = this.tasks.indexOf(task);
      if (index >= 0) {
         this.tasks.set(index, task);
         this.notifyItemChanged(index);
      }

   }

   public final void clearTasks() {
      // The size is read before clearing so that the removal notice covers every old row.
      int size = this.tasks.size();
      this.tasks.clear();
      this.notifyItemRangeRemoved(0, size);
   }

   public static final yh.l_2 getClickListener(TaskAdapter adapter) {
      return adapter.onItemClick;
   }

   public final class TaskViewHolder extends RecyclerView.ViewHolder {
      @l_2
      public final ActivityUploadSelectFragmentTasksItemBinding binding;

      public TaskViewHolder(@l_2 ActivityUploadSelectFragmentTasksItemBinding binding) {
         super(binding.getRoot());
         l0_2.p(binding, "binding");
         this.binding = binding;
      }

      public final void bind(@l_2 TransferTask item, int position) {
         l0_2.p(item, "item");
         ActivityUploadSelectFragmentTasksItemBinding itemBinding = this.binding;
         ImageView ivIcon = itemBinding.ivIcon;
         Context context = itemBinding.getRoot().getContext();
         l0_2.o(context, "getContext(...)");
         ivIcon.setImageDrawable(item.getAppIcon(context));
         itemBinding.tvName.setText(item.getDisplayName());
         itemBinding.tvSize.setText(item.getSizeText());
         itemBinding.tvStatus.setText(item.getStatusText());
         // The int cast drops any fraction, e.g. 42.9 shows as 42.
         itemBinding.pbUploading.setProgress((int) item.progress);
         View root = itemBinding.getRoot();
         TaskAdapter adapter = TaskAdapter.this;
         // A new listener is set on every bind, so a click reports the item last bound to this
         // row.
         root.setOnClickListener(view -> onItemClicked(adapter, item, view));
      }

      public static final void onItemClicked(TaskAdapter this$0, TransferTask item, View view) {
         l0_2.p(this$0, "this$0");
         l0_2.p(item, "$item");
         yh.l_2<TransferTask, t2_2> listener = this$0.onItemClick;
         // With no listener, clicks are ignored.
         if (listener != null) {
            listener.B(item);
         }

      }
   }
}
