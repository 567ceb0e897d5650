/*
 * Holds one device record and derives display values from it: flags for the add-button entry and
 * shared devices, expiry text computed from endTime against the current clock, and a countdown to
 * useEnd. Parcelable is implemented by hand, so writeToParcel and Creator.createFromParcel must
 * keep the same field order, with leaveSeconds carried behind a presence flag.
 */
package com.valtedex.phone.repository.bean

import android.os.Parcel
import android.os.Parcelable
import util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

data class DeviceItem(
    val id: Int,
    val uid: Int = 0,
    val telriBexId: String? = null,
    val createTime: String? = null,
    val endTime: String? = null,
    var name: String? = null,
    val h5Address: String? = null,
    val snapshotUrl: String? = null,
    val state: DeviceState = DeviceState.PENDING,
    val type: Int,
    val useStart: String? = null,
    val useEnd: String? = null,
    val leaveSeconds: Int? = 0
) : Parcelable {
    /**
     * An id of -1 is the only value that marks the add-button entry.
     */
    val isAddButton: Boolean get() = id == -1
    val isSharedDevice: Boolean get() = type == 1
    val isSharedDeviceAcquireSuccess: Boolean get() = !h5Address.isNullOrEmpty()
    val isSharedDeviceInUse: Boolean get() = !useStart.isNullOrEmpty()

    // Expires within three days.
    val isTimeoutSoon: Boolean get() = TimeUtils.toMillis(endTime) - System.currentTimeMillis() < 259200000L

    val showTimeLeft: String
        get() {
            val endTimeMs = TimeUtils.toMillis(endTime)
            val currentTimeMs = System.currentTimeMillis()
            // abs keeps the breakdown positive whether endTime is past or future, and the when
            // below checks the sign separately.
            val timeout = abs(endTimeMs - currentTimeMs)
            val days = timeout.milliseconds.inWholeDays.toInt()
            // The remainders keep hours within 0..23 and minutes within 0..59. For example, 1 day
            // 3 h 20 min gives days=1, hours=3 and minutes=20.
            val hours =
                (timeout.milliseconds.inWholeHours % TimeUnit.DAYS.toHours(1)).toInt()
            val minutes =
                (timeout.milliseconds.inWholeMinutes % TimeUnit.HOURS.toMinutes(1)).toInt()

            // Days take priority over hours. With less than one hour left, both are 0 and the
            // result is empty.
            return when {
                currentTimeMs > endTimeMs -> "已于 $endTime 过期"
                days > 0 -> "剩余${days}天"
                hours > 0 -> "剩余${hours}小时${minutes}分"
                else -> ""
            }
        }

    /**
     * Adding one second lets a countdown to this value end just after useEnd. The value is
     * negative once that time has passed.
     */
    val sharedDeviceTargetTime: Long get() = TimeUtils.toMillis(useEnd) + 1000 - System.currentTimeMillis()

    val phoneScreenSnapshotUrl: String get() = snapshotUrl ?: ""

    val phoneUrl: String? get() = h5Address

    val showTitle: String get() = name ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(uid)
        parcel.writeString(telriBexId)
        parcel.writeString(createTime)
        parcel.writeString(endTime)
        parcel.writeString(name)
        parcel.writeString(h5Address)
        parcel.writeString(snapshotUrl)
        parcel.writeString(state.name)
        parcel.writeInt(type)
        parcel.writeString(useStart)
        parcel.writeString(useEnd)
        // Presence flag followed by the value when leaveSeconds is set.
        if (leaveSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leaveSeconds)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceItem> {
        override fun createFromParcel(parcel: Parcel): DeviceItem {
            // Reads fields in the exact order writeToParcel writes them, and a zero flag yields a
            // null leaveSeconds. state is rebuilt from its enum name, so an unknown name throws.
            return DeviceItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                DeviceState.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            )
        }

        override fun newArray(size: Int): Array<DeviceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceItem> = Creator()
    }
}
