/*
 * Tells DiffUtil how two DeviceItem lists differ: rows are matched by id, and matched rows count
 * as unchanged unless one of a chosen set of fields differs. DiffUtil first asks areItemsTheSame
 * and asks areContentsTheSame only for pairs that match. areContentsTheSame returns early on full
 * equality and otherwise walks the fields one by one. Both lists must be non-null, since their
 * sizes and elements are read directly.
 */
package app.devicelist;

import androidx.recyclerview.widget.DiffUtil;

import com.valtedex.lib_telribex_base.DeviceItem;

import java.util.List;
import java.util.Objects;

public final class DeviceDiffCallback extends DiffUtil.Callback {

    /**
     * These fields are public and reassignable. DiffUtil reads both lists while it computes the
     * diff, so replacing or editing them during that time changes the result.
     */
    public List<DeviceItem> oldItems;

    public List<DeviceItem> newItems;

    public DeviceDiffCallback(List<DeviceItem> oldItems, List<DeviceItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests only on the id. Two entries with equal ids at different positions are
        // treated as the same row, moved.
        return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Full equality skips the field walk. When equals reports false, the field checks below
        // decide.
        if (Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition))) {
            return true;
        }

        // When the ids differ, the whole block is skipped and the method falls through to true.
        // DiffUtil normally calls this only for pairs that passed areItemsTheSame, so this block
        // is the usual path.
        if (oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId()) {
            if (!Objects.equals(oldItems.get(oldItemPosition).getUid(), newItems.get(newItemPosition).getUid()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getTelriBexId(), newItems.get(newItemPosition).getTelriBexId()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getCreateTime(), newItems.get(newItemPosition).getCreateTime()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getEndTime(), newItems.get(newItemPosition).getEndTime()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getName(), newItems.get(newItemPosition).getName()))
                return false;

            // A changed snapshot URL is only logged; it does not mark the contents as changed.
            if (!Objects.equals(oldItems.get(oldItemPosition).getSnapshotUrl(), newItems.get(newItemPosition).getSnapshotUrl())) {
                System.out.println("====snapshotUrl==1" + oldItems.get(oldItemPosition).getSnapshotUrl());
                System.out.println("====snapshotUrl==2" + newItems.get(newItemPosition).getSnapshotUrl());
            }

            if (oldItems.get(oldItemPosition).getState() != newItems.get(newItemPosition).getState())
                return false;

            if (oldItems.get(oldItemPosition).getType() != newItems.get(newItemPosition).getType())
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getUseStart(), newItems.get(newItemPosition).getUseStart()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getUseEnd(), newItems.get(newItemPosition).getUseEnd()))
                return false;

            // The result is ignored: leaveSeconds does not take part in content equality.
            Objects.equals(oldItems.get(oldItemPosition).getLeaveSeconds(), newItems.get(newItemPosition).getLeaveSeconds());

            if (!Objects.equals(oldItems.get(oldItemPosition).getPhoneType(), newItems.get(newItemPosition).getPhoneType()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getCloudType(), newItems.get(newItemPosition).getCloudType()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getDeviceType(), newItems.get(newItemPosition).getDeviceType()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getDeviceCpu(), newItems.get(newItemPosition).getDeviceCpu()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getDeviceMemory(), newItems.get(newItemPosition).getDeviceMemory()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getDeviceStorage(), newItems.get(newItemPosition).getDeviceStorage()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getDeviceOs(), newItems.get(newItemPosition).getDeviceOs()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getH5Address(), newItems.get(newItemPosition).getH5Address()))
                return false;

            // A changed token is only logged (without its value); it does not mark the contents as changed.
            if (!Objects.equals(oldItems.get(oldItemPosition).getToken(), newItems.get(newItemPosition).getToken())) {
                System.out.println("====token==1");
                System.out.println("====token==2");
            }

            if (!Objects.equals(oldItems.get(oldItemPosition).getTarget(), newItems.get(newItemPosition).getTarget()))
                return false;

            if (!Objects.equals(oldItems.get(oldItemPosition).getWebSocketUrl(), newItems.get(newItemPosition).getWebSocketUrl()))
                return false;

            if (oldItems.get(oldItemPosition).getIfRoot() != newItems.get(newItemPosition).getIfRoot())
                return false;

            if (oldItems.get(oldItemPosition).isLocationSet() != newItems.get(newItemPosition).isLocationSet())
                return false;

            // Coordinates go through sameDouble, so null values compare without unboxing.
            if (!sameDouble(oldItems.get(oldItemPosition).getLatitude(), newItems.get(newItemPosition).getLatitude()))
                return false;

            if (!sameDouble(oldItems.get(oldItemPosition).getLongitude(), newItems.get(newItemPosition).getLongitude()))
                return false;

            if (!sameDouble(oldItems.get(oldItemPosition).getAltitude(), newItems.get(newItemPosition).getAltitude()))
                return false;
        }

        // Reached when every compared field matches. Example: same id, leaveSeconds 120 versus 60
        // and a new token, all else equal. The walk finds no mismatch and returns true, so
        // DiffUtil dispatches no change and the row is not rebound.
        return true;
    }

    // Nullable double comparison: equal when both are null or both hold the same numeric value.
    private static boolean sameDouble(Double first, Double second) {
        // Worked cases: null and null give true, null and 0.0 give false, 1.5 and 1.5 give true.
        // Because primitive == is used, NaN never equals NaN and 0.0 equals -0.0.
        return first == null ? second == null : second != null && first.doubleValue() == second.doubleValue();
    }
}
