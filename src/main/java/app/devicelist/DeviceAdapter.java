/*
 * Shows a list of DeviceItem entries in a RecyclerView, where each row is either an add-device
 * tile or a device card with a snapshot image, name, hardware line, countdown and action buttons.
 * onCreateViewHolder inflates the row binding. The holder's bind chooses which body and controls
 * to show from the item's add, rebooting and shared flags. Click lambdas forward to the
 * DeviceActionListener. The adapter keeps the list it was given and edits it in place through
 * updateItems, so that list is shared with the caller and must be mutable.
 */
package app.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.phone.R;
import com.valtedex.phone.databinding.ActivityMainFragmentIndexItemBinding;

import java.util.List;

import app.util2.ImageLoader;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * This is the caller's list itself, not a copy. updateItems clears and refills it, so it must
     * support clear and addAll.
     */
    public final List<DeviceItem> items;
    public final DeviceActionListener listener;

    public DeviceAdapter(List<DeviceItem> list, DeviceActionListener deviceActionListener) {
        this.items = list;
        this.listener = deviceActionListener;
    }

    /**
     * Returns null instead of throwing when i is out of range (for example i = 5 with three items)
     * or when the lookup fails in any other way.
     */
    public final DeviceItem getItem(int i) {
        try {
            return items.get(i);
        } catch (Exception unused) {
            return null;
        }
    }

    public DeviceActionListener getListener() {
        return listener;
    }

    /**
     * An inner class, so its click lambdas can read the enclosing adapter's items and listener.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final ActivityMainFragmentIndexItemBinding binding;

        public DeviceViewHolder(ActivityMainFragmentIndexItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * Holders are recycled, so each branch sets the visibility of both bodies and replaces or
         * clears the listeners it touches. Without that, a holder bound as the add tile and later
         * rebound as a device would keep its old state.
         */
        public final void bind(DeviceItem device, int position) {
            if (device.isAddButton()) {
                binding.bodyNormal.setVisibility(View.GONE);
                binding.bodyAdd.setVisibility(View.VISIBLE);

                // The NO_POSITION check drops clicks on a holder that is no longer tied to an
                // adapter row, such as during removal.
                binding.getRoot().setOnClickListener(v -> {
                    DeviceActionListener deviceActionListener = listener;
                    if (deviceActionListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        deviceActionListener.onAddClick();
                    }
                });
            } else {
                binding.bodyNormal.setVisibility(View.VISIBLE);
                binding.bodyAdd.setVisibility(View.GONE);
                // Clears the add-tile click handler left on this recycled holder by an earlier
                // binding.
                binding.getRoot().setOnClickListener(null);

                ImageLoader imageLoader = ImageLoader.DEFAULT;
                ImageView imageView = binding.ivScreen;
                String phoneScreenSnapshotUrl = device.getPhoneScreenSnapshotUrl();
                int deviceShimmer = R.mipmap.device_shimmer;
                ImageLoader.loadIntoDefault(imageLoader, imageView, phoneScreenSnapshotUrl, false, deviceShimmer, deviceShimmer, true,
                        false, false, false, Boolean.TRUE, null, 1024, null);

                binding.btnMoreInfo.setVisibility(View.VISIBLE);
                // Handlers read getBindingAdapterPosition at click time rather than the position
                // passed to bind. A row that moved after binding therefore still reports its
                // current item and index.
                binding.btnMoreInfo.setOnClickListener(v -> {
                    DeviceActionListener deviceActionListener = listener;
                    if (deviceActionListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The item is read at the holder's current adapter position.
                        deviceActionListener.onItemClick(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                    }
                });

                if (device.isRebooting()) {
                    binding.containerDetail.setVisibility(View.GONE);
                    binding.tvRebooting.setVisibility(View.VISIBLE);

                    binding.btnMainButton.setImageResource(R.mipmap.ic_main_button_rebooting);
                    // Removes any main-button handler left from a previous non-rebooting binding,
                    // so the button does nothing while the device reboots.
                    binding.btnMainButton.setOnClickListener(null);
                } else {
                    binding.containerDetail.setVisibility(View.VISIBLE);
                    binding.tvRebooting.setVisibility(View.GONE);

                    TextView textView = binding.tvDeviceName;
                    String showTitle = device.getShowTitle();
                    textView.setText(showTitle);


                    CharSequence error = device.getShowDeviceConfig();
                    binding.tvDeviceHardware.setText(error);
                    // For a null or empty config, INVISIBLE rather than GONE keeps the hardware
                    // line's space in the layout.
                    if(error==null || error.length()==0){
                        binding.tvDeviceHardware.setVisibility(View.INVISIBLE);
                    }else{
                        binding.tvDeviceHardware.setVisibility(View.VISIBLE);
                    }


                    binding.btnCopyName.setOnClickListener(v -> {
                        DeviceActionListener deviceActionListener = listener;
                        if (deviceActionListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                            deviceActionListener.onCopyNameClick(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                        }
                    });


                    // The countdown text is set for every non-rebooting device, even when the
                    // non-shared branch then hides it.
                    binding.tvDeviceCountdown.setText(device.getShowTimeLeft());

                    // Shared and non-shared devices use the same icon. They differ only in
                    // countdown visibility and in which listener method the main button calls.
                    if (device.isSharedDevice()) {
                        binding.btnMainButton.setImageResource(R.mipmap.ic_main_button);
                        binding.tvDeviceCountdown.setVisibility(View.VISIBLE);
                        binding.btnMainButton.setOnClickListener(v -> {
                            DeviceActionListener deviceActionListener = listener;
                            if (deviceActionListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                deviceActionListener.onSharedMainButtonClick(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                            }
                        });
                    } else {
                        binding.btnMainButton.setImageResource(R.mipmap.ic_main_button);
                        binding.tvDeviceCountdown.setVisibility(View.GONE);
                        binding.btnMainButton.setOnClickListener((View.OnClickListener) v -> {
                            DeviceActionListener deviceActionListener = listener;
                            if (deviceActionListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                deviceActionListener.onMainButtonClick(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * A null list empties the adapter. Because items is cleared before copying, passing the
     * adapter's own items list also leaves it empty. notifyDataSetChanged makes every visible row
     * rebind.
     */
    public final void updateItems(List<DeviceItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ActivityMainFragmentIndexItemBinding inflate = ActivityMainFragmentIndexItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false);
        return new DeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.bind(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DeviceActionListener {
        void onAddClick();

        void onCopyNameClick(DeviceItem item, int position);

        void onDeviceAction(DeviceItem item, int position);

        void onItemClick(DeviceItem item, int position);

        void onMainButtonClick(DeviceItem item, int position);

        void onSharedMainButtonClick(DeviceItem item, int position);
    }
}
