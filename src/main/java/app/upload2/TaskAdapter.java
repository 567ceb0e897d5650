/*
 * Feeds a RecyclerView from a list of transfer tasks, one inflated item layout per row. The list
 * passed in is kept by reference and changed in place by setTasks, updateTask and clearTasks; each
 * change sends the matching notify call, so the view stays in step with the list. Each
 * TaskViewHolder shows the task's icon, name, size, status and progress, and routes row clicks to
 * the optional callback. The static helpers expose the callback to code outside the instance. The
 * list must be mutable, because setTasks and clearTasks clear it.
 */
package app.upload2;

import kotlin.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.databinding.ActivityUploadSelectFragmentTasksItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.transfer.TransferTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
   @NotNull
   public final List<TransferTask> tasks;
   @Nullable
   public final Function1<TransferTask, Unit> onItemClick;

   public TaskAdapter(@NotNull List<TransferTask> tasks, @Nullable Function1<? super TransferTask, Unit> onItemClick) {
      super();
      Intrinsics.checkNotNullParameter(tasks, "list");
      this.tasks = tasks;
      // The callback is narrowed from a super-type function; it may be null, in which case clicks
      // are ignored.
      this.onItemClick = (Function1<TransferTask, Unit>) onItemClick;
   }

   public TaskAdapter(List tasks, Function1 onItemClick, int mask, DefaultConstructorMarker marker) {
      // When bit 2 of mask is set, the callback argument is dropped and null is used, so a mask of
      // 2 builds an adapter without a click listener.
      this(tasks, (mask & 2) != 0 ? null : onItemClick);
   }

   @NotNull
   public final List<TransferTask> getTasks() {
      return this.tasks;
   }

   @Override
   @NotNull
   public TaskAdapter.TaskViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Passing false leaves attaching the item view to the RecyclerView.
      ActivityUploadSelectFragmentTasksItemBinding binding = ActivityUploadSelectFragmentTasksItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new TaskAdapter.TaskViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(@NotNull TaskAdapter.TaskViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.bind(this.tasks.get(position), position);
   }

   @Override
   public int getItemCount() {
      return this.tasks.size();
   }

   public final void setTasks(@Nullable List<TransferTask> list) {
      // A null list leaves the adapter empty; a full data-set refresh follows in either case.
      this.tasks.clear();
      if (list != null) {
         this.tasks.addAll(list);
      }

      this.notifyDataSetChanged();
   }

   public final void updateTask(@NotNull TransferTask task) {
      Intrinsics.checkNotNullParameter(task, "task");
      // The position is found through TransferTask.equals, so an updated instance equal to the
      // stored one replaces it; a task not in the list is ignored.
      int index = this.tasks.indexOf(task);
      if (index >= 0) {
         this.tasks.set(index, task);
         this.notifyItemChanged(index);
      }

   }

   public final void clearTasks() {
      // The count is captured before clearing, because the removal notice needs the old size.
      int size = this.tasks.size();
      this.tasks.clear();
      this.notifyItemRangeRemoved(0, size);
   }

   /**
    * Static accessor for the callback; it may return null.
    */
   public static final Function1 getClickListener(TaskAdapter adapter) {
      return adapter.onItemClick;
   }

   public final class TaskViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public final ActivityUploadSelectFragmentTasksItemBinding binding;

      public TaskViewHolder(@NotNull ActivityUploadSelectFragmentTasksItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final void bind(@NotNull TransferTask item, int position) {
         Intrinsics.checkNotNullParameter(item, "item");
         ActivityUploadSelectFragmentTasksItemBinding itemBinding = this.binding;
         ImageView ivIcon = itemBinding.ivIcon;
         Context context = itemBinding.getRoot().getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         ivIcon.setImageDrawable(item.getAppIcon(context));
         itemBinding.tvName.setText(item.getDisplayName());
         itemBinding.tvSize.setText(item.getSizeText());
         itemBinding.tvStatus.setText(item.getStatusText());
         // Progress is truncated to an int, so 42.9 shows as 42.
         itemBinding.pbUploading.setProgress((int) item.progress);
         View root = itemBinding.getRoot();
         TaskAdapter adapter = TaskAdapter.this;
         // The listener is set again on each bind and captures this row's item, so a recycled view
         // reports the task it currently shows.
         root.setOnClickListener(view -> onItemClicked(adapter, item, view));
      }

      public static final void onItemClicked(TaskAdapter this$0, TransferTask item, View view) {
         Intrinsics.checkNotNullParameter(this$0, "this$0");
         Intrinsics.checkNotNullParameter(item, "$item");
         Function1<TransferTask, Unit> listener = this$0.onItemClick;
         // With no callback, clicks do nothing.
         if (listener != null) {
            listener.invoke(item);
         }

      }
   }
}
